/*
 * A plain CSSObject subclass whose constructor and image setup only call the CSSObject versions.
 */
package kr.co.meldator.colonysweepers.sprite;

import kr.co.meldator.colonysweepers.model.CSWorld2Model;

import org.cocos2d.layers.CCLayer;

public class CSSTest extends CSSObject{

	public CSSTest(CCLayer layer, CSWorld2Model model) {
		super(layer, model);		
	}

	@Override
	protected void initImage() {
		super.initImage();
	}

}

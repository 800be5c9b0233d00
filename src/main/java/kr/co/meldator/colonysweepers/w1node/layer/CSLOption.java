/*
 * A layer with no children whose only behavior is showing or hiding itself.
 */
package kr.co.meldator.colonysweepers.w1node.layer;

import org.cocos2d.layers.CCLayer;

public class CSLOption extends CCLayer{

	public CSLOption(CCLayer p) {
	}
	
	public void setVisibleAndTouch(boolean bool) {
		setVisible(bool);
	}
	
	
}

/*
 * A colony sprite built through the CSSColony constructor alone; its onRespawnRate and initImage
 * overrides do nothing, and its sprite fields are never assigned.
 */
package kr.co.meldator.colonysweepers.sprite.colony;

import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.sprite.CSSColony;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSSCHatchery extends CSSColony
{
	private CCSprite body;
	private CCSprite egg1;
	private CCSprite egg2;
	private CCNode egg;
	private CCSprite skin;
	
	public CSSCHatchery(CCLayer layer, CSW2MColony colony)
	{
		super(layer, colony);
		
	}
	
	@Override
	public void onRespawnRate(float rate) {

	}
	
	@Override
	public void initImage()
	{
		
	}
}

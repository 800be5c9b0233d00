/*
 * A colony sprite that adds nothing beyond the CSSColony constructor; its respawn-rate and image
 * overrides have no effect.
 */
package kr.co.meldator.colonysweepers.sprite.colony;

import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.sprite.CSSColony;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CSSCFarm extends CSSColony
{
	private CCSprite body;
	private CCSprite egg1;
	
	
	public CSSCFarm(CCLayer layer, CSW2MColony colony)
	{
		super(layer, colony);
	}
	
	
	@Override
	public void onRespawnRate(float rate) 
	{	
		
	}
	
	@Override
	public void initImage()
	{
		
	}
}

/*
 * A colony sprite that builds only through the CSSColony constructor; its onRespawnRate, initImage
 * and setTempScale overrides do nothing, so the base class draws nothing extra through them.
 */
package kr.co.meldator.colonysweepers.sprite.colony;

import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.sprite.CSSColony;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CSSCCaterpillar extends CSSColony
{
	private CCSprite body;
	private CCSprite egg1;
	private CCSprite egg2;
	private CCNode egg;
	private float nowScalse;
	
	public CSSCCaterpillar(CCLayer layer, CSW2MColony colony)
	{
		super(layer, colony);
	}
	
	/**
	 * These two fields are set only here and are not read by any method in this class.
	 */
	protected boolean scaleBoolean = true;
	protected float		tempScale		= 0;
	@Override
	public void onRespawnRate(float rate) 
	{
	}
	

	
	@Override
	public void initImage()
	{
		
	}
	
	
	@Override
	public void setTempScale()
	{
		
	}
	
}

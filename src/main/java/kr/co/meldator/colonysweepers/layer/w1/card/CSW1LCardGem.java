/*
 * Card layer variant that only hands the parent layer and detail to CSW1LCardBase and adds nothing
 * of its own.
 */
package kr.co.meldator.colonysweepers.layer.w1.card;

import org.cocos2d.layers.CCLayer;

public class CSW1LCardGem extends CSW1LCardBase{
	public CSW1LCardGem(CCLayer p, CSW1LCardDetail detail){
		super(p, detail);
	
		
	
		
	}
	
}

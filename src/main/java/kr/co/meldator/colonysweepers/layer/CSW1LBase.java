/*
 * Abstract cocos2d layer whose subclasses must implement a callback receiving a tower card.
 */
package kr.co.meldator.colonysweepers.layer;

import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.layers.CCLayer;

public abstract class CSW1LBase extends CCLayer
{
	abstract public void onCardDetailClosed(CSUDTowerCard towerCard);
}

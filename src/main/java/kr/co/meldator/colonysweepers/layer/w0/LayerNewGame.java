/*
 * Hosts the new-game flow: a background, animated top and bottom bars, and the episode, ship and
 * confirm pages. The bars call back into this layer by method name. The bottom bar's intro ends in
 * finishFirstAnimation. btnNext steps nowPage until the ship page slides out and moveToSpace
 * switches to UniverseScene.
 */
package kr.co.meldator.colonysweepers.layer.w0;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.scene.MainScene;
import kr.co.meldator.colonysweepers.scene.UniverseScene;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class LayerNewGame extends CCLayer {
	
	int nowPage;
	
	CSW0LNewCard newCard;
	CSW0LEpisode episode;
	CSW0LShip ship;
	CSW0LConfirm confirm;
	
	public LayerNewGame(){
		this.setPosition(0, 0);
		this.setAnchorPoint(0, 0);
		this.setScale(CSContext.scale);
		this.setIsTouchEnabled(true);
		
		CCSprite bg = CCSprite.sprite("w1/space_background.png");
		bg.setPosition(0, 0);
		bg.setAnchorPoint(0, 0);
		this.addChild(bg);
		
		LayerW0Top top = new LayerW0Top(this);
		top.setPosition(0, 0);
		top.setAnchorPoint(0, 0);
		this.addChild(top);
		
		LayerW0Bottom b = new LayerW0Bottom(this);
		b.setPosition(0, 0);
		b.setAnchorPoint(0, 0);
		this.addChild(b);
		
		// Both intros start together; only the bottom bar's chain reports back through
		// finishFirstAnimation.
		top.doFirstAnimation();
		b.doFirstAnimation();
		
		episode = new CSW0LEpisode(this);
		this.addChild(episode);
		
		ship = new CSW0LShip(this);
		this.addChild(ship);
		
		confirm = new CSW0LConfirm(this);
		this.addChild(confirm);
		
	}
	
	/**
	 * With no newCard page, the ship page slides in directly.
	 */
	public void finishFirstAnimation(){
		if(newCard != null)
			newCard.doFirstAnimation();
		else
			ship.doNextIn();
	}
	
	public void btnBack(Object sendor){
		CCDirector.sharedDirector().replaceScene(new MainScene());
	}
	
	/**
	 * From 0, the first press slides the ship page in and the second slides it out, which leads to
	 * moveToSpace.
	 */
	public void btnNext(Object sendor){
		nowPage++;
		
		if(nowPage == 1){
			if(newCard != null)
				newCard.doNextOut();
			ship.doNextIn();
		}if(nowPage == 2){
			ship.doNextOut();
		}
		
	}
	
	public void btnPrevious(Object sendor){
		nowPage--;
	}
	
	public void moveToSpace(){
		CCDirector.sharedDirector().replaceScene(new UniverseScene());
	}
}

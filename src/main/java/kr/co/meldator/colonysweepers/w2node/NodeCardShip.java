/*
 * Selectable ship build card: a background sprite at the given position with a vessel image as its
 * child. It has a fixed hit rectangle for touch tests, and setState tints the background to show
 * the state.
 */
package kr.co.meldator.colonysweepers.w2node;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class NodeCardShip extends CCNode {
	public static final int NONE = 0, CLICK = 1, ACTIVITY = 2;
	
	CGRect rect;
	private int status=0;
	CCSprite cardBackImage = CCSprite.sprite("ui/test/game_ui_build_button0.png");
	public NodeCardShip( CGPoint position) {
		super();
		cardBackImage.setPosition(position.x,position.y);
		// With anchor (0,0), position is the sprite's bottom-left corner, so the rectangle built
		// from position and content size covers the sprite.
		cardBackImage.setAnchorPoint(0, 0);
		addChild(cardBackImage);
		
		CCSprite cardImage = CCSprite.sprite("ui/test/build_vessel.png");
		cardImage.setPosition(16,35);
		cardImage.setAnchorPoint(0, 0);
		cardBackImage.addChild(cardImage);
		
		// The hit rectangle is captured once here. Moving or scaling the card later does not
		// update it.
		rect = CGRect.make(position.x, position.y, 
					cardBackImage.getContentSize().width, cardBackImage.getContentSize().height);
	}
	
	public boolean rectContain(CGPoint position){
		return rect.contains(position.x, position.y);
	}
	
	/**
	 * NONE tints white and both CLICK and ACTIVITY tint green. Any other value is stored but
	 * leaves the tint unchanged.
	 */
	public void setState(int state){
		status = state;
		switch(status){
		case NONE:
			cardBackImage.setColor( ccColor3B.ccc3(255, 255, 255));
			break;
		case CLICK:
		case ACTIVITY:
			cardBackImage.setColor( ccColor3B.ccc3(0, 255, 0));
            break;
		default:
            break;
		}
	}
	
	public int getState(){
		return status;
	}
	

}

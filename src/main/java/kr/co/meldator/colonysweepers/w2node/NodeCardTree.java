/*
 * Selectable tree build card, laid out like NodeCardShip with a tree image instead. It adds a
 * DISABLE state. The hit rectangle is fixed at construction from the position and the background
 * sprite's size.
 */
package kr.co.meldator.colonysweepers.w2node;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class NodeCardTree extends CCNode {
	CGRect rect;
	public static final int NONE = 0, CLICK = 1, ACTIVITY = 2, DISABLE=3;
	private int status=0;
	CCSprite cardBackImage = CCSprite.sprite("ui/test/game_ui_build_button0.png");
	public NodeCardTree( CGPoint position) {
		super();
		cardBackImage.setPosition(position.x,position.y);
		cardBackImage.setAnchorPoint(0, 0);
		addChild(cardBackImage);
		
		CCSprite cardImage = CCSprite.sprite("ui/test/build_tree.png");
		cardImage.setPosition(16,25);
		cardImage.setAnchorPoint(0, 0);
		cardBackImage.addChild(cardImage);
		
		// Uses the same bottom-left anchor as the background, so the rectangle matches the sprite.
		// It is not updated if the card moves later.
		rect = CGRect.make(position.x, position.y, 
					cardBackImage.getContentSize().width, cardBackImage.getContentSize().height);
	}
	/**
	 * NONE tints white, CLICK and ACTIVITY tint green, and DISABLE tints red. Values outside these
	 * four are stored but leave the tint unchanged.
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
		// After the red tint, control falls into the default case, which only breaks, so the
		// result matches a plain break.
		case DISABLE:
			cardBackImage.setColor( ccColor3B.ccc3(255, 0, 0));
		default:
            break;
		}
	}
	
	public int getState(){
		return status;
	}
	
	
	public boolean rectContain(CGPoint position){
		return rect.contains(position.x, position.y);
	}
}

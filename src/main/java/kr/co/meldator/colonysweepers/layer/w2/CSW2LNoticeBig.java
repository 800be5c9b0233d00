/*
 * Plays a banner notice as a chain of callbacks. printBigNotification sets the text and starts
 * bigAnim0, and each step's CCCallFunc calls the next step by name until bigAnim5 parks the banner
 * off screen again. The banner slides in from the left, two light strips sweep across and back, it
 * holds, then it slides out to the right, about 3.5 seconds in all. The step methods must stay
 * public under these names for the callbacks to reach them.
 */
package kr.co.meldator.colonysweepers.layer.w2;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW2LNoticeBig extends CCLayer
{
	CCLabel title;
	
	CCSprite big_bg = CCSprite.sprite("battle/notice/notice_big_bg.png");
	CCSprite big_light1;
	CCSprite big_light2;
	
	public CSW2LNoticeBig()
	{
		// With its right edge anchored at x 0, the banner starts fully off screen to the left.
		big_bg.setAnchorPoint(1, 0);
		big_bg.setPosition(0, CSContext.winHeight/2);
		addChild(big_bg);
		
		big_light1 = CCSprite.sprite("battle/notice/notice_big_light.png");
		big_light1.setAnchorPoint(1, 0);
		// The upper strip sits on top of the banner with its right edge at x 0, off screen left.
		// The lower strip hangs below the banner starting at the right edge, extending off screen
		// right.
		big_light1.setPosition(0, big_bg.getPositionRef().y + big_bg.getContentSizeRef().height);
		addChild(big_light1);
		
		big_light2 = CCSprite.sprite("battle/notice/notice_big_light.png");
		big_light2.setAnchorPoint(0, 1);
		big_light2.setPosition(CSContext.winWidth, big_bg.getPositionRef().y);
		addChild(big_light2);
		
		title = CCLabel.makeLabel(" ", CSContext.getMainFontPath(), 36);
		title.setAnchorPoint(0.5f, 0.5f);
		title.setPosition(big_bg.getContentSizeRef().width/2, big_bg.getContentSizeRef().height/2);
		big_bg.addChild(title);
	}
	
	public void printBigNotification(String msg)
	{
		title.setString(msg);
		bigAnim0();
	}
	
	public void bigAnim0()
	{
		// Moving by half the window plus half the banner centers it: with a 1280 window and an 800
		// banner it moves 1040, so it spans 240 to 1040, centered at 640.
		CCMoveBy move = CCMoveBy.action(0.5f, CGPoint.ccp(CSContext.winWidth/2 + big_bg.getContentSizeRef().width/2, 0));
		CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "bigAnim1"));
		big_bg.runAction(action);
	}
	
	public void bigAnim1()
	{
		CCMoveBy move = CCMoveBy.action(0.5f, CGPoint.ccp(CSContext.winWidth, 0));
		CCMoveBy moveReverse = CCMoveBy.action(0.5f, CGPoint.ccp(-CSContext.winWidth, 0));
		
		// Only the lower strip's sequence carries the callback; both moves last 0.5 s, so the next
		// step starts as both finish.
		CCSequence actionReverse = CCSequence.actions(moveReverse, CCCallFunc.action(this, "bigAnim2"));
		
		big_light1.runAction(move);
		big_light2.runAction(actionReverse);
	}
	
	public void bigAnim2()
	{
		CCMoveBy move = CCMoveBy.action(0.5f, CGPoint.ccp(CSContext.winWidth, 0));
		CCMoveBy moveReverse = CCMoveBy.action(0.5f, CGPoint.ccp(-CSContext.winWidth, 0));
		
		CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "bigAnim3"));
		
		big_light1.runAction(moveReverse);
		big_light2.runAction(action);
	}
	
	public void bigAnim3()
	{
		// A zero-distance move used only as a 1.5 second pause before the slide-out.
		CCMoveBy move = CCMoveBy.action(1.5f, CGPoint.ccp(0, 0));
		
		CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "bigAnim4"));
		big_bg.runAction(action);
	}
	
	public void bigAnim4()
	{
		// The same distance again moves the left edge to the window width, taking the banner off
		// screen right.
		CCMoveBy move = CCMoveBy.action(0.5f, CGPoint.ccp(CSContext.winWidth/2 + big_bg.getContentSizeRef().width/2, 0));
		
		CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "bigAnim5"));
		big_bg.runAction(action);
	}
	
	public void bigAnim5()
	{
		// Resets the banner to its starting spot so the next notice slides in the same way; the
		// strips are back at their starts after bigAnim2.
		big_bg.setPosition(0, CSContext.winHeight/2);
	}
}

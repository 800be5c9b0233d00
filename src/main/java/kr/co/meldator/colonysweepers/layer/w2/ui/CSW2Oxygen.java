/*
 * Draws the vertical oxygen gauge: a head sprite labelled O2 that slides up into place, and a body
 * that grows upward, holding a fill sprite whose visible height follows setOxygen. doAnimation
 * starts a chain of CCCallFunc steps that name the next method by string, so mAnim1 through mAnim4
 * must stay public and keep their names.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CSW2Oxygen extends CCNode {
	
	CCSprite 				body;
	CCSprite 				head;
	CCSprite 				oxygenFg;
	CGRect					oxygenRect;
	
	
	/**
	 * The body starts with scaleY 0 and the fill rect starts with height 0, so nothing shows until
	 * the animation and the first setOxygen call.
	 */
	public CSW2Oxygen(){
		body = CCSprite.sprite("battle/ui/oxygen_bg.png");
		body.setPosition(0, 9);
		body.setAnchorPoint(1, 0);
		body.setScaleY(0);
		addChild(body);
		
		oxygenFg = CCSprite.sprite("battle/ui/oxygen_fg.png");
		oxygenFg.setPosition(14, 22);
		oxygenFg.setAnchorPoint(0, 0);
		body.addChild(oxygenFg);
		
		head = CCSprite.sprite("battle/ui/oxygen_head.png");
		head.setAnchorPoint(1, 0);
		head.setPosition(0, -(head.getContentSizeRef().height+20));
		addChild(head);
		
		CCLabel o2 = CCLabel.makeLabel("O2", CSContext.getMainFontPath(), 20f);
		o2.setPosition(54,45);
		o2.setColor(ccColor3B.ccGREEN);
		head.addChild(o2);
		
		oxygenRect = CGRect.make(0, 0, 16, 0);
		oxygenFg.setTextureRect(oxygenRect);
	}
	/**
	 * The value is read as a percentage of a 351 px full height. For example, 50 gives 175.5 px.
	 * The value is not clamped, so anything above 100 draws a taller rect.
	 */
	public void setOxygen(float oxygen){
		
		oxygenRect = CGRect.make(0, 0, 16, oxygen/100*351);
		oxygenFg.setTextureRect(oxygenRect);
	}
	
	public void doAnimation(){
		mAnim1();
	}
	/**
	 * The head starts at y = -(height + 20), rises to y = 0, then drops 20 to y = -20. After that
	 * the body scales from 0 to 1 over 0.5 s.
	 */
	public void mAnim1(){
		CCMoveBy move = CCMoveBy.action(0.3f, CGPoint.ccp(0,head.getContentSizeRef().height+20));
		CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "mAnim2"));
		head.runAction(action);
	}
	public void mAnim2(){
		CCMoveBy move = CCMoveBy.action(0.08f, CGPoint.ccp(0,-20));
		CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "mAnim3"));
		head.runAction(action);
	}
	public void mAnim3(){
		CCScaleTo scale = CCScaleTo.action(0.5f, 1);
		CCSequence action = CCSequence.actions(scale, CCCallFunc.action(this, "mAnim4"));
		body.runAction(action);
	}
	public void mAnim4(){
		
	}

}

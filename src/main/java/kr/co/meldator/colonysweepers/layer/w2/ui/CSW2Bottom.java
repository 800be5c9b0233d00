/*
 * Draws the colony status strip: a head sprite that slides in, a body bar that grows out to full
 * width, and one HP bar node per colony placed side by side. doAnimation starts a callback chain
 * in which each step is a CCCallFunc naming the next method by string, so mAnim1 through mAnim4
 * must stay public and keep their names. Colony bars are added with makeColony, and setValues then
 * pushes the current HP and respawn rate into the first bar, which UiColonyHp draws each frame.
 */
package kr.co.meldator.colonysweepers.layer.w2.ui;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.layer.ExtendsCCDrawingPrimitives;
import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW2Bottom extends CCNode {
	
	CCSprite 				body;
	CCSprite 				head;
	ArrayList<UiColonyHp> 	colonys;
	
	/**
	 * The body starts with scaleX 0, so it stays invisible until mAnim3 scales it. The head starts
	 * fully left of the origin, at x = -(24 + width).
	 */
	public CSW2Bottom(){
		body = CCSprite.sprite("battle/ui/colony_body.png");
		body.setPosition(7, 13);
		body.setAnchorPoint(0, 0);
		body.setScaleX(0);
		addChild(body);
		
		head = CCSprite.sprite("battle/ui/colony_head.png");
		head.setPosition(-(24+head.getContentSizeRef().width), -37);
		head.setAnchorPoint(0, 0);
		addChild(head);
		
		colonys = new ArrayList<UiColonyHp>();
	}
	
	/**
	 * The head moves right by width + 20, ending at x = -4, then back 20 to x = -24. After that
	 * the body scales from 0 to 1 over 0.5 s.
	 */
	public void doAnimation(){
		mAnim1();
			
	}
	public void mAnim1(){
		CCMoveBy move = CCMoveBy.action(0.3f, CGPoint.ccp(head.getContentSizeRef().width+20,0));
		CCSequence action = CCSequence.actions(move, CCCallFunc.action(this, "mAnim2"));
		head.runAction(action);
	}
	public void mAnim2(){
		CCMoveBy move = CCMoveBy.action(0.08f, CGPoint.ccp(-20,0));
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
	
	/**
	 * The cast throws ClassCastException if the model is not a CSW2MColony. Each new bar is placed
	 * 230 px to the right of the last one: the first at x = 30, the second at 260, the third at
	 * 490.
	 */
	public void makeColony(CSWorld2Model csw2m){
		
		UiColonyHp temp = new UiColonyHp((CSW2MColony)csw2m);
		temp.setAnchorPoint(0, 0);
		temp.setPosition(colonys.size()*230+30, 30);
		addChild(temp);
		colonys.add(temp);
		
	}
	
	/**
	 * Only the first bar is updated, so makeColony must have been called at least once or get(0)
	 * throws.
	 */
	public void setValues(CSW2UIModel uiModel){
		CSW2MColony data = uiModel.colony;
		colonys.get(0).setNow(data.getHp(), data.getRespawnRate());
	}
	
	/**
	 * The background is a child at z -1 and the two foreground sprites are at z 1. Because cocos2d
	 * draws negative-z children before the node's own draw and positive-z children after it, the
	 * bar drawn in draw() sits between them.
	 */
	public class UiColonyHp extends CCNode{
		
		CSW2MColony model;
		
		float rate;
		float nowHp;
		float maxHp;
		
		public UiColonyHp(CSW2MColony csw2m){
		
			this.model = csw2m;
			CCSprite sp = CCSprite.sprite("battle/ui/colony_bg.png");
			sp.setAnchorPoint(0, 0);
			sp.setPosition(0, 0);
			addChild(sp,-1);
					
			CCSprite sp2 = CCSprite.sprite("battle/ui/colony_fg.png");
			sp2.setAnchorPoint(0, 0);
			sp2.setPosition(0, 0);
			addChild(sp2,1);
			
			maxHp = model.getMaxHp();
			nowHp = model.getHp();
			
			CCSprite header = CCSprite.sprite("battle/ui/colony_fg.png");
			header.setAnchorPoint(0, 0);
			header.setPosition(0, 20);
			addChild(header,1);
			
			rate = 0;
		}
		
		public void setNow(float now, float rate){
			this.nowHp = now;
			this.rate = rate;
		}
		@Override
		public void draw(GL10 gl){
			// 134 px is the full bar width. With nowHp 50 and maxHp 200, the HP bar is 50 * 134 /
			// 200 = 33.5 px, and a rate of 0.5 gives a 67 px rate bar.
			ExtendsCCDrawingPrimitives.csDrawBarColony(gl,nowHp*134/maxHp,rate*134);
		}
	}

}

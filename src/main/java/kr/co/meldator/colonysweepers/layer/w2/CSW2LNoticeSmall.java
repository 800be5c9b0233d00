/*
 * Keeps a stack of up to five short notices in the notices list, all children of one container
 * node. addNotice puts the newest at the bottom, trims the oldest past five, then slides the
 * container up one 44-unit row over 0.1 s. end then folds that offset back into the children. Each
 * notice fades itself after five seconds and then removes the list's first entry.
 */
package kr.co.meldator.colonysweepers.layer.w2;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW2LNoticeSmall extends CCLayer
{
	CCNode node;
	
	ArrayList<CSW2LNoticeSmallNode> notices = new ArrayList<CSW2LNoticeSmall.CSW2LNoticeSmallNode>();
	
	CCMoveBy move;
	CCSequence action;
	
	public CSW2LNoticeSmall()
	{
		this.node = CCNode.node();
		addChild(node);
		
		// The sequence is built once here and reused by every addNotice call.
		move = CCMoveBy.action(0.1f, CGPoint.ccp(0, 44));
		action = CCSequence.actions(move, CCCallFunc.action(this, "end"));
		
	}
	
	public void addNotice(String msg)
	{
		notices.add(new CSW2LNoticeSmallNode(msg));

		node.addChild(notices.get(notices.size() - 1));
		if(notices.size() > 5)
		{
			notices.get(0).removeFromParentAndCleanup(true);
			notices.remove(0);
		}
		for (int i=0; i < notices.size(); i++)
		{
			// The newest notice takes the bottom row: with three notices they sit at y 148, 104
			// and 60, oldest first.
			notices.get(i).setPosition(50, 60+44*(notices.size()-(i+1)));
		}
		
		// The action is restarted on every call, replacing any slide still running.
		node.stopAllActions();
		node.setPosition(0, 0);
		node.runAction(action);
	}
	
	public void end()
	{
		// After the slide the container sits at y 44. Resetting it and raising each row by 44
		// keeps every notice where it was on screen, so the newest moves from 60 plus 44 to 104
		// plus 0.
		node.setPosition(0, 0);
		for (int i=0; i < notices.size(); i++)
		{
			notices.get(i).setPosition(50, 60+44*(notices.size()-i));
		}
	}
	
	public class CSW2LNoticeSmallNode extends CCNode
	{
		CCSprite bg = CCSprite.sprite("battle/notice/notice_small_off.png");
		CCLabel text;
		
		public CSW2LNoticeSmallNode(String msg)
		{
			bg.setPosition(0, 0);
			bg.setAnchorPoint(0, 0);
			addChild(bg);
			
			text = CCLabel.makeLabel(msg, CSContext.getMainFontPath(), 20);
			text.setAnchorPoint(0.5f, 0.5f);
			text.setPosition(bg.getContentSizeRef().width/2, bg.getContentSizeRef().height/2);
			addChild(text);
			
			// A zero-distance move used as a five second delay before timeout.
			CCMoveBy stop = CCMoveBy.action(5f, CGPoint.make(0, 0));
			CCSequence action = CCSequence.actions(stop, CCCallFunc.action(this, "timeout"));
			
			bg.runAction(action);
		}
		
		public void timeout()
		{
			CCFadeOut out = CCFadeOut.action(1);
			CCSequence action = CCSequence.actions(out, CCCallFunc.action(this, "release"));
			
			// The label fades alongside the background but carries no callback, so release runs
			// once per notice.
			CCSequence action2 = CCSequence.actions(CCFadeOut.action(1));
			
			bg.runAction(action);
			text.runAction(action2);
		}
		
		public void release()
		{
			// Removes the list's first entry rather than looking up this node. The remaining rows
			// are not repositioned until the next addNotice.
			notices.get(0).removeFromParentAndCleanup(true);
			notices.remove(0);
		}
	}
}

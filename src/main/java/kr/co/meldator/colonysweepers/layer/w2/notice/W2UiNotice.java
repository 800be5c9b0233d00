/*
 * Keeps at most three notice bubbles stacked at the right edge of the screen. addNotice builds a
 * NoticeNode and drops the oldest when three are already shown. Each node slides its button and
 * bubble in, holds, then slides out. At the end, or on a tap, it flags itself and calls the
 * enclosing checkNotice, which removes flagged nodes and restacks the rest.
 */
package kr.co.meldator.colonysweepers.layer.w2.notice;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.play.CS_NOTIFICATION_TYPE;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class W2UiNotice extends CCNode 
{
	/**
	 * Oldest first; alignNotice puts the newest at the bottom.
	 */
	ArrayList<NoticeNode> notices = new ArrayList<NoticeNode>();
	
	/**
	 * Container at the right screen edge, 130 units up, that holds every notice.
	 */
	CCNode node = CCNode.node();
	
	public W2UiNotice()
	{
		node.setPosition(CSContext.winWidth, 130);
		addChild(node);
	}
	
	// 알림 리스트에 알림 추가
	public void addNotice(CS_NOTIFICATION_TYPE type, String msg)
	{
		if(notices.size() == 3)
		{
			notices.get(0).removeSelf();
			notices.remove(0);
		}
		
		NoticeNode nowNoticeNode = new NoticeNode(type, msg);
		node.addChild(nowNoticeNode);
		nowNoticeNode.startAnim();
		notices.add(nowNoticeNode);
		alignNotice();
	}

	// 버튼이 체크되었는지 확인한다.
	public void checkNotice()
	{
		for(int i = 0; i < notices.size(); i++)
		{
			if(notices.get(i).onClick)
			{
				notices.get(i).removeSelf();
				notices.remove(i);
			}
		}
		
		alignNotice();
	}
	
	// 버튼을 재정렬한다.
	public void alignNotice()
	{		
		for(int i = 0; i < notices.size(); i++)
		{
			// With three notices, index 0 goes to y 200, index 1 to 100 and index 2 to 0.
			notices.get(i).setPosition(0, (notices.size() - (i+1)) * 100);
		}
	}
	
	public class NoticeNode extends CCNode
	{
		/**
		 * Holds the bubble and the button, so both slide together.
		 */
		CCNode standard = CCNode.node();
		
		CCSprite sprite;
		
		CCMenu menu;
		
		/**
		 * Read by checkNotice to decide removal; set by a tap or when the animation finishes.
		 */
		boolean onClick = false;
		
		public NoticeNode(CS_NOTIFICATION_TYPE type, String msg)
		{
			// 중심점 기본 잡기
			addChild(standard);
			
			// 버튼 생성
			CCMenuItemImage btn = null;
			CCSprite btnLight = null;
			// Each notification type has its own button, glow and bubble images.
			switch(type)
			{
			case WARNING: btn = CCMenuItemImage.item("w2/notice/warning_off.png", "w2/notice/warning_on.png", this, "onClick");
							btnLight = CCSprite.sprite("w2/notice/warning_on.png");
							sprite = CCSprite.sprite("w2/notice/warning_bg.png");
				break;
			case COLONY: btn = CCMenuItemImage.item("w2/notice/colony_off.png", "w2/notice/colony_on.png", this, "onClick");
							btnLight = CCSprite.sprite("w2/notice/colony_on.png");
							sprite = CCSprite.sprite("w2/notice/colony_bg.png");
				break;
			case POWER: btn = CCMenuItemImage.item("w2/notice/power_off.png", "w2/notice/power_on.png", this, "onClick");
							btnLight = CCSprite.sprite("w2/notice/power_on.png");
							sprite = CCSprite.sprite("w2/notice/power_bg.png");
				break;
			}
			
			// 버튼 Align 설정
			btn.setAnchorPoint(0.5f, 0);
			
			// 버튼 라이트 추가...
			btnLight.setOpacity(0);
			// The glow overlay starts transparent and then fades in and out every 0.5 seconds,
			// forever.
			btnLight.setAnchorPoint(0f, 0f);
			btn.addChild(btnLight);
			
			// 말풍선 생성
			sprite.setAnchorPoint(0f, 0f);
			// The bubble starts 8 units up, behind the button, until nextAnim slides it left by
			// its own width.
			sprite.setPosition(0, 8);
			standard.addChild(sprite);
			
			// 말풍선 텍스트 생성
			CCLabel text = CCLabel.makeLabel(msg, CSContext.getMainFontPath(), 24f);
			text.setPosition(sprite.getContentSizeRef().width / 2f, sprite.getContentSizeRef().height / 2f);
			text.setAnchorPoint(0.5f, 0.5f);
			sprite.addChild(text);
			
			// 버튼 메뉴 생성
			menu = CCMenu.menu(btn);
			menu.setPosition(0, 0);
			standard.addChild(menu);
			
			// 버튼 애니메이션 설정
			btnLight.runAction(CCRepeatForever.action(CCSequence.actions(CCFadeIn.action(0.5f), CCFadeOut.action(0.5f))));
			
			// 말풍선 애니메이션 설정
			standard.runAction(CCSequence.actions(CCMoveTo.action(0.1f, CGPoint.make(-btn.getContentSizeRef().width / 2f, 0)), 
													CCCallFunc.action(this, "nextAnim")));
		}
		
		public void startAnim()
		{
		}
		
		public void nextAnim()
		{
			// Each step ends with a CCCallFunc that calls the next method by name, so those names
			// must match these public methods.
			sprite.runAction(CCSequence.actions(CCMoveTo.action(0.1f, CGPoint.make(-sprite.getContentSizeRef().width, 8)), 
										CCCallFunc.action(this, "waitAnim")));
		}
		
		public void waitAnim()
		{
			// The bubble holds for 1.8 seconds before it retracts.
			sprite.runAction(CCSequence.actions(CCDelayTime.action(1.8f), 
										CCCallFunc.action(this, "waitNextAnim")));
		}
		
		public void waitNextAnim()
		{
			sprite.runAction(CCSequence.actions(CCMoveTo.action(0.1f, CGPoint.make(0, 8)), 
					CCCallFunc.action(this, "removeAnim")));
		}
		
		public void removeAnim()
		{
			// The last step returns the container to its origin, then endAnim triggers removal.
			standard.runAction(CCSequence.actions(CCMoveTo.action(0.1f, CGPoint.make(0, 0)),
					CCCallFunc.action(this, "endAnim")));
		}
		
		public void endAnim()
		{
			onClick = true;
			
			checkNotice();
		}
		
		/**
		 * The menu item calls this by name when the button is tapped, which removes the notice at
		 * once.
		 */
		public void onClick(Object sendor)
		{
			onClick = true;
			
			checkNotice();
		}
	}
}

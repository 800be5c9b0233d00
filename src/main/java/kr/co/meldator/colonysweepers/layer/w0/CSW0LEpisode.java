/*
 * An episode-selection screen in which two card backgrounds, anchored at their lower-left corners,
 * sit inside one node. That node slides in from the right and out to the left, each slide taking
 * 0.3 s.
 */
package kr.co.meldator.colonysweepers.layer.w0;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * 타이틀-해적 스토리 스토리 선택 클래스
 */
public class CSW0LEpisode extends CCLayer{

	CCNode node = CCNode.node();

	//카드 배경
	CCSprite cardBg1;
	CCSprite cardBg2;

	/**
	 * 생성자
	 * @param layer
	 */
	public CSW0LEpisode(CCLayer layer) {
		// Starting one window width to the right keeps both cards off screen until doNextIn slides
		// the node to x 0.
		node.setPosition(CSContext.winWidth, 0);
		addChild(node);

		cardBg1 = CCSprite.sprite("w0/episode/bg1.png");
		cardBg1.setPosition(103, 147);
		cardBg1.setAnchorPoint(0, 0);
		node.addChild(cardBg1);

		cardBg2 = CCSprite.sprite("w0/episode/bg2.png");
		cardBg2.setPosition(440, 147);
		cardBg2.setAnchorPoint(0, 0);
		node.addChild(cardBg2);
	}

	/**
	 * 창이 나타나는 연출 함수
	 */
	public void doNextIn(){
		CCMoveTo move = CCMoveTo.action(0.3f, CGPoint.ccp(0, 0));
		node.runAction(move);
	}

	/**
	 * 창이 사라지는 연출 함수
	 */
	public void doNextOut(){
		CCMoveTo move = CCMoveTo.action(0.3f,CGPoint.ccp(-CSContext.winWidth, 0));
		node.runAction(move);
	}
}

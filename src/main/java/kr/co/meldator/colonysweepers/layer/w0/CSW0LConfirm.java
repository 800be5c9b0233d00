/*
 * A pop-up layer that slides its content node to the origin in 0.3 s to appear. To leave, it
 * slides the node left by one window width and then hands control back to the parent layer it was
 * given.
 */
package kr.co.meldator.colonysweepers.layer.w0;

import kr.co.meldator.colonysweepers.global.CSContext;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/**
 * 타이틀-해적 스토리 컨펌 팝업 클래스
 */
public class CSW0LConfirm extends CCLayer{

	CCLayer parent;
	CCNode node;

	/**
	 * 생성자
	 * @param layer
	 */
	public CSW0LConfirm(CCLayer layer) {
		parent = layer;
		node = CCNode.node();
		addChild(node);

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
		// Once the slide ends, the parent's moveToSpace method is invoked by name, so the parent
		// must provide a method with that name.
		CCSequence action=CCSequence.actions(move,CCCallFunc.action(parent, "moveToSpace"));
		node.runAction(action);
	}
}

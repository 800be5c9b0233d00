/*
 * Shows twenty ranking rows in a vertically scrolling column with momentum. Each move event stores
 * its y delta in flingY, which moveItem subtracts from the offset standardY before clamping it and
 * re-indenting the visible rows. After release, the per-frame mSchedule, found by its name, keeps
 * calling moveItem while stepping flingY 2 toward zero until it is within 1.
 */
package kr.co.meldator.colonysweepers.layer.social.test;

import android.view.MotionEvent;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.common.CSW1LScissor;
import kr.co.meldator.colonysweepers.util.CSVector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

/**
 * 소셜 U4 리스트 형태 클래스
 */
public class RankingList extends CCLayer{

	final float pNodeX = 55;
	final float pNodeY = 560;
	final float pNodeYBottom = 150;
	final float pNodeHeight = 410;

	final float pItemHeight = 82;
	final int itemMax = 20;

	float startY = 0;
	float endY = 0;
	float standardY = 0;
	float flingY = 0;
	boolean canFling = false;
	CSVector vector;

	CSW1LScissor scissor;
	CCNode node;
	CCNode moveNode;
	ArrayList<RankingListItem> item;

	/**
	 * 생성자
	 */
	public RankingList() {
		scissor = new CSW1LScissor(0,pNodeYBottom,CSContext.winWidth,pNodeHeight);
		addChild(scissor);

		node = CCNode.node();
		node.setPosition(pNodeX, pNodeY);
		scissor.addChild(node);

		moveNode = CCNode.node();
		moveNode.setPosition(0,0);
		node.addChild(moveNode);

		item = new ArrayList<RankingListItem>();
		for (int i = 0; i < itemMax; i++) {
			item.add(new RankingListItem());
			// Row j's top is at -82j, so the twenty rows span 1640.
			item.get(item.size() - 1).setPosition(0, -i * pItemHeight);
			moveNode.addChild(item.get(item.size() - 1));
		}
		vector = new CSVector(0, 240);
		this.schedule("mSchedule");

		moveItem();
	}

	/**
	 * 리스트 노드 움직이는 함수
	 */
	private void moveItem(){
		moveNode.setPosition(0, standardY - flingY);

		standardY = moveNode.getPosition().y;
		if (standardY < 0) {
			moveNode.setPosition(0, 0);
			standardY = moveNode.getPosition().y;
		} else if (standardY - itemMax * pItemHeight > -pNodeHeight) {
			moveNode.setPosition(0, itemMax * pItemHeight - pNodeHeight);
			standardY = moveNode.getPosition().y;
		}



		int i = 0;
		i=(int)(standardY/pItemHeight);

		// The start row is offset/82, and since 410/82 = 5 the loop covers six rows; for example,
		// offset 200 gives rows 2 to 7.
		for (int j = i; j < i + (pNodeHeight / pItemHeight) + 1; j++) {
			if (j < item.size()) {
				// This is the distance of the row's centre from the view's centre; for example,
				// row 0 at offset 0 gives |41-0-205| = 164. That distance sets the vector's y, and
				// the vector's x less 180, floored at 0, indents the row.
				float temp = Math.abs(-item.get(j).getPositionRef().y + pItemHeight / 2 - standardY - (pNodeHeight / 2));
				vector.setYAsKeepingScalar(temp);
				float x = vector.x - 180;
				if(x<0)x=0;
				item.get(j).setPosition(x, item.get(j).getPositionRef().y);
			}
		}
	}

	public void mSchedule(float sec){
		if (canFling) {
			moveItem();
			if(flingY>0) flingY-=2;
			else flingY+=2;
			if (flingY >= -1 && flingY <= 1) {
				canFling = false;
			}
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		canFling = false;
		flingY = 0;
		standardY = moveNode.getPosition().y;
		startY = event.getY();
		endY = event.getY();
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		endY = event.getY();
		flingY = endY - startY;
		startY = endY;
		moveItem();
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if (!(flingY >= -1 && flingY <= 1)) {
			canFling = true;
		}
		return true;
	}
}

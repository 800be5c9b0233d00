/*
 * Builds the collection screen from a space background, the shared top bar, a menu strip that
 * slides in from the right and the tower collection panel, added in that order so later children
 * draw over earlier ones. Each touch callback passes the event straight to the tower panel, which
 * does the hit testing and scrolling, and then returns true. The back handler replaces the whole
 * scene with the main scene.
 */
package kr.co.meldator.colonysweepers.layer.w0.collection;

import android.view.MotionEvent;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w0.LayerW0Top;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1IconCard;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1LCardDetail;
import kr.co.meldator.colonysweepers.scene.MainScene;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CSW0LCollection extends CCLayer {

	private CCNode meddle;
	private CCSprite meddleBg;
	private CCMenu menuTop;

	ArrayList<CCSprite> listCardBg;
	ArrayList<CGRect> listCardRect;
	ArrayList<CSW1IconCard> towerList;
	protected boolean touchListCard;
	protected boolean touchAndMoved;
	protected float startY;
	protected float endY;
	protected float startX;
	protected float endX;

	protected final float listStartX = 42f;
	protected final float listStartY = -202f;
	protected final float cardWidth = 118f;
	protected final float cardHeight = 154f;
	private final int pageWidth = (int) CSContext.winWidth;
	protected final int pageMaxCard = 30;
	protected int selectedCard = -1;
	protected int nowPage = 0;
	CCNode list;
	CCSprite listBg;
	CCSprite clickBg;

	CSW1LCardDetail detail;

	private CSW0LCollectionTower tower;

	public CSW0LCollection() {
		setPosition(0, 0);
		setAnchorPoint(0, 0);
		setScale(CSContext.scale);

		setIsTouchEnabled(true);

		CCSprite universe = CCSprite.sprite("w1/space_background.png");
		universe.setPosition(0, 0);
		universe.setAnchorPoint(0, 0);
		addChild(universe);

		LayerW0Top top = new LayerW0Top(this);
		top.setPosition(0, 0);
		top.setAnchorPoint(0, 0);
		addChild(top);

		top.doFirstAnimation();

		meddle = CCNode.node();
		// Starts one full screen width to the right so the move action below has room to slide in;
		// y sits 80 units below the top edge.
		meddle.setPosition(CSContext.winWidth, CSContext.winHeight - 80);
		addChild(meddle);
		meddleBg = CCSprite.sprite("w1/card/menu_bg.png");
		meddleBg.setPosition(0, 0);
		// Anchor (0, 1) pins the strip's top-left corner to the node origin, so the image hangs
		// down from that line.
		meddleBg.setAnchorPoint(0, 1);
		meddle.addChild(meddleBg);

		// slide the menu bar in from the right edge
		CCMoveTo move = CCMoveTo.action(0.3f,
				CGPoint.make(0, CSContext.winHeight - 80));
		meddle.runAction(move);


		tower = new CSW0LCollectionTower();
		tower.setPosition(0, 0);
		this.addChild(tower);

	}

	/**
	 * The panel needs its began handler called before moved and ended, because those two read the
	 * flags and coordinates it records here.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		tower.ccTouchesBegan(event);
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {

		tower.ccTouchesMoved(event);
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		tower.ccTouchesEnded(event);
		return true;
	}

	public void btnBack(Object sendor) {
		CCDirector.sharedDirector().replaceScene(new MainScene());
	}

}

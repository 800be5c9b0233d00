/*
 * Lays out every tower as an icon in a ten-column grid, once in an all-towers list and once in the
 * list for its grade, and shows towers that the collection data has not marked as appeared as
 * argument-less placeholder icons. Five tab buttons choose which of five list nodes is visible,
 * and the status value they set also picks which icon list the touch handlers read. A press
 * records where it started and whether it landed on an icon. Movement past a small threshold turns
 * the press into a vertical scroll of the shared list node. A release with no movement on an icon
 * opens the detail panel for that tower's id.
 */
package kr.co.meldator.colonysweepers.layer.w0.collection;

import android.view.MotionEvent;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.CSIconTower;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1LCardBaseScissor;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1LCardDetail;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OTower;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.scene.MainScene;
import kr.co.meldator.colonysweepers.userdata.CSUDCollection;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CSW0LCollectionTower extends CCLayer {

	/**
	 * Parallel icon lists: total holds every tower in grade order and the other four hold the same
	 * towers split by grade, so one tower has different indexes in total and in its grade list; an
	 * icon's index is also its grid slot.
	 */
	ArrayList<CSIconTower> total, legend, elite, rare, normal;
	protected boolean touchAndMoved;
	protected boolean touchListCard;
	protected float startY;
	protected float endY;
	protected float startX;
	protected float endX;
	protected final float listStartX = 22f;
	protected final float listStartY = -232f;
	protected final float cardWidth = 118f;
	protected final float cardHeight = 154f;
	private final int pageWidth = (int) CSContext.winWidth;
	protected final int pageMaxCard = 30;
	/**
	 * -1 until the first hit and not cleared on a miss, so touchListCard, not this value, decides
	 * whether a release opens anything.
	 */
	protected int selectedCard = -1;
	protected int nowPage = 0;
	CCNode list, listTotal, listLegend, listElite, listRare, listNormal;
	CCSprite listBg;
	CSW1LCardBaseScissor listLayer;

	// selected tab: 0 total, 1 legend, 2 elite, 3 rare, 4 normal
	int status = 0;

	CCSprite clickBg;

	CCMenu menu;
	CSW1LCardDetail detail;

	public CSW0LCollectionTower() {
		listBg = CCSprite.sprite("w0/collection/bg.png");
		listBg.setAnchorPoint(0, 0);
		listBg.setPosition(
				(CSContext.winWidth - listBg.getContentSizeRef().width) / 2f,
				10);
		addChild(listBg);

		listLayer = new CSW1LCardBaseScissor(listBg);
		listLayer.setPosition(0, 0);
		listLayer.setAnchorPoint(0, 0);
		listBg.addChild(listLayer);

		listLayer.set(22, (int) CSContext.winWidth, 480);

		// All five tab nodes sit at the origin of this one node, so scrolling it moves every tab
		// together and only visibility tells them apart.
		list = CCNode.node();
		list.setPosition(0, 0);
		list.setAnchorPoint(0, 0);
		listLayer.addChild(list);

		listTotal = CCNode.node();
		listTotal.setPosition(0, 0);
		listTotal.setAnchorPoint(0, 0);
		list.addChild(listTotal);

		listLegend = CCNode.node();
		listLegend.setPosition(0, 0);
		listLegend.setAnchorPoint(0, 0);
		list.addChild(listLegend);

		listElite = CCNode.node();
		listElite.setPosition(0, 0);
		listElite.setAnchorPoint(0, 0);
		list.addChild(listElite);

		listRare = CCNode.node();
		listRare.setPosition(0, 0);
		listRare.setAnchorPoint(0, 0);
		list.addChild(listRare);

		listNormal = CCNode.node();
		listNormal.setPosition(0, 0);
		listNormal.setAnchorPoint(0, 0);
		list.addChild(listNormal);

		clickBg = CCSprite.sprite("w1/card/card_on.png");
		clickBg.setAnchorPoint(0, 0);
		addChild(clickBg);
		clickBg.setVisible(false);

		total = new ArrayList<CSIconTower>(); // 전체
		legend = new ArrayList<CSIconTower>(); // 전설
		elite = new ArrayList<CSIconTower>(); // 엘리트
		rare = new ArrayList<CSIconTower>(); // 레어
		normal = new ArrayList<CSIconTower>(); // 일반

		CCMenuItemImage[] menuItem = new CCMenuItemImage[5];
		// Buttons sit side by side, each offset by one button width, and the tag 0 to 4 becomes
		// the status in btnMenu; the callback is found by its method name, so renaming btnMenu
		// detaches the buttons.
		for (int i = 0; i < 5; i++) {
			menuItem[i] = CCMenuItemImage.item("w0/collection/btn_off.png",
					"w0/collection/btn_on.png", this, "btnMenu");
			menuItem[i].setAnchorPoint(0, 0);
			menuItem[i].setPosition(
					menuItem[i].getContentSizeRef().width * i, 0);
			menuItem[i].setTag(i);
		}

		menu = CCMenu.menu(menuItem);
		menu.setPosition(30, 480);
		listBg.addChild(menu);

		ArrayList<ArrayList<ArrayList<CSW2OTower>>> towers = CSObjectManager.getInsetance().towerList;


		// towerList is indexed by grade ordinal, and each entry is a list of lists of towers
		// walked in order, so total follows the enum's grade order.
		CS_TOWER_GRADE[] grade = CS_TOWER_GRADE.values();

		CSUDCollection c = CSUserDataManager.getInsetance().getCollectionData();

		for (int n = 0; n < grade.length; n++) {
			ArrayList<ArrayList<CSW2OTower>> towerGrade = towers.get(grade[n]
					.ordinal());
			for (ArrayList<CSW2OTower> tower : towerGrade) {
				for (int k = 0; k < tower.size(); k++) {

					CSW2OTower t = tower.get(k);
					if (c.isTowerAppeared(t.id)) // collection data has this
													// tower.
					{
						// The grid slot comes from the list's own size: ten icons per row, with
						// rows stepping down from the top of the background. For num 13 that is
						// column 3, row 1, so x = 22 + 3 * 118 = 376 and y = height - 232 - 154 =
						// height - 386.
						total.add(new CSIconTower(t, t.id));
						int num = total.size() - 1;
						listTotal.addChild(total.get(num));
						total.get(num)
								.setPosition(
										listStartX
												+ ((cardWidth) * (num % 10)),
										listBg.getContentSizeRef().height
												+ listStartY
												+ -((cardHeight) * (num / 10)));

						// The grade list gets its own icon instance, because a node can have only
						// one parent, and it numbers from 0, so each tab fills its grid from the
						// first slot.
						if (grade[n] == CS_TOWER_GRADE.LEGEND) {
							legend.add(new CSIconTower(t, t.id));
							num = legend.size() - 1;
							listLegend.addChild(legend.get(num));
							legend.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}
						if (grade[n] == CS_TOWER_GRADE.ELITE) {
							elite.add(new CSIconTower(t, t.id));
							num = elite.size() - 1;

							listElite.addChild(elite.get(num));
							elite.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}
						if (grade[n] == CS_TOWER_GRADE.RARE) {

							rare.add(new CSIconTower(t, t.id));
							num = rare.size() - 1;

							listRare.addChild(rare.get(num));
							rare.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}
						if (grade[n] == CS_TOWER_GRADE.NORMAL) {

							normal.add(new CSIconTower(t, t.id));
							num = normal.size() - 1;
							listNormal.addChild(normal.get(num));
							normal.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}

					} else {

						// A tower that has not appeared still takes a slot, so the grid keeps the
						// same count and order whether or not the tower is collected.
						total.add(new CSIconTower());
						int num = total.size() - 1;

						listTotal.addChild(total.get(num));
						total.get(num)
								.setPosition(
										listStartX
												+ ((cardWidth) * (num % 10)),
										listBg.getContentSizeRef().height
												+ listStartY
												+ -((cardHeight) * (num / 10)));

						if (grade[n] == CS_TOWER_GRADE.LEGEND) {
							legend.add(new CSIconTower());
							num = legend.size() - 1;

							listLegend.addChild(legend.get(num));
							legend.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}
						if (grade[n] == CS_TOWER_GRADE.ELITE) {
							elite.add(new CSIconTower());
							num = elite.size() - 1;

							listElite.addChild(elite.get(num));
							elite.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}
						if (grade[n] == CS_TOWER_GRADE.RARE) {
							rare.add(new CSIconTower());
							num = rare.size() - 1;

							listRare.addChild(rare.get(num));
							rare.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}
						if (grade[n] == CS_TOWER_GRADE.NORMAL) {
							normal.add(new CSIconTower());
							num = normal.size() - 1;

							listNormal.addChild(normal.get(num));
							normal.get(num)
									.setPosition(
											listStartX
													+ ((cardWidth) * (num % 10)),
											listBg.getContentSizeRef().height
													+ listStartY
													+ -((cardHeight) * (num / 10)));

						}

					}
				}
			}

		}

		// Added after the list so it draws above the grid; it stays hidden until a tap on an icon
		// fills it in.
		detail = new CSW1LCardDetail(this);
		detail.setPosition(0, 0);
		detail.setAnchorPoint(0, 0);
		detail.setVisible(false);
		addChild(detail);

		listTotal.setVisible(true);
		listLegend.setVisible(false);
		listElite.setVisible(false);
		listNormal.setVisible(false);

		listRare.setVisible(false);

	}

	/**
	 * Hides all five tab nodes, shows the one matching the pressed button's tag, and puts the
	 * scroll offset back to its starting position so the new tab is not shown mid-scroll.
	 */
	public void btnMenu(Object sendor) {

		status = (((CCMenuItemImage) sendor).getTag());
		listTotal.setVisible(false);
		listLegend.setVisible(false);
		listElite.setVisible(false);
		listNormal.setVisible(false);
		listRare.setVisible(false);

		switch (status) {

		case 0:
			listTotal.setVisible(true);
			break;
		case 1:
			listLegend.setVisible(true);
			break;

		case 2:
			listElite.setVisible(true);
			break;

		case 3:
			listRare.setVisible(true);
			break;

		case 4:
			listNormal.setVisible(true);
			break;

		}

		list.setPosition(0, 0);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Start and end both take the press point, so the first move event measures its step from
		// here.
		endX = event.getX();
		endY = event.getY();

		startX = endX;
		startY = endY;

		touchListCard = false;
		touchAndMoved = false;

		// The point goes from screen to GL space, then into this layer, then into the scrolled
		// list node, so the current scroll offset is included; it is then multiplied by the global
		// scale before the hit test.
		CGPoint point = convertToNodeSpace(CCDirector.sharedDirector()
				.convertToGL(CGPoint.ccp(event.getX(), event.getY())));

		CGPoint pList = list.convertToNodeSpace(point);

		pList.set(pList.x * CSContext.scale, pList.y * CSContext.scale);
		ArrayList<CSIconTower> temp = null;
		switch (status) {
		case 0:
			temp = total;
			break;
		case 1:
			temp = legend;
			break;
		case 2:
			temp = elite;
			break;
		case 3:
			temp = rare;
			break;
		case 4:
			temp = normal;
			break;
		}
		// Each icon in the current tab is tested and the last hit wins; icons in hidden tabs are
		// never tested because only one list is read.
		for (int i = 0; i < temp.size(); i++) {
			if (temp.get(i).isClicked(pList)) {
				touchListCard = true;
				selectedCard = i;

			}
		}

		for (int i = nowPage * 30; i < (nowPage + 1) * 30; i++) {
		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		// Shifting end into start makes _x and _y the step since the previous event, not the
		// distance from the press.
		startX = endX;
		startY = endY;

		endX = event.getX();
		endY = event.getY();

		float _x = endX - startX;
		float _y = endY - startY;

		// The threshold applies to one step's Manhattan length: a step of (4, 7) gives 11 and
		// starts scrolling, while a slow drag whose every step is 10 or less never does. Once set,
		// the flag holds until release.
		if (!touchAndMoved) {
			if (Math.abs(_x) + Math.abs(_y) > 10) {
				touchAndMoved = true;
			}
		}

		if (touchAndMoved) {
			// MotionEvent y grows downward and node y grows upward, so subtracting the step makes
			// the list follow the finger; x stays at 0.
			list.setPosition(0, list.getPositionRef().y - _y);
		}

		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		// Only a tap counts, meaning a press on an icon with no scroll; selectedCard indexes the
		// list for the current status, the same list the press tested.
		if (touchListCard && !touchAndMoved) {
			int id = -1;
			switch (status) {
			case 0:
				id = total.get(selectedCard).getId();
				break;
			case 1:
				id = legend.get(selectedCard).getId();
				break;
			case 2:
				id = elite.get(selectedCard).getId();
				break;
			case 3:
				id = rare.get(selectedCard).getId();
				break;
			case 4:
				id = normal.get(selectedCard).getId();
				break;
			}

			// An icon reporting -1 opens nothing; otherwise the detail panel is rebuilt for that
			// tower id and shown.
			if (id != -1) {
				detail.init(new CSUDTowerCard(id));
				detail.setVisible(true);
			}

		}
		touchListCard = false;
		touchAndMoved = false;
		clickBg.setVisible(false);
		return true;
	}

	public void btnBack(Object sendor) {
		CCDirector.sharedDirector().replaceScene(new MainScene());
	}
}

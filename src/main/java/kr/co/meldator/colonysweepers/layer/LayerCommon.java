/*
 * Keeps one shared card-detail layer and one popup layer on a single CSW1LBase parent, all held in
 * static fields. Behind them it places a full-screen gray menu while either is open. initLayer
 * must run before any other method. Each open method installs the gray overlay and sets isOnPopup,
 * and each close method removes the overlay and clears the flag. initLoginPopup starts the login
 * popup without the overlay.
 */
package kr.co.meldator.colonysweepers.layer;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LCardDetail;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;

public class LayerCommon
{
	public static CSW1LCardDetail detail;
	public static LayerPopup popup;
	static CSW1LBase parent;
	public static CCMenuItemImage gray;
	public static CCMenu menu;
	public static boolean isOnPopup = false;

	public static void initLayer(CSW1LBase p)
	{
		// On the first call it only creates the layers. On later calls the else branch removes the
		// old detail and popup from their old parent and rebuilds them on the new one.
		if (parent == null)
		{
			parent = p;
			detail = new CSW1LCardDetail(parent);
			parent.addChild(detail, 1000);
			detail.setVisible(false);
			
			popup = new LayerPopup(parent);
			// The popup is centred on the window, while the detail layer stays at its default
			// position.
			popup.setPosition(CSContext.winWidth / 2.0f, CSContext.winHeight / 2.0f);
			parent.addChild(popup, 1000);
			popup.setVisible(false);
		}
		else
		{
			detail.removeSelf();
			detail = null;
			popup.removeSelf();
			popup = null;
			parent = p;
			detail = new CSW1LCardDetail(parent);
			parent.addChild(detail, 1000);
			detail.setVisible(false);
			
			popup = new LayerPopup(parent);
			popup.setPosition(CSContext.winWidth / 2.0f, CSContext.winHeight / 2.0f);
			parent.addChild(popup, 1000);
			popup.setVisible(false);
		}
	}
	
	private static void initGrayOpen()
	{
		// Removes any earlier overlay first, so repeated opens never stack gray menus.
		if (menu != null)
			menu.removeSelf();
		// Taps on the overlay are sent to the parent's "onClickNull" selector, not to layers
		// beneath it.
		gray = CCMenuItemImage.item("w/gray.png", "w/gray.png", parent, "onClickNull");
		gray.setPosition(0, 0);
		gray.setAnchorPoint(0, 0);
		// Scaling by the window's width and height, with a bottom-left anchor, stretches the image
		// up and right from the origin.
		gray.setScaleX(CSContext.winWidth);
		gray.setScaleY(CSContext.winHeight);
		menu = CCMenu.menu(gray);
		menu.setPosition(0, 0);
		// At z 25 the overlay sits under the detail and popup (z 1000) but above children of lower
		// z.
		parent.addChild(menu, 25);
		isOnPopup = true;
		
		gray.setVisible(true);
	}
	
	private static void initGrayClose()
	{
		if (menu != null)
			menu.removeSelf();
		isOnPopup = false;
		// gray is created only in initGrayOpen, so a close needs a prior open.
		gray.setVisible(false);
	}
	
	public static void initDetail(CSUDTowerCard towerCard)
	{
		initGrayOpen();
		detail.init(towerCard);
	}	
	
	public static void initDetail(CSUDTowerCard towerCard, int maxlevel, boolean isupgrade)
	{
		initGrayOpen();
		detail.init(towerCard, maxlevel, isupgrade, false);
	}
	
	public static void initDetailMove(CSUDTowerCard towerCard, float x, float y)
	{
		initGrayOpen();
		detail.initMove(towerCard,x,y);
	}
	
	public static void closeDetail()
	{
		initGrayClose();
		detail.close();
	}
	public static void closePopup() 
	{
		initGrayClose();
		popup.close();
	}
	
	/**
	 * This parent argument hides the static field: the popup gets the caller's layer, while the
	 * overlay still goes on the static parent.
	 */
	public static void initPopup(CCLayer parent, CSOItem item)
	{
		initGrayOpen();
		popup.start(parent, item);
	}
	
	public static void initPopup(CCLayer parent, String eventString, CSOItem item)
	{
		initGrayOpen();
		popup.start(parent, eventString, item);
	}
	
	public static void initPopupOneButton(CCLayer parent, String eventString,CSOItem item)
	{
		initGrayOpen();
		popup.startOneButton(parent, eventString, item);
	}

	public static void initPopup(CCLayer parent, String itemKey)
	{
		initGrayOpen();
		popup.start(parent, itemKey);
	}
	
	public static void initPopup(CCLayer parent, CS_ITEM_PURCHASE_ANSWER answer)
	{
		initGrayOpen();
		popup.start(parent, answer);
	}
	
	public static void initLoginPopup(CCLayer parent)
	{
		popup.startLogin(parent);
	}
}

package kr.co.meldator.colonysweepers.layer.w2;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;

/**
 * The construct/cancel menu of the battle UI (CSW2LUi): a CCMenu of two image buttons.
 */
public class CSMenuMultyTouch extends CCMenu
{
	protected CSMenuMultyTouch(CCMenuItemImage... items)
	{
		super(items);
	}

	public static CSMenuMultyTouch menu(CCMenuItemImage construct, CCMenuItemImage cancel)
	{
		return new CSMenuMultyTouch(construct, cancel);
	}
}

// Engine stand-in (cocos2d-android-1 is served by no registry): a layer of menu items that claims the touches landing on them.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	/** The items become children; the menu starts at the window centre and takes touches. */
	protected CCMenu(CCMenuItem... items) {
		CGSize win = CCDirector.sharedDirector().winSize();
		super.setPosition(win.width / 2, win.height / 2);
		super.setIsTouchEnabled(true);
		for (CCMenuItem item : items) {
			addChild(item);
		}
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}
}

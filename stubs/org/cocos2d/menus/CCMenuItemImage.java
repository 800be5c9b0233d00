// Engine stand-in (cocos2d-android-1 is served by no registry): a sprite menu item made from image files.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
	protected CCMenuItemImage(CCSprite normal, CCSprite selected, CCSprite disabled, CCNode target, String selector) {
		super(normal, selected, disabled, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, CCNode target, String selector) {
		return item(normal, selected, null, target, selector);
	}

	public static CCMenuItemImage item(String normal, String selected, String disabled, CCNode target, String selector) {
		return new CCMenuItemImage(CCSprite.sprite(normal), CCSprite.sprite(selected), disabled == null ? null : CCSprite.sprite(disabled), target, selector);
	}
}

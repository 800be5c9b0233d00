// Engine stand-in (cocos2d-android-1 is served by no registry): a menu item shown by a normal, a selected and a disabled image.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CCMenuItemSprite extends CCMenuItem implements CCRGBAProtocol {
	/** The images are held, not added as children; the item has the normal image's size. */
	protected CCNode normalImage_;
	protected CCNode selectedImage_;
	protected CCNode disabledImage_;
	private int opacity = 255;

	protected CCMenuItemSprite(CCNode normal, CCNode selected, CCNode disabled, Object target, String selector) {
		super(target, selector);
		normalImage_ = normal;
		selectedImage_ = selected;
		disabledImage_ = disabled;
		super.setContentSize(normal.getContentSize());
	}

	public static CCMenuItemSprite item(CCNode normal) {
		return new CCMenuItemSprite(normal, null, null, null, null);
	}

	public void setNormalImage(CCNode image) {
		normalImage_ = image;
		super.setContentSize(image.getContentSize());
	}

	public CCNode getNormalImage() {
		return normalImage_;
	}

	/** Fades the images with the item. */
	@Override
	public void setOpacity(int opacity) {
		this.opacity = opacity;
		for (CCNode image : new CCNode[] { normalImage_, selectedImage_, disabledImage_ }) {
			if (image instanceof CCRGBAProtocol) {
				((CCRGBAProtocol) image).setOpacity(opacity);
			}
		}
	}

	@Override
	public int getOpacity() {
		return opacity;
	}
}

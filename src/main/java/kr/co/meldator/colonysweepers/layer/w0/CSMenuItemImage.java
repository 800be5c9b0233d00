package kr.co.meldator.colonysweepers.layer.w0;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * 이미지 없는 메뉴 버튼
 */
public class CSMenuItemImage extends CCMenuItemImage {

	/**
	 * 이미지 없는 메뉴 버튼
	 * 
	 * @param normalImage
	 * @param selectedImage
	 * @param disabledImage
	 * @param r
	 * @param selector
	 * @return
	 */
	public static CCMenuItemImage item(String normalImage, String selectedImage, String disabledImage, CCNode r, String selector) {
		// Goes through item_3 so the returned object is a CSMenuItemImage.
		return item_3(normalImage, selectedImage, disabledImage, r, selector);
	}

	/**
	 * 이미지 없는 메뉴 버튼
	 * 
	 * @param normalImage
	 * @param selectedImage
	 * @param r
	 * @param selector
	 * @return
	 */
	public static CCMenuItemImage item(String normalImage, String selectedImage, CCNode r, String selector) {
		return item_2(normalImage, selectedImage, r, selector);
	}

	/**
	 * 이미지 없는 메뉴 버튼
	 */
	protected CSMenuItemImage(CCSprite normalSprite, CCSprite selectedSprite, CCSprite disabledSprite, CCNode r, String selector) {
		super(normalSprite, selectedSprite, disabledSprite, r, selector);
		// Only the selected image shows at rest; the normal image also shows while pressed.
		normalImage_.setVisible(false);
		selectedImage_.setVisible(true);
	}

	/**
	 * 이미지 없는 메뉴 버튼
	 * 
	 * @param normalImage
	 * @param selectedImage
	 * @param r
	 * @param selector
	 * @return
	 */
	public static CSMenuItemImage item_2(String normalImage, String selectedImage, CCNode r, String selector) {
		// This overload has no disabled image.
		return item_3(normalImage, selectedImage, null, r, selector);
	}

	/**
	 * 기본 이미지 대신에 이미지(sprite)로 변경됨.
	 * 단 이 이미지는 그리지 않는다.
	 * 
	 * @param gl
	 */
	@Override
	public void draw(GL10 gl) {
	}

	@Override
	public void selected() {
		super.selected();
		// Set after super so these values are the ones that stay.
		normalImage_.setVisible(true);
		selectedImage_.setVisible(true);
	}

	@Override
	public void unselected() {
		super.unselected();
		normalImage_.setVisible(false);
		selectedImage_.setVisible(true);
	}

	/**
	 * 버튼의 기본 이미지가 될 이미지(sprite)로 등록한다.
	 * 그리지 않는다.
	 * 
	 * @param image
	 */
	@Override
	public void setNormalImage(CCNode image) {
		// Java checks this only when assertions are enabled.
		assert image != null : "Cann't set normalImage_ to be null!";
		// Passing the current image does nothing. Otherwise the old image is removed with cleanup.
		if (image != normalImage_) {
			image.setAnchorPoint(0.5f, 0);
			// unselected hides it again on the next release.
			image.setVisible(true);
			removeChild(normalImage_, true);
			addChild(image);
			normalImage_ = image;
		}
	}

	/**
	 * 이미지 없는 메뉴 버튼
	 * 
	 * @param normalImage
	 * @param selectedImage
	 * @param disabledImage
	 * @param r
	 * @param selector
	 * @return
	 */
	public static CSMenuItemImage item_3(String normalImage, String selectedImage, String disabledImage, CCNode r, String selector) {
		// The disabled image is optional; null is passed when it is not given.
		return new CSMenuItemImage(CCSprite.sprite(normalImage), CCSprite.sprite(selectedImage), (disabledImage == null) ? null : CCSprite.sprite(disabledImage), r, selector);
	}
}

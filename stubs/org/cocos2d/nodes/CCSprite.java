// Engine stand-in (cocos2d-android-1 is served by no registry): a node showing an image, sized by the image (or the rect of it shown).
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode implements CCRGBAProtocol {
	private CCTexture2D texture_;
	private final CGRect rect_ = CGRect.make(0, 0, 0, 0);
	private int opacity_ = 255;
	private final ccColor3B color_ = new ccColor3B(255, 255, 255);
	private boolean flipX_;
	private boolean flipY_;

	public CCSprite() {
		super.setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String path) {
		this();
		init(CCTextureCache.sharedTextureCache().addImage(path), null);
	}

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(Bitmap bitmap, String key) {
		CCSprite s = new CCSprite();
		s.init(CCTextureCache.sharedTextureCache().addImage(bitmap, key), null);
		return s;
	}

	/** A sprite showing a rect of the sheet's image; the sheet holds no image here, so only the rect counts. */
	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect) {
		CCSprite s = new CCSprite();
		s.init(null, rect);
		return s;
	}

	/** Shows rect of the texture (the whole texture when rect is null). */
	protected void init(CCTexture2D texture, CGRect rect) {
		texture_ = texture;
		if (rect == null) {
			CGSize size = texture == null ? CGSize.make(0, 0) : texture.getContentSize();
			rect = CGRect.make(0, 0, size.width, size.height);
		}
		setTextureRect(rect);
	}

	/** The part of the texture shown; the sprite takes its size. */
	public void setTextureRect(CGRect rect) {
		rect_.set(rect);
		setContentSizeRaw(rect.size.width, rect.size.height);
	}

	public CCTexture2D getTexture() {
		return texture_;
	}

	/** Swaps the image shown (animation frames); the size stays. */
	public void setTexture(CCTexture2D texture) {
		texture_ = texture;
	}

	public void setColor(ccColor3B color) {
		color_.r = color.r;
		color_.g = color.g;
		color_.b = color.b;
	}

	@Override
	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}

	@Override
	public int getOpacity() {
		return opacity_;
	}

	public void setFlipX(boolean flip) {
		flipX_ = flip;
	}

	public void setFlipY(boolean flip) {
		flipY_ = flip;
	}
}

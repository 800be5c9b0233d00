/*
 * Shows a whole map bitmap as one sprite placed at a given point. The bitmap is added to the
 * shared texture cache under the given name, and the sprite covers the full texture. Clearing
 * setDraw skips drawing without removing the sprite.
 */
package kr.co.meldator.colonysweepers.sprite;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CSSMap extends CCSprite {
	public boolean setDraw = true;
	public boolean rgb565 = false;

	public CSSMap(Bitmap createBitmap , String name, CGPoint cgp){
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(createBitmap,name);
		// 텍스처 전체 크기의 사각형
		CGSize size = texture.getContentSize();
		CGRect rect = CGRect.make(0.0f, 0.0f, size.width, size.height);
		this.init(texture, rect);
		//위치 설정
		this.setPosition(cgp);
	}

	@Override
	public void draw(GL10 gl) {
		// When false, the sprite stays in the scene but is not drawn.
		if (setDraw) {
			super.draw(gl);
		}
	}
}

/*
 * Menu-item image variant whose draw sets blending itself and picks the normal, selected or
 * disabled image by state. The item overloads route to item_2 and item_3. item_2 passes a null
 * disabled image, which draw handles by showing the normal image.
 */
package kr.co.meldator.colonysweepers.layer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class MMenuItem extends	CCMenuItemImage{

	public static CCMenuItemImage item(String normalImage, String selectedImage, String disabledImage, CCNode target, String selector)
	{
		return item_3(normalImage, selectedImage, disabledImage, target, selector);
	}

	public static CCMenuItemImage item(String normalImage, String selectedImage, CCNode target, String selector)
	{
		return item_2(normalImage, selectedImage, target, selector);
	}



	protected MMenuItem(CCSprite normalImage, CCSprite selectedImage, CCSprite disabledImage, CCNode target, String selector)
	{
		super(normalImage, selectedImage, disabledImage, target,selector);
	}

	public static MMenuItem item_2(String normalImage, String selectedImage, CCNode target, String selector)
	{
		return item_3(normalImage, selectedImage, null, target, selector);
	}

	public static MMenuItem item_3(String normalImage, String selectedImage, String disabledImage, CCNode target, String selector)
	{
		return new MMenuItem(CCSprite.sprite(normalImage),
									 CCSprite.sprite(selectedImage),
									 disabledImage == null ? null : CCSprite.sprite(disabledImage),
									 target,
									 selector);
	}


	@Override
	public void draw(GL10 gl)
	{

		gl.glEnable(GL10.GL_BLEND);      // might as well do this here
		// The source colour is taken at full weight and the destination is scaled by one minus
		// source alpha, the blend used for premultiplied-alpha textures; blending is left enabled
		// for whatever draws next.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		if( isEnabled_ )
		{
			if( isSelected_ )
			{
				selectedImage_.draw(gl);
			}
			else
			{
				normalImage_.draw(gl);
			}
		}
		else
		{
			// With no disabled image, a disabled item looks the same as its normal state.
			if( disabledImage_ != null )
			{
				disabledImage_.draw(gl);
			}
			else
			{
				normalImage_.draw(gl);
			}
		}
	}


}

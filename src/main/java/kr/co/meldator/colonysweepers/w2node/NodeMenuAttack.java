/*
 * A menu item with two images, off and on, that draws one of them itself: while active it blinks
 * between them, otherwise it shows whichever one setOn chose. setActivity and setOn only change
 * flags, and draw reads those flags on every call.
 */
package kr.co.meldator.colonysweepers.w2node;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;

public class NodeMenuAttack extends CCMenuItem {
	
	private CCSprite off = CCSprite.sprite("ui/battle_menu/info_attack_off.png");
	private CCSprite on = CCSprite.sprite("ui/battle_menu/info_attack_on.png");
	
	private boolean isActivity;
	private boolean isOn;
	private int count;
	
	public static CCMenuItem item(Object rec, String cb) {
		return item_2(rec, cb);
	}
	
	protected NodeMenuAttack(Object rec, String cb) {
		super(rec, cb);
		CGSize size = off.getContentSize();
		// The item's touch area takes the off image's size, because neither image is added as a
		// child.
		setContentSize(size);
		
		isActivity = false;
		isOn = false;
		count = 0;
	}
	
	public static NodeMenuAttack item_2(Object rec, String cb)
	{
		return new NodeMenuAttack(rec, cb);
	}
	
	public void setActivity(boolean bool) {
		isActivity = bool;
		// Restarting the counter makes each new blink cycle open with the on image.
		count = 0;
	}
	
	public void setOn(boolean bool) {
		isOn = bool;
	}
	
	public boolean getActivity() {
		return isActivity;
	}
	
	public boolean getOn() {
		return isOn;
	}
	
	// 활성 상태에서는 60프레임 주기로 on/off 를 깜빡인다
	public void draw(GL10 gl) 
	{
		if(isActivity) {
			if(count < 30) {
				// Calls with count 0 to 29 show on, and calls with count 30 to 59 show off.
				on.draw(gl);
			} else {
				off.draw(gl);
			}
			count++;
			// Wrapping at 60 keeps count in 0..59, so one cycle spans 60 draw calls.
			if(count == 60) count = 0;
		} else {
			if(isOn) {
				on.draw(gl);
			} else {
				off.draw(gl);
			}
		}
		
	}

}

/*
 * Shows a bullet trajectory icon. draw renders one of two sprites directly, picked by the current
 * ICON_TYPE; the sprites are not added as children. setIcon maps a CS_BULLET_TRAJECTORY value onto
 * that type.
 */
package kr.co.meldator.colonysweepers.w2node;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.object.CS_BULLET_TRAJECTORY;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class NodeInfoIcon extends CCNode {
	public enum ICON_TYPE{NONE,DIRECT,ANGLE,GUIDED,WAVE};
	CCSprite direct,angle;
	ICON_TYPE now = ICON_TYPE.NONE;
	public NodeInfoIcon() {
		direct = CCSprite.sprite("ui/battle_menu/info_info_icon_direct.png");
		angle = CCSprite.sprite("ui/battle_menu/info_info_icon_angle.png");
	}
	@Override
	public void draw(GL10 gl) {
		// Only DIRECT and ANGLE have images. NONE, GUIDED and WAVE draw nothing.
		switch(now){
		case DIRECT:
			direct.draw(gl);
			break;
		case ANGLE:
			angle.draw(gl);
			break;
		case GUIDED:
			break;
		case WAVE:
			break;
		}
	}
	
	/**
	 * GUIDED, and any value not listed here, leaves the current icon unchanged.
	 */
	public void setIcon(CS_BULLET_TRAJECTORY icon){
		switch(icon){
		case NONE: now =ICON_TYPE.NONE; break;
		case DIRECT: now =ICON_TYPE.DIRECT; break;
		case ANGLE: now =ICON_TYPE.ANGLE; break;
		case GUIDED: break;
		} 
		
	}

}

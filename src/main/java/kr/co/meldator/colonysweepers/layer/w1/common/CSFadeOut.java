/*
 * Fade-out action that lowers the opacity of every direct child of the target, not the target
 * itself, from 255 to 0.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CSFadeOut extends CCFadeOut {

	public static CCFadeOut action_3(float duration) {
		return action_4(duration);
	}
	
	protected CSFadeOut(float d) {
		super(d);
	}
	
	public static CSFadeOut action_4(float duration) {
		return new CSFadeOut(duration);
	}
	
	public void update(float t)
	{		
		// At t = 0.25 each child gets (int)(255 * 0.75) = 191.
		for(int i=0; i<this.target.getChildren().size(); i++)
		{
			((CCRGBAProtocol)this.target.getChildren().get(i)).setOpacity((int) (255 * (1 - t)));
		}
	}

}

/*
 * Fade-in action that raises the opacity of every direct child of the target, not the target
 * itself, from 0 to 255.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CSFadeIn extends CCFadeIn {

	public static CCFadeIn action_3(float duration) {
		return action_4(duration);
	}
	
	protected CSFadeIn(float d) {
		super(d);
	}
	
	public static CSFadeIn action_4(float duration) {
		return new CSFadeIn(duration);
	}
	
	public void update(float t)
	{		
		// At t = 0.5 each child gets (int)127.5 = 127.
		for(int i=0; i<this.target.getChildren().size(); i++)
		{
			((CCRGBAProtocol)this.target.getChildren().get(i)).setOpacity((int) (255 * t));
		}
	}

}

/*
 * Fade-out action on the target itself that stops at opacity 80 instead of 0, the reverse of the
 * planet fade-in.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CSFadeOutPlanet extends CCFadeOut {

	public static CCFadeOut action_3(float duration) {
		return action_4(duration);
	}
	
	protected CSFadeOutPlanet(float d) {
		super(d);
	}
	
	public static CSFadeOutPlanet action_4(float duration) {
		return new CSFadeOutPlanet(duration);
	}
	
	/**
	 * t = 0, 0.5 and 1 give opacity 255, 167 and 80.
	 */
	public void update(float t)
	{		
		((CCRGBAProtocol)this.target).setOpacity((int)(175*(1-t)+80));
	}

}

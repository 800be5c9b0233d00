/*
 * Fade-in action on the target itself whose opacity never goes below 80.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CSFadeInPlanet extends CCFadeIn {

	public static CCFadeIn action_3(float duration) {
		return action_4(duration);
	}
	
	protected CSFadeInPlanet(float d) {
		super(d);
	}
	
	public static CSFadeInPlanet action_4(float duration) {
		return new CSFadeInPlanet(duration);
	}
	
	/**
	 * Opacity runs from 80 at t = 0 through 167 at t = 0.5 to 255 at t = 1.
	 */
	public void update(float t)
	{		
		((CCRGBAProtocol)this.target).setOpacity((int) (175 * t) + 80);
	}

}

/*
 * Fade-in action on the target itself that starts at half opacity and eases up to full.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CSFadeInBanner extends CCFadeIn {

	public static CCFadeIn action_3(float duration) {
		return action_4(duration);
	}
	
	protected CSFadeInBanner(float d) {
		super(d);
	}
	
	public static CSFadeInBanner action_4(float duration) {
		return new CSFadeInBanner(duration);
	}
	
	/**
	 * t = 0, 0.5 and 1 give the curve values 0.5, 0.875 and 1, so opacity 127, 223 and 255.
	 */
	public void update(float t)
	{		
		((CCRGBAProtocol)this.target).setOpacity((int) (255 * (-0.5f * t * t + t + 0.5f)));
	}

}

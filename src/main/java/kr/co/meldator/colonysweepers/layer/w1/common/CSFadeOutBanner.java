/*
 * Fade-out action on the target itself that eases from full opacity down to half, so the target is
 * never fully hidden.
 */
package kr.co.meldator.colonysweepers.layer.w1.common;

import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CSFadeOutBanner extends CCFadeOut {

	public static CCFadeOut action_3(float duration) {
		return action_4(duration);
	}
	
	protected CSFadeOutBanner(float d) {
		super(d);
	}
	
	public static CSFadeOutBanner action_4(float duration) {
		return new CSFadeOutBanner(duration);
	}
	
	/**
	 * t = 0, 0.5 and 1 give opacity 255, 223 and 127.
	 */
	public void update(float t)
	{		
		((CCRGBAProtocol)this.target).setOpacity((int)(255 * (-0.5f*t*t + 1)));
	}

}

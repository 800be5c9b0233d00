/*
 * Maps each tutorial type to a fixed set of display properties and returns them as an
 * ExpressStructure: whether only the text box is shown, whether a close button is added,
 * horizontal and vertical flip flags, and a width and height. One shared instance serves every
 * lookup.
 */
package kr.co.meldator.colonysweepers.layer.common;

import kr.co.meldator.colonysweepers.play.CS_TUTORIAL_TYPE;

public class TutorialExpressManager {
	private static TutorialExpressManager instance;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static TutorialExpressManager getInstance() {
		if (instance == null)
			instance = new TutorialExpressManager();
		return instance;
	}


	// 안내 교육 종류 별 교육 장치들의 속성 값.
	public ExpressStructure getExpressData(CS_TUTORIAL_TYPE type)
	{
		// These defaults are kept for a type with no case below: box only, close button, both
		// flips and zero size. A null type throws NullPointerException at the switch instead.
		boolean isOnlyBox = true;
		boolean haveCloseBtn = true;
		boolean flipX = true;
		boolean flipY = true;
		float width  = 0;
		float height = 0;
		
		switch (type) {
			case ARROW_SHIP:
				isOnlyBox = false;
				haveCloseBtn = true;
				flipX = true;
				flipY = true;
				width = 300f;
				height = 300f;
				break;
			case ARROW_CENTER_TOWER:
				isOnlyBox = false;
				haveCloseBtn = true;
				flipX = true;
				flipY = true;
				width = 300f;
				height = 300f;
				break;
			case ARROW_COLONY:
				isOnlyBox = false;
				haveCloseBtn = true;
				flipX = false;
				flipY = false;
				width = 400f;
				height = 300f;
				break;
			case ARROW_MODE:
				isOnlyBox = false;
				haveCloseBtn = true;
				flipX = false;
				flipY = false;
				width = 400f;
				height = 300f;
				break;
			case ARROW_RIGHT_PANEL:
				isOnlyBox = false;
				haveCloseBtn = true;
				flipX = true;
				flipY = true;
				width = 300f;
				height = 300f;
				break;
			case ARROW_POWER_PROGRESS: 
				isOnlyBox = false;
				haveCloseBtn = true;
				flipX = false;
				flipY = false;
				width = 300f;
				height = 300f;
				break;
			// This case and the next two omit the close button, and every other case keeps it.
			case TOUCH_CONSTRUCT_BUTTON:
				isOnlyBox = false;
				haveCloseBtn = false;
				flipX = false;
				flipY = false;
				width = 300f;
				height = 300f;
				break;
			case TOUCH_FIRST_CARD:
				isOnlyBox = false;
				haveCloseBtn = false;
				flipX = false;
				flipY = true;
				width = 400f;
				height = 300f;
				break;
			case SQUARE_SIZE_2_2_AT_33_15:
				isOnlyBox = false;
				haveCloseBtn = false;
				flipX = false;
				flipY = false;
				width = 300f;
				height = 300f;
				break;
			// This is the only case that sets isOnlyBox to true.
			case CENTER_DESCRIPTION:
				isOnlyBox = true;
				haveCloseBtn = true;
				flipX = false;
				flipY = false;
				width = 300f;
				height = 300f;
				break;
		}
		return new ExpressStructure(isOnlyBox, haveCloseBtn, flipX, flipY, width, height);
	}


	/**
	 * This is an inner class, not a static one, so each instance is tied to an enclosing manager;
	 * getExpressData supplies its own.
	 */
	public class ExpressStructure {
		public boolean isOnlyBox;
		public boolean haveCloseBtn;
		public boolean flipX;
		public boolean flipY;
		public float width;
		public float height;

		public ExpressStructure(boolean isOnlyBox, boolean haveCloseBtn, boolean flipX, boolean flipY, float width, float height) {
			this.isOnlyBox = isOnlyBox;
			this.haveCloseBtn = haveCloseBtn;
			this.flipX = flipX;
			this.flipY = flipY;
			this.width = width;
			this.height = height;
		}
	}
}

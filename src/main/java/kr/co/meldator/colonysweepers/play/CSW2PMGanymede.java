/*
 * Drives a chain of tutorial hints. Each step is a public method found by reflection and handed to
 * the game view along with its script. When the view invokes a step, it schedules the next one,
 * usually at frame + 1 so that onFrame shows it on the following frame. The ship is linked at
 * frame 30 and the first hint shows at frame 31. Later steps move the link to the colony and then
 * clear it. Victory sets the GANYMEDE flag before the parent's victory.
 */
package kr.co.meldator.colonysweepers.play;

import java.lang.reflect.Method;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSW2PMGanymede extends CSW2PMNormal {
	CSObjectManager om = CSObjectManager.getInsetance();
	
	Class<CSW2PMGanymede> c = CSW2PMGanymede.class;

	Method method;
	String script;
	int targetFrame;
	CS_TUTORIAL_TYPE type;

	CSW2PMGanymede(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID) {
		super(mapData, gameView, uiView, planetID);
		
		try {
			_setTutorial(CS_TUTORIAL_TYPE.ARROW_SHIP, om.getScript(24), c.getMethod("arrowShip"), 31);
		} catch (Exception e) {
		}
	}

	@Override
	public void onFrame(boolean stop) {
		super.onFrame(stop);

		if (gameEnd || stop)
			return;
		
		// Runs one frame before the first hint at 31, so the ship is already linked when
		// ARROW_SHIP is shown.
		if (frame == 30)
			setLinkedModel(ship);
		
		if (frame == targetFrame)
			_expressTutorial();
	}

	@Override
	public void victory() {
		CSUserDataManager.getInsetance().setAppearedTutorial(CS_TUTORIAL_TYPE.GANYMEDE);
		super.victory();
	}

	public void arrowShip() {
		// Moves the link from the ship to the colony ahead of the colony hint.
		setLinkedModel(colony);
		try {
			_setTutorial(CS_TUTORIAL_TYPE.ARROW_COLONY, om.getScript(25), c.getMethod("arrowColony"), frame + 1);
		} catch (NoSuchMethodException e) {
		}
	}

	public void arrowColony() {
		// Clears the link, since no later step uses one.
		removeLinkedModel();
		try {
			_setTutorial(CS_TUTORIAL_TYPE.ARROW_MODE, om.getScript(26), c.getMethod("arrowMode"), frame + 1);
		} catch (NoSuchMethodException e) {
		}
	}

	public void arrowMode() {
		try {
			_setTutorial(CS_TUTORIAL_TYPE.TOUCH_FIRST_CARD, om.getScript(27), c.getMethod("touchFirstCard"), frame + 1);
		} catch (NoSuchMethodException e) {
		}
	}

	public void touchFirstCard() {
		try {
			_setTutorial(CS_TUTORIAL_TYPE.ARROW_CENTER_TOWER, om.getScript(28), c.getMethod("arrowCenterTower"),
					frame + 1);
		} catch (NoSuchMethodException e) {
		}
	}

	public void arrowCenterTower() {
		try {
			_setTutorial(CS_TUTORIAL_TYPE.ARROW_RIGHT_PANEL, om.getScript(29), c.getMethod("arrowRightPanel"),
					frame + 1);
		} catch (NoSuchMethodException e) {
		}
	}

	public void arrowRightPanel() {
		try {
			_setTutorial(CS_TUTORIAL_TYPE.SQUARE_SIZE_2_2_AT_33_15, om.getScript(30),
					c.getMethod("squareSize2by2at33by15"), frame + 1);
		} catch (NoSuchMethodException e) {
		}
	}

	public void squareSize2by2at33by15() {
		try {
			_setTutorial(CS_TUTORIAL_TYPE.TOUCH_CONSTRUCT_BUTTON, om.getScript(31), c.getMethod("touchConstructButton"),
					frame + 1);
		} catch (NoSuchMethodException e) {
		}
	}

	public void touchConstructButton() {
		try {
			// A target of -1 keeps onFrame from firing this step at any non-negative frame. The
			// call below shows it at once instead.
			_setTutorial(CS_TUTORIAL_TYPE.ARROW_POWER_PROGRESS, om.getScript(32), c.getMethod("arrowPowerProgress"),
					-1);
		} catch (NoSuchMethodException e) {
		}
		gameView.expressTutorial(type, script, method);
	}

	public void arrowPowerProgress() {
		try {
			// Waits 30 frames rather than one before the closing description.
			_setTutorial(CS_TUTORIAL_TYPE.CENTER_DESCRIPTION, om.getScript(33), c.getMethod("centerDescription"),
					frame + 30);
		} catch (NoSuchMethodException e) {
		}
	}

	/**
	 * Last step: it schedules nothing, which ends the chain.
	 */
	public void centerDescription() {			
	}

	private void _setTutorial(CS_TUTORIAL_TYPE tutorialType, String sentence, Method callback, int targetFrame) {
		this.type = tutorialType;
		this.script = sentence;
		this.method = callback;
		this.targetFrame = targetFrame;
	}

	private void _expressTutorial() {
		gameView.expressTutorial(type, script, method);
	}
}

/*
 * Runs a two-step tutorial of CENTER_DESCRIPTION scripts. The constructor schedules the first step
 * for frame 30, and onFrame passes the pending type, script and callback to the game view when the
 * frame counter reaches targetFrame. The first callback, found by reflection, schedules the second
 * step for the next frame, and that step's callback is empty. Victory sets the ELARA flag before
 * the parent's victory.
 */
package kr.co.meldator.colonysweepers.play;

import java.lang.reflect.Method;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSW2PMElara extends CSW2PMNormal {
	CSObjectManager om = CSObjectManager.getInsetance();
	
	Class<CSW2PMElara> c = CSW2PMElara.class;

	Method method;
	String script;
	int targetFrame;
	CS_TUTORIAL_TYPE type;

	CSW2PMElara(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID) {
		super(mapData, gameView, uiView, planetID);
		
		try {
			_setTutorial(CS_TUTORIAL_TYPE.CENTER_DESCRIPTION, om.getScript(391), c.getMethod("centerDescription0"), 30);
		} catch (Exception e) {
		}
	}
	
	public void centerDescription0() {
		try {
			// Targeting frame + 1 lets the equality check in onFrame fire on a frame that is still
			// to come.
			_setTutorial(CS_TUTORIAL_TYPE.CENTER_DESCRIPTION, om.getScript(406), c.getMethod("centerDescription1"), frame + 1);
		} catch (Exception e) {
		}
	}

	/**
	 * The final step schedules nothing, so the chain stops.
	 */
	public void centerDescription1() {			
	}

	@Override
	public void onFrame(boolean stop) {
		super.onFrame(stop);

		if (gameEnd || stop)
			return;
		
		if (frame == targetFrame)
			_expressTutorial();
	}

	@Override
	public void victory() {
		CSUserDataManager.getInsetance().setAppearedTutorial(CS_TUTORIAL_TYPE.ELARA);
		super.victory();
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

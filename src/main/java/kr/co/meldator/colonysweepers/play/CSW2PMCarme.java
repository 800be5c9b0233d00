/*
 * Runs a one-step tutorial. The constructor queues a CENTER_DESCRIPTION script for frame 30.
 * onFrame hands the type, script and callback to the game view when the frame counter equals
 * targetFrame. victory marks the CARME tutorial as shown before the parent's victory runs, so the
 * factory stops choosing this class.
 */
package kr.co.meldator.colonysweepers.play;

import java.lang.reflect.Method;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSW2PMCarme extends CSW2PMNormal {
	CSObjectManager om = CSObjectManager.getInsetance();
	
	Class<CSW2PMCarme> c = CSW2PMCarme.class;

	Method method;
	String script;
	int targetFrame;
	CS_TUTORIAL_TYPE type;

	CSW2PMCarme(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID) {
		super(mapData, gameView, uiView, planetID);
		
		try {
			// If the reflective lookup fails, the exception is swallowed and no step is scheduled
			// beyond the field defaults.
			_setTutorial(CS_TUTORIAL_TYPE.CENTER_DESCRIPTION, om.getScript(392), c.getMethod("centerDescription"), 30);
		} catch (Exception e) {
		}
	}

	/**
	 * Callback for the only step. It schedules nothing, so the tutorial ends here.
	 */
	public void centerDescription() {			
	}

	@Override
	public void onFrame(boolean stop) {
		super.onFrame(stop);

		// These checks follow the parent's frame step, so nothing is shown after the game ends or
		// while play is stopped.
		if (gameEnd || stop)
			return;
		
		if (frame == targetFrame)
			_expressTutorial();
	}

	@Override
	public void victory() {
		CSUserDataManager.getInsetance().setAppearedTutorial(CS_TUTORIAL_TYPE.CARME);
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

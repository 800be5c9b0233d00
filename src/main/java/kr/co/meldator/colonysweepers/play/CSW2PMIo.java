/*
 * Runs a one-step tutorial. The constructor queues a CENTER_DESCRIPTION script for frame 30, and
 * onFrame passes it to the game view when the frame counter reaches that frame. The callback is
 * the empty centerDescription, so nothing follows it. Any reflection failure in the constructor is
 * silently ignored.
 */
package kr.co.meldator.colonysweepers.play;

import java.lang.reflect.Method;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSW2PMIo extends CSW2PMNormal {
	CSObjectManager om = CSObjectManager.getInsetance();
	
	Class<CSW2PMIo> c = CSW2PMIo.class;

	Method method;
	String script;
	int targetFrame;
	CS_TUTORIAL_TYPE type;

	CSW2PMIo(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID) {
		super(mapData, gameView, uiView, planetID);
		
		try {
			_setTutorial(CS_TUTORIAL_TYPE.CENTER_DESCRIPTION, om.getScript(402), c.getMethod("centerDescription"), 30);
		} catch (Exception e) {
		}
	}

	public void centerDescription() {			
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
		// Setting the flag before super.victory means the factory's next call for planet 1 returns
		// CSW2PMNormal.
		CSUserDataManager.getInsetance().setAppearedTutorial(CS_TUTORIAL_TYPE.IO);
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

/*
 * Shows one scripted description tutorial during a battle on this planet and marks the METIS
 * tutorial as seen on victory. The constructor stores the tutorial type, script 401, a reflective
 * handle to the empty public centerDescription callback and target frame 30. onFrame then compares
 * the inherited frame counter with that target and passes the stored values to the game view.
 */
package kr.co.meldator.colonysweepers.play;

import java.lang.reflect.Method;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

public class CSW2PMMetis extends CSW2PMNormal
{
	CSW2PMMetis(CSMapData mapData, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planetID)
	{
		super(mapData, gameView, uiView, planetID);
		
		try
		{
			// getMethod throws if no public no-argument centerDescription exists; the exception is
			// dropped, so nothing is stored and targetFrame keeps its default of 0.
			_setTutorial(CS_TUTORIAL_TYPE.CENTER_DESCRIPTION, objectManager.getScript(401), ownerClass.getMethod("centerDescription"), 30);
		}
		catch(Exception e)
		{
		}
	}
	
	CSObjectManager objectManager = CSObjectManager.getInsetance();
	Class<CSW2PMMetis> ownerClass = CSW2PMMetis.class;
	public void centerDescription()
	{
		
	}
	
	CS_TUTORIAL_TYPE type;
	String script;
	Method method;
	int targetFrame;
	
	@Override
	public void onFrame(boolean canExecute)
	{
		super.onFrame(canExecute);
		// Runs after the base class has handled the frame, and only while the game is not over and
		// canExecute is false, so the tutorial shows on the frame whose count equals 30.
		if(!gameEnd && !canExecute)
		{
			// 프레임 변화에따른 처리.
			// 각 트리거에 대해 처리할 코드 작성
			if(frame == targetFrame)
				_expressTutorial();
		}
	}
	
	@Override
	public void victory()
	{
		// 디비에 수정사항 반영
		CSUserDataManager.getInsetance().setAppearedTutorial(CS_TUTORIAL_TYPE.METIS);
		
		super.victory();
	}

	private void _setTutorial(CS_TUTORIAL_TYPE tutorialType, String sentence, Method callback, int targetFrame)
	{
		this.type = tutorialType;
		this.script = sentence;
		this.method = callback;
		this.targetFrame = targetFrame;
	}
	
	private void _expressTutorial()
	{
		gameView.expressTutorial(type, script, method);
	}
}

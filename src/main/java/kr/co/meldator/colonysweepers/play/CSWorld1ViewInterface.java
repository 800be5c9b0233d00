package kr.co.meldator.colonysweepers.play;

import java.lang.reflect.Method;

import kr.co.meldator.colonysweepers.event.CSEventView;
import kr.co.meldator.colonysweepers.model.CSW1MPlanet;
import kr.co.meldator.colonysweepers.model.CSWorld1Model;

/**
 * The play manager drives this view; it fills the map and reports point and cash.
 */
public interface CSWorld1ViewInterface extends CSEventView
{
	// 모델에 연동된 스프라이트 생성 및 화면출력
	public abstract void makeSpriteAndDisplayModel(CSWorld1Model model);
	
	// 화면상 특정 행성 위치에 점령 상태를 표시
	public abstract void expressOccupation(int planetID);
	
	// (화면의 절대좌표)특정위치에 말풍선의 텍스트를 입력하고 보이도록 한다.
	public abstract void expressToolTip(float x, float y, String planetName);
	
	// 주어진 행성을 중심으로 화면전환
	// tPlanet = null ? 중점으로 할 플래닛이 없다는 뜻
	public abstract void setPositionAt(CSW1MPlanet tPlanet);

	public abstract void setPoint(int point);

	public abstract void setCash(int cash);

	/**
	 * callback is a reflected Method, such as one found by getMethod.
	 */
	public abstract void expressTutorial(CS_TUTORIAL_TYPE tutorialType, String sentence, Method callback);
}

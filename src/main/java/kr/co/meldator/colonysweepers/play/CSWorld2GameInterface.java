/*
 * Declares the calls a battle-space play manager makes on its game view. They cover creating and
 * removing sprites tied to models, drawing towers, squares, tooltips, bullets and wreckage, and
 * showing notifications, tutorials, timers and round counters. They also report victory or defeat.
 * Extending CSEventView, an implementation also serves the event system; CSW2PMMetis, for one,
 * calls expressTutorial with a reflective callback.
 */
package kr.co.meldator.colonysweepers.play;

import java.lang.reflect.Method;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.event.CSEventView;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSW2OEnemy;

public interface CSWorld2GameInterface extends CSEventView
{
	// 새로운 sprite를 생성하고 model과 연결하여 보여준다.
	public void makeSpriteAndDisplayModel(CSWorld2Model model);
	
	// 타워가 배치된 직후 View쪽의 작업
	public void makeSpriteAndDisplayTower(CSW2MTower tower, float radius, float borderThickness, float borderSpace);
	
	// 지정한 위치에 size 크기의 영역을 표시한다.
	public void printSquare(int x, int y, int size);
	
	// 지정한 위치에 툴팁 메시지를 표시한다.
	public void expressToolTip(float x, float y, String message);
	
	// 튜토리얼을 화면에 표시한다.
	public void expressTutorial(CS_TUTORIAL_TYPE tutorialType, String sentence, Method callback);
	
	public void victoryGame(CSW2BattleResult result);
	
	public void defeatGame(CSW2BattleResult result);
	
	public void appearNewEnemy(CSW2OEnemy enemy);
	
	// 모델과 연결된 스프라이트를 제거한다.
	public void destroyModelWithSprite(CSWorld2Model model);
	
	public void printRemainTime(int sec);
	
	public void printRemainRound(int current, int total);
	
	/**
	 * Same arguments as the UI interface's printBigNotification, which CSW2UIModel uses for the
	 * power-outage message.
	 */
	public void printBigNotification(CS_NOTIFICATION_TYPE type, String message);
	
	public void printSmallNotification(String message);

	public void printResourceProgress(int powerCapacity, int metalCapacity, int supplyCapacity, int orderCapacity);

	public void displayNextEnemy(CSW2MEnemy enemy, int round);

	public void expressEXP(int amount, int exp);

	public void addTowerWreckage(CSTowerWreckage wreckage);
	
	public void removeTowerWreckage(CSTowerWreckage wreckage);

	/**
	 * Receives an iterator rather than a collection, so the bullets can be walked once as handed
	 * over.
	 */
	void expressBullet(Iterator<CSBullet> iterator);

	void expressColonyDestroy();
	
	void expressShipDestroy();
}

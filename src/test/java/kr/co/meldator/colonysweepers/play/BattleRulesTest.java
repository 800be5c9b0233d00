package kr.co.meldator.colonysweepers.play;

import static kr.co.meldator.colonysweepers.play.CS_BUILDABLE_STATUS.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kr.co.meldator.colonysweepers.ai.CSAIMovableObjectAction;
import kr.co.meldator.colonysweepers.ai.CSAIMovableObjectAction.CSAI_ACTION_TYPE;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.util.CSCoordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the first battle, on the play manager of a planet's map with a view that only
 * records the calls it gets: the build checks, the grade, the route to the ship and how a battle
 * is won or lost in each map mode.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest extends BattleRig<CSW2PMNormal> {

	@Override
	CSW2PMNormal make(CSMapData map, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planet) {
		return new CSW2PMNormal(map, gameView, uiView, planet);
	}

	CSW2MEnemy crawlerAt(int x, int y) {
		CSW2MEnemy crawler = new CSW2MEnemy(CSObjectManager.getInsetance().getEnemy(1), 1);
		pm.addEnemy(crawler, x, y);
		pm.gameView.makeSpriteAndDisplayModel(crawler);
		return crawler;
	}

	/** The check for a new tower whose top-left cell is (x, y). */
	CS_BUILDABLE_STATUS build(int towerId, int x, int y) {
		CSW2MTower tower = new CSW2MTower(new CSUDTowerCard(towerId), true);
		return pm.checkBuildable(tower, CSCoordinate.ModelToViewX(x), CSCoordinate.ModelToViewY(y));
	}

	@Test
	public void buildChecks() throws Exception {
		battle(0);
		// The ship (28, 8; 4 x 8) powers the 10 x 10 cells centred on its middle (30, 12): x 25-34, y 7-16.
		assertEquals(TRUE, build(7, 25, 9));
		assertEquals(TRUE, build(7, 33, 15));
		assertEquals(TRUE_NO_POWER, build(7, 35, 9));
		assertEquals(TRUE_NO_POWER, build(7, 25, 17));
		assertEquals(TRUE, build(9, 40, 9)); // a power plant needs no power
		assertEquals(FALSE_OCCUPIED, build(7, 27, 9));
		assertEquals(FALSE_NO_LAND, build(7, 63, 9));
		assertEquals(FALSE_NO_METALTILE, build(4, 40, 9));
		assertEquals(TRUE, build(4, 36, 20)); // the metal field
		pm.uiModel.setPowerCurrent(29); // a gun turret takes 30 power and 50 metal
		assertEquals(FALSE_NO_RESOURCE, build(7, 25, 9));
		pm.uiModel.setPowerCurrent(30);
		pm.uiModel.setMetalAvailable(49);
		assertEquals(FALSE_NO_RESOURCE, build(7, 25, 9));
	}

	CS_BATTLE_RESULT_GRADE grade(boolean victory, int shipHp, int seconds) {
		pm.ship.setHp(shipHp);
		pm.frame = seconds * 30;
		return new CSW2BattleResult(pm, victory).grade();
	}

	@Test
	public void theGradeComesFromShipHpAndTime() throws Exception {
		battle(0); // limit 600 s: half of the score is the ship's HP share, half is speed up to 300 s
		assertEquals(CS_BATTLE_RESULT_GRADE.DIAMOND, grade(true, 1000, 300));
		assertEquals(CS_BATTLE_RESULT_GRADE.GOLD, grade(true, 900, 0));
		assertEquals(CS_BATTLE_RESULT_GRADE.SILVER, grade(true, 800, 0));
		assertEquals(CS_BATTLE_RESULT_GRADE.SILVER, grade(true, 1000, 450));
		assertEquals(CS_BATTLE_RESULT_GRADE.BRONZE, grade(true, 1000, 600));
		assertEquals(CS_BATTLE_RESULT_GRADE.NONE, grade(false, 1000, 10));
	}

	@Test
	public void aCrawlerFindsItsWayAroundTheRockToTheShip() throws Exception {
		battle(0); // the rock stands at (42, 10), 2 x 3; the ship at (28, 8)
		CSW2MEnemy crawler = crawlerAt(48, 10);
		int x = 48, y = 10;
		for (int step = 0; step < 100; step++) {
			pm.aiEngine.searchRoutes(5000000L);
			CSAIMovableObjectAction action = crawler.getAIRoute().getNextAction(x, y);
			if (action.type == CSAI_ACTION_TYPE.ATTACK) {
				assertSame(pm.ship, action.target);
				assertEquals(32, x); // right beside the ship's east side
				return;
			}
			if (action.type == CSAI_ACTION_TYPE.MOVE) {
				x += action.direction.dx;
				y += action.direction.dy;
				assertFalse(x + 1 >= 42 && x <= 43 && y + 1 >= 10 && y <= 12); // never through the rock
			}
		}
		throw new AssertionError("no way to the ship");
	}

	@Test
	public void howABattleIsWonOrLost() throws Exception {
		battle(0); // destroy the colony
		pm.colony.setHp(0);
		frames(1);
		assertTrue(calls.contains("victoryGame"));

		calls.clear();
		battle(0); // ... before the time runs out
		pm.remainTime = 1;
		frames(29);
		assertFalse(calls.contains("defeatGame"));
		frames(2);
		assertEquals(0, (int) pm.ship.getHp());
		assertTrue(calls.contains("defeatGame"));

		calls.clear();
		battle(2); // collect the marked power and metal
		pm.uiModel.setPowerMax(2000);
		pm.uiModel.setPowerCurrent(pm.mapData.markPower);
		pm.uiModel.setMetalAvailable(pm.mapData.markMetal);
		frames(60);
		assertTrue(calls.contains("victoryGame"));

		calls.clear();
		battle(1); // hold out: the colony falls when the last wave's last enemy is killed
		pm.waves = pm.colony.staticData.respawnNum - 1;
		crawlerAt(40, 20).setHp(0);
		frames(2);
		assertFalse(calls.contains("victoryGame"));
		CSW2MEnemy crawler = crawlerAt(40, 20);
		pm.waves = pm.colony.staticData.respawnNum;
		crawler.setHp(0);
		frames(2);
		assertTrue(calls.contains("victoryGame"));
	}
}

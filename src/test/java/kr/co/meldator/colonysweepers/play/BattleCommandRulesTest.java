package kr.co.meldator.colonysweepers.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSW2MTower.CS_TOWER_STATE;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules under the battle commands, on a planet's play manager with a view
 * that only records the calls it gets: damage against armour, selling and upgrading, switching a
 * power plant, the items, the next wave, the losses BattleRulesTest leaves out and the tips' flags.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleCommandRulesTest extends BattleRig<CSWorld2PlayManager> {

	/** The play manager the battle screen would make for this planet. */
	@Override
	CSWorld2PlayManager make(CSMapData map, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planet) {
		return CSPlayManagerFactory.createWordl2PlayManager(map, gameView, uiView, planet);
	}

	CSW2MTower build(int towerId, int x, int y) {
		CSW2MTower tower = new CSW2MTower(new CSUDTowerCard(towerId), true);
		pm.gameView.makeSpriteAndDisplayTower(tower, 0, 0, 0);
		pm.constructTower(tower, x, y, 0);
		return tower;
	}

	@Test
	public void armourTakesItsShareOfEachHit() throws Exception {
		battle(0);
		CSW2MTower turret = build(7, 25, 9);
		CSW2MEnemy crawler = new CSW2MEnemy(CSObjectManager.getInsetance().getEnemy(1), 1);
		pm.addEnemy(crawler, 40, 20);
		pm.gameView.makeSpriteAndDisplayModel(crawler);
		// 20 against armour 5: 5*5/(5+20) = 1, so 20 - 1*20/(1+20) leaves 19.
		assertEquals(19, crawler.weaponAttacked(20, turret.staticData.ocWeapon, false, turret, 1, 0, 99));
		assertEquals(81, (int) crawler.getHp());
		// The same bullet hurts again only after its interval, and never again physically.
		assertEquals(0, crawler.weaponAttacked(20, turret.staticData.ocWeapon, false, turret, 1, 50, 99));
		assertEquals(0, crawler.weaponAttacked(20, turret.staticData.ocWeapon, false, turret, 1, 100, 99));
		assertEquals(81, (int) crawler.getHp());
		// A critical hit counts double: 40 against armour 5 leaves 38.
		assertEquals(38, crawler.weaponAttacked(20, turret.staticData.ocWeapon, true, turret, 2, 0, 99));
		// The crawler's 10 against the ship's armour 20: 400/30 = 13.3, so 10 - 13.3*10/33.3 leaves 6.
		assertEquals(6, pm.ship.weaponAttacked(10, crawler.staticData.ocWeapon, false, crawler, 3, 0, 99));
	}

	@Test
	public void sellingRefundsHalfTheCostByHpAndUpgradingCostsTheNextLevel() throws Exception {
		battle(0);
		CSW2MTower turret = build(7, 25, 9);
		pm.uiModel.setPowerCurrent(0);
		pm.uiModel.setMetalAvailable(0);
		turret.setHp(turret.getMaxHp() / 2);
		pm.sellTower(turret);	// half of 30 power and 50 metal, at half HP
		assertEquals(7.5f, pm.uiModel.getPowerCurrent(), 0.01);
		assertEquals(12.5f, pm.uiModel.getMetalAvailable(), 0.01);
		pm.sellTower(turret);	// once only
		assertEquals(12.5f, pm.uiModel.getMetalAvailable(), 0.01);
		frames(1);
		assertFalse(pm.towers.contains(turret));
		assertEquals(0, pm.destroyTowerNum);	// sold, not destroyed

		CSW2MTower drill = build(4, 36, 20);	// 50 power and 100 metal to build
		float production = drill.getMetalProduction();
		pm.uiModel.setPowerCurrent(99);
		pm.uiModel.setMetalAvailable(200);
		assertFalse(pm.checkTowerUpgradable(drill));	// level 2 takes twice the build cost
		pm.uiModel.setPowerCurrent(100);
		assertTrue(pm.checkTowerUpgradable(drill));
		pm.towerUpgrade(drill);
		assertEquals(0, pm.uiModel.getPowerCurrent(), 0.01);
		assertEquals(0, pm.uiModel.getMetalAvailable(), 0.01);
		assertEquals(production * 1.5f, drill.getMetalProduction(), 0.01);
		pm.uiModel.setPowerCurrent(1000);
		pm.uiModel.setMetalAvailable(1000);
		assertEquals(production * 1.5f + pm.ship.getMetalProduction(), pm.uiModel.getMetalIncrement(), 0.01);
		pm.towerUpgrade(drill);	// level 3, for three times the cost
		assertEquals(1000 - 150, pm.uiModel.getPowerCurrent(), 0.01);
		assertFalse(pm.checkTowerUpgradable(drill));	// the last level
	}

	@Test
	public void aPowerPlantSwitchedOffLeavesTheTowersInItsFieldWithoutPower() throws Exception {
		battle(0);	// the ship's field ends at x 34
		CSW2MTower plant = build(9, 36, 9);
		CSW2MTower turret = build(7, 38, 9);	// powered only by the plant
		assertEquals(CS_TOWER_STATE.ON, turret.getState());
		float max = pm.uiModel.getPowerMax();
		pm.setTowerOFF(plant);
		frames(1);
		assertEquals(max - 600, pm.uiModel.getPowerMax(), 0.01);
		assertEquals(CS_TOWER_STATE.NO_POWER, turret.getState());
		pm.setTowerON(plant);
		frames(1);
		assertEquals(CS_TOWER_STATE.ON, turret.getState());
	}

	@Test
	public void itemsAddPowerAndMetalOrQueueShellsAndAreSpent() throws Exception {
		CSUserDataManager user = CSUserDataManager.getInsetance();
		for (int slot = 1; slot < 4; slot++) {
			user.addItemToSlot(44 + slot, slot);	// barrage, power, metal
		}
		battle(0);
		assertEquals(CS_ITEM_TYPE.PACKAGE, pm.onItemClick(0));	// an empty slot does nothing
		pm.uiModel.setPowerCurrent(500);
		pm.useItem(2, 0, 0);
		assertEquals(600, pm.uiModel.getPowerCurrent(), 0.01);
		float metal = pm.uiModel.getMetalAvailable();
		pm.useItem(3, 0, 0);
		assertEquals(metal + 100, pm.uiModel.getMetalAvailable(), 0.01);
		frames(10);
		pm.useItem(1, 400, 300);	// three shells, 5 frames apart
		assertEquals(3, pm.reservedBullets.size());
		frames(5);
		assertEquals(2, pm.reservedBullets.size());
		frames(10);
		assertTrue(pm.reservedBullets.isEmpty());
		for (int slot = 1; slot < 4; slot++) {
			assertNull(user.getItemFromSlot(slot));
		}
	}

	@Test
	public void theNextWaveComesEarlyOnlyHalfWayThroughAHatchAndNotInARepeat() throws Exception {
		battle(1);	// hold out; the first crawlers hatch after 300 colony steps
		frames(300);	// rate about 1/3
		pm.setRespawnAcceleration();
		assertFalse(pm.isRespawnAcceleration());
		frames(150);
		pm.setRespawnAcceleration();
		assertTrue(pm.isRespawnAcceleration());
		frames(3);
		assertEquals(1, pm.waves);
		assertTrue(pm.colony.isInRepeat());	// the crawlers' second group follows 10 steps later
		pm.setRespawnAcceleration();
		assertFalse(pm.isRespawnAcceleration());
	}

	@Test
	public void lossesBattleRulesTestLeavesOut() throws Exception {
		battle(2);	// collect: the time runs out
		pm.remainTime = 1;
		frames(30);
		assertTrue(calls.contains("defeatGame"));

		calls.clear();
		battle(1);	// hold out: no time limit, but the ship can fall
		int time = pm.remainTime;
		frames(60);
		assertEquals(time, pm.remainTime);
		pm.ship.setHp(0);
		frames(1);
		assertTrue(calls.contains("defeatGame"));
	}

	@Test
	public void eachTipIsShownUntilItsOwnPlanetIsWon() throws Exception {
		for (int planet : new int[] { 1, 6, 11, 12 }) {
			battle(planet);
			assertNotEquals(CSW2PMNormal.class, pm.getClass());
			pm.colony.setHp(0);
			frames(1);
			battle(planet);
			assertEquals("planet " + planet, CSW2PMNormal.class, pm.getClass());
		}
	}
}

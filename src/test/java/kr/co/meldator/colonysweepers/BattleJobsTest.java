package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerWorld2;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LMap;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.model.CSW2MTower.CS_TARGETING_MODE;
import kr.co.meldator.colonysweepers.model.CSW2MTower.CS_TOWER_STATE;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;
import kr.co.meldator.colonysweepers.scene.GameScene;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSCoordinate;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Battles on the planets after the first, started from the universe by a
 * player whose save game owns the planets before them, and played by touches.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobsTest {

	GameHost game;

	/**
	 * Starts the app on a save game that owns the planets before this one and has seen the tips,
	 * lets setup add to it, logs in and starts the planet's battle from the universe.
	 */
	void startBattle(int planet, boolean tipsSeen, Runnable setup) {
		game = Universe.enter(0, 0);
		CSUserDataManager user = CSUserDataManager.getInsetance();
		for (int id = 0; id < planet; id++) {
			user.updatePlanet(id, CS_BATTLE_RESULT_GRADE.BRONZE, 300);
		}
		if (tipsSeen) {
			for (int flag = 4; flag <= 7; flag++) {
				user.setAppearedTutorial(flag);
			}
			user.setAppearedEvent(1);	// Io's words before its first battle
		}
		setup.run();
		Universe.login(game);
		Matcher at = Pattern.compile("text=\"" + CSObjectManager.getInsetance().getPlanet(planet).getName()
				+ "\" opacity=150 at \\((-?\\d+),(-?\\d+)\\)").matcher(game.screen());
		assertTrue(at.find());
		game.tap(Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2)) + 49);
		game.waitSeconds(1);
		game.tap("btnNext");
		game.waitSeconds(1);
		game.tap("btnStart");
		game.waitForScene(GameScene.class);	// the loading screen reads the map
		assertEquals(GameScene.class, game.scene().getClass());
	}

	/** As startBattle, up to the moment the ship has landed and the battle runs. */
	void battle(int planet, Runnable setup) {
		startBattle(planet, true, setup);
		for (int i = 0; i < 40 && pm().getFrame() == 0; i++) {
			game.waitSeconds(0.25);
		}
		assertTrue(pm().getFrame() > 0);
		game.waitSeconds(1);	// the bars slide in
	}

	static final Runnable NOTHING = () -> {};

	LayerWorld2 layer() {
		return (LayerWorld2) game.scene().getChildren().get(0);
	}

	CSWorld2PlayManager pm() {
		return FirstBattleTest.field(layer(), "pm");
	}

	CSW2LMap map() {
		return FirstBattleTest.field(layer(), "layerMap");
	}

	CSW2UIModel ui() {
		return FirstBattleTest.field(pm(), "uiModel");
	}

	List<CSW2MTower> towers() {
		return FirstBattleTest.field(pm(), "towers");
	}

	CSWorld2Model colony() {
		return FirstBattleTest.field(pm(), "colony");
	}

	/** Lets the battle run until the screen shows the text, for at most this much game time. */
	void waitFor(String text, int seconds) {
		for (int i = 0; i < seconds && !game.screen().contains(text); i++) {
			game.waitSeconds(1);
		}
		assertTrue(text, game.screen().contains(text));
	}

	/** The screen point (layout units) of the corner of map cell (x, y), where the camera has it now. */
	CGPoint onScreen(int x, int y) {
		CGPoint p = map().convertToWorldSpace(CGPoint.ccp(CSCoordinate.ModelToViewX(x), CSCoordinate.ModelToViewY(y)));
		return CGPoint.ccp(p.x / CSContext.scale, p.y / CSContext.scale);
	}

	/** Taps the middle of the 2 x 2 tower whose top-left cell is (x, y). */
	void tapTower(int x, int y) {
		CGPoint p = onScreen(x + 1, y + 1);
		game.tap(p.x, p.y);
	}

	/** Picks the card in this deck slot of the build panel, drags its tower onto (x, y) and builds it. */
	void build(int slot, int x, int y) {
		game.tap(318 + 110 * slot, 55);
		drag(map().buildingTower.getRect(), x, y);
		game.tap("btnConstruct");
	}

	/** Drags on the right half of the screen, which moves what is being placed, until its top-left cell is (x, y). */
	void drag(CGRect at, int x, int y) {
		int dx = x - CSCoordinate.ViewToModelX(at.origin.x), dy = y - CSCoordinate.ViewToModelY(at.origin.y + at.size.height);
		game.drag(900, 300, 900 + dx * 24 / CSContext.scale, 300 - dy * 24 / CSContext.scale);
	}

	CSW2MTower towerAt(int x, int y) {
		for (CSW2MTower tower : towers()) {
			if (tower.modelX == x && tower.modelY == y) {
				return tower;
			}
		}
		return null;
	}

	@Test
	public void aTowerIsSwitchedOffAndOnUpgradedAndSold() {
		battle(0, () -> CSUserDataManager.getInsetance().switchTowerCardToDeck(addCard(4), 2));
		build(1, 25, 9);	// a gun turret
		build(2, 36, 20);	// a metal drill on the metal field
		CSW2MTower turret = towerAt(25, 9), drill = towerAt(36, 20);
		assertNotNull(turret);
		assertNotNull(drill);

		float increment = ui().getPowerIncrement();
		tapTower(25, 9);
		Universe.tap(game, "onUiClick", 0);	// ON: switches it off
		assertEquals(CS_TOWER_STATE.OFF, turret.getState());
		assertEquals(increment + 1, ui().getPowerIncrement(), 0.01);	// its upkeep is saved
		tapTower(25, 9);
		Universe.tap(game, "onUiClick", 1);	// OFF: switches it on again
		assertEquals(CS_TOWER_STATE.ON, turret.getState());
		assertEquals(increment, ui().getPowerIncrement(), 0.01);

		float metal = ui().getMetalAvailable(), power = ui().getPowerCurrent(), production = drill.getMetalProduction();
		tapTower(36, 20);
		Universe.tap(game, "onUiClick", 5);	// UPGRADE
		assertEquals(2, drill.getMetalLevel());
		assertEquals(production * 1.5f, drill.getMetalProduction(), 0.01);
		assertEquals(metal - 200, ui().getMetalAvailable(), 3);	// twice the build cost
		assertEquals(power - 100, ui().getPowerCurrent(), 3);

		metal = ui().getMetalAvailable();
		tapTower(25, 9);
		Universe.tap(game, "onUiClick", 2);	// SELL: half the build cost back at full HP
		assertEquals(metal + 25, ui().getMetalAvailable(), 3);
		game.waitSeconds(0.1);
		assertFalse(towers().contains(turret));
	}

	/** Drags on the map so that the point 96 left of and 96 above the finger, where the game aims, ends on cell (x, y). */
	void aimAt(int x, int y) {
		CGPoint p = onScreen(x, y);
		game.drag(p.x + 96 + 50, p.y - 96 + 50, p.x + 96, p.y - 96);
	}

	@Test
	public void aBarrageFallsWhereTappedWithoutADrag() {
		battle(0, () -> CSUserDataManager.getInsetance().addItemToSlot(45, 1));
		game.tap("btnItem");
		Universe.tap(game, "onClickItem", 1);
		CGPoint p = onScreen(18, 11);
		float hp = colony().getHp();
		game.tap(p.x + 96, p.y - 96);	// on the colony
		game.waitSeconds(3);
		assertTrue(colony().getHp() < hp);
	}

	@Test
	public void aTowerTargetsByModeOrByHand() {
		battle(0, NOTHING);
		build(1, 25, 9);
		CSW2MTower turret = towerAt(25, 9);
		tapTower(25, 9);
		Universe.tap(game, "onUiClick", 3);	// MODE
		Universe.tap(game, "onModeClick", 1);	// least HP
		assertEquals(CS_TARGETING_MODE.LEAST_HP, turret.getTargetingState());
		tapTower(25, 9);
		Universe.tap(game, "onUiClick", 3);
		Universe.tap(game, "onModeClick", 5);	// by hand
		aimAt(21, 12);	// the colony's east side
		assertEquals(CS_TARGETING_MODE.MANUAL, turret.getTargetingState());
		assertSame(colony(), turret.target);
	}

	@Test
	public void theFourBattleItems() {
		battle(0, () -> {
			for (int slot = 0; slot < 4; slot++) {
				CSUserDataManager.getInsetance().addItemToSlot(44 + slot, slot);	// tree, barrage, power, metal
			}
		});
		build(0, 25, 9);	// a power plant: room for more power
		game.tap("btnItem");
		float power = ui().getPowerCurrent(), metal = ui().getMetalAvailable();
		Universe.tap(game, "onClickItem", 3);
		assertEquals(metal + 100, ui().getMetalAvailable(), 1);
		Universe.tap(game, "onClickItem", 2);
		assertEquals(power + 100, ui().getPowerCurrent(), 2);

		Universe.tap(game, "onClickItem", 1);	// the barrage: aim at the colony
		aimAt(18, 11);
		assertEquals(3, FirstBattleTest.<Collection<?>>field(pm(), "reservedBullets").size());	// three shells
		float hp = colony().getHp();
		game.waitSeconds(3);
		assertTrue(colony().getHp() < hp);

		List<?> trees = FirstBattleTest.field(pm(), "trees");
		int planted = trees.size();
		Universe.tap(game, "onClickItem", 0);	// the seed: a tree to place and build
		drag(map().tempTree.getRect(), 40, 6);
		game.tap("btnConstruct");
		assertEquals(planted + 1, trees.size());
		for (int slot = 0; slot < 4; slot++) {
			assertEquals(null, CSUserDataManager.getInsetance().getItemFromSlot(slot));
		}
		assertFalse(game.screen().contains("selector=onClickItem"));
	}

	@Test
	public void panZoomMinimapAndPanel() {
		battle(0, NOTHING);
		float x = map().getPosition().x, y = map().getPosition().y;
		game.drag(700, 400, 500, 350);	// pan: the map follows the finger
		assertEquals(x - 200, map().getPosition().x, 25);
		assertEquals(y - 50, map().getPosition().y, 25);
		x = map().getPosition().x;
		game.waitSeconds(1);	// and glides on
		assertTrue(map().getPosition().x < x - 10);
		game.tap(252, 75);	// the minimap's east end: the map's east edge comes to the screen's
		assertEquals(-(map().mapData.getWidth() * 96 - 1280), map().getPosition().x, 0.1);
		game.pinch(700, 400, 400, 100);	// fingers together: zoom out, as far as the whole map fits
		assertTrue(map().getScale() < 1);
		assertEquals(720f / (map().mapData.getHeight() * 96 + 170 + 240), map().getScale(), 0.01);
		game.tap("onClickDown");
		game.waitSeconds(0.5);
		assertTrue(game.screen().contains("selector=onClickUp"));
		game.tap("onClickUp");
		game.waitSeconds(0.5);
		assertTrue(game.screen().contains("selector=onClickDown"));
	}

	@Test
	public void theNextWaveComesEarlyOnAHoldOutMap() {
		battle(1, NOTHING);
		waitFor("selector=onClickNextWave at", 30);
		int waves = FirstBattleTest.field(pm(), "waves");
		game.tap("onClickNextWave");
		game.waitSeconds(0.2);
		assertEquals(waves + 1, (int) FirstBattleTest.field(pm(), "waves"));
	}

	@Test
	public void wordsBeforeTheBattleAndTheNotices() {
		startBattle(1, false, NOTHING);	// Io, the first time: the navigator speaks before the ship lands
		assertTrue(game.screen().contains("text=\"Io is full of creatures, commander.\""));
		game.tap("onClickDialogueBg");
		assertTrue(game.screen().contains("text=\"Hold out until the last wave is over!\""));
		game.tap("onClickDialogueSkip");
		assertTrue(game.screen().contains("text=\"You got 100 Points!\""));
		assertEquals(0, pm().getFrame());
		game.tap("onClickDialogueBg");
		assertEquals(100, CSUserDataManager.getInsetance().getPoint());
		waitFor("selector=onClickTutorial", 10);	// Io's tip
		game.tap("onClickTutorial");
		waitFor("text=\"lv.1 Crawler has appeared!\"", 40);	// a wave hatches
		waitFor("text=\"Your ship is under attack!\"", 40);
		game.tap("onClick");	// the notice's button takes it away
		assertFalse(game.screen().contains("text=\"Your ship is under attack!\""));
	}

	/** Lets the battle run to its end and opens the result. */
	String finish(int seconds) {
		waitFor("selector=btnResult", seconds);
		String button = game.screen().contains("victory_off") ? "victory" : "defeat";
		game.tap("btnResult");
		game.waitSeconds(10);
		return button;
	}

	@Test
	public void withoutTowersTheShipFallsAndTheColonyStands() {
		battle(3, NOTHING);	// Callisto: destroy the colony
		assertEquals("defeat", finish(200));
		assertTrue(game.screen().contains("image=w3/title_defeat.png"));
		assertEquals(CS_BATTLE_RESULT_GRADE.NONE, CSUserDataManager.getInsetance().getPlanet(3).getGrade());
	}

	@Test
	public void holdingOutUntilTheLastWaveIsClearedWins() {
		battle(1, NOTHING);	// Io: hold out
		for (int y = 7; y <= 15; y += 2) {
			build(1, 25, y);	// gun turrets on the creatures' way to the ship
		}
		assertEquals("victory", finish(200));
		assertTrue(game.screen().contains("image=w3/title_victory.png"));
		assertTrue(CSUserDataManager.getInsetance().isUserPlanet(1));
	}

	@Test
	public void collectingTheMarkedPowerAndMetalWins() {
		battle(2, NOTHING);	// Europa: 1500 power and 300 metal
		build(0, 33, 7);	// a power plant stores enough power
		build(1, 25, 9);	// two gun turrets keep the creatures off
		build(1, 25, 13);
		assertEquals("victory", finish(200));
		assertTrue(CSUserDataManager.getInsetance().isUserPlanet(2));
	}

	@Test
	public void theTipsOfIoElaraCarmeAndMetis() {
		for (int planet : new int[] { 1, 6, 11, 12 }) {
			startBattle(planet, false, () -> CSUserDataManager.getInsetance().setAppearedEvent(1));
			waitFor("selector=onClickTutorial", 10);
			int frame = pm().getFrame();
			game.waitSeconds(1);
			assertEquals(frame, pm().getFrame());	// the battle waits for the tip
			game.tap("onClickTutorial");
			if (planet == 6) {	// Elara has a second one
				waitFor("selector=onClickTutorial", 2);
				game.tap("onClickTutorial");
			}
			game.waitSeconds(1);
			assertTrue(pm().getFrame() > frame);
		}
		build(1, 25, 9);	// Metis: three turrets take the colony
		build(1, 25, 12);
		build(1, 25, 15);
		assertEquals("victory", finish(60));
		assertTrue(CSUserDataManager.getInsetance().isAppearedTutorial(6));
		startBattle(12, false, NOTHING);	// the next battle on Metis: no tip stops it
		for (int i = 0; i < 40 && pm().getFrame() <= 30; i++) {
			game.waitSeconds(0.25);
		}
		assertTrue(pm().getFrame() > 30);
		assertFalse(game.screen().contains("selector=onClickTutorial"));
	}

	@Test
	public void aDeckCardsNewPointsAreSpentOnTheResult() throws Exception {
		battle(0, () -> {
			CSUDTowerCard turret = CSUserDataManager.getInsetance().getTowerCardFromDeck(1);
			turret.increaseBattleExp(480);	// earlier battles took it near level 2
			turret.applyAndResetExp(0);
		});
		build(1, 25, 9);
		build(1, 25, 12);
		build(1, 25, 15);
		finish(60);
		CSUDTowerCard turret = CSUserDataManager.getInsetance().getTowerCardFromDeck(1);
		assertEquals(2, (int) turret.getLevel());
		assertEquals(8, turret.getPoint());	// 4 new ones
		Matcher card = Pattern.compile("CSW1SCard at \\((\\d+),(\\d+)\\)").matcher(game.screen());
		assertTrue(card.find() && card.find());	// the second deck card
		game.tap(Integer.parseInt(card.group(1)), Integer.parseInt(card.group(2)));
		assertTrue(game.screen().contains("CSW1LCardDetail"));
		Universe.tap(game, "onClickPlus", 1);	// HP
		Universe.tap(game, "onClickPlus", 1);
		Universe.tap(game, "onClickPointMenu", 1);	// confirm
		game.tap("btnClose");
		assertFalse(game.screen().contains("CSW1LCardDetail"));
		CSUDTowerCard saved = Universe.saved(game).getTowerCardFromDeck(1);
		assertEquals(7, saved.id);
		assertEquals(2, saved.getpHp());
		assertEquals(6, saved.getPoint());
	}

	static CSUDTowerCard addCard(int tower) {
		CSUDTowerCard card = new CSUDTowerCard(tower);
		CSUserDataManager.getInsetance().addTowerCard(card);
		return card;
	}
}

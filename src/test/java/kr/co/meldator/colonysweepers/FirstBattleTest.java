package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.LayerWorld2;
import kr.co.meldator.colonysweepers.layer.LayerWorld3;
import kr.co.meldator.colonysweepers.layer.w2.CSW2LMap;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.model.CSW2MEnemy;
import kr.co.meldator.colonysweepers.model.CSW2MShip;
import kr.co.meldator.colonysweepers.model.CSW2MTower;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CSW2BattleResult;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;
import kr.co.meldator.colonysweepers.scene.GameScene;
import kr.co.meldator.colonysweepers.scene.LodingScene;
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.scene.World3Scene;
import kr.co.meldator.colonysweepers.userdata.CSUDBattleResult;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSCoordinate;

import org.cocos2d.types.CGRect;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * A member's first Start leads to planet 0's tutorial battle (the title's jobs are in
 * TitleScreenTest); it is played as a player does, by touches and keys.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstBattleTest {

	GameHost game;

	/** A member starts the game; before the tutorial is done, Start leads to planet 0's battle. */
	void start() {
		game = new GameHost();
		game.server.register(TitleScreenTest.FBID, "Ace");
		game.waitSeconds(5);
		game.tap("_onClickStart");
	}

	/** Up to the ship's landing, when the tutorial's first box points at it. */
	void toBattle() {
		start();
		waitFor(line(24));
	}

	/** Lets the game run until the screen shows the text, for at most 30 s. */
	void waitFor(String text) {
		for (int i = 0; i < 120 && !game.screen().contains(text); i++) {
			game.waitSeconds(0.25);
		}
		assertTrue(text, game.screen().contains(text));
	}

	/** The first line of a script, which the tutorial box shows as one label. */
	static String line(int script) {
		return CSObjectManager.getInsetance().getScript(script).split("\n")[0];
	}

	LayerWorld2 battle() {
		return (LayerWorld2) game.scene().getChildren().get(0);
	}

	CSWorld2PlayManager pm() {
		return (CSWorld2PlayManager) field(battle(), "pm");
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("no field " + name);
	}

	/** Drags on the right half of the screen, which moves the tower being placed, until its top-left cell is (x, y). */
	void dragTowerTo(int x, int y) {
		CGRect at = ((CSW2LMap) field(battle(), "layerMap")).buildingTower.getRect();
		int dx = x - CSCoordinate.ViewToModelX(at.origin.x), dy = y - CSCoordinate.ViewToModelY(at.origin.y + at.size.height);
		game.drag(900, 300, 900 + dx * 24 / CSContext.scale, 300 - dy * 24 / CSContext.scale);
	}

	/** The ten steps of the guided battle, each done as its box asks. */
	void tutorial() {
		for (int step = 24; step <= 26; step++) { // the ship, the colony, the mission
			waitFor(line(step));
			game.tap("onClickTutorial");
		}
		waitFor(line(27));
		game.tap(317, 56); // the first card
		for (int step = 28; step <= 29; step++) { // the tower, the right panel
			waitFor(line(step));
			game.tap("onClickTutorial");
		}
		waitFor(line(30));
		dragTowerTo(33, 15); // onto the marked square
		waitFor(line(31));
		game.tap("btnConstruct");
		waitFor(line(32)); // the power bar
		game.tap("onClickTutorial");
		waitFor(line(33));
		game.tap("onClickTutorial");
	}

	/** Builds a gun turret from the second card with its top-left cell at (x, y). */
	void buildTurret(int x, int y) {
		game.tap(428, 55);
		dragTowerTo(x, y);
		game.tap("btnConstruct");
	}

	/** After the tutorial: three gun turrets west of the ship, within reach of the colony, until it falls. */
	void win() {
		buildTurret(25, 9);
		buildTurret(25, 12);
		buildTurret(25, 15);
		waitFor("selector=btnResult");
	}

	void retreat() {
		game.tap("btnPause");
		game.tap("btnRetreat");
		waitFor("selector=btnResult");
	}

	/** The result screen, once its bars have filled. */
	void toResult() {
		game.tap("btnResult");
		assertEquals(World3Scene.class, game.scene().getClass());
		game.waitSeconds(10);
	}

	@Test
	public void theLoadingScreenReadsThePlanetsMap() throws Exception {
		start();
		boolean loading = false;
		for (int i = 0; i < 600 && !(game.scene() instanceof GameScene); i++) {
			loading |= game.scene() instanceof LodingScene && game.screen().contains("LayerLoding");
			game.waitSeconds(1 / 30.0);
		}
		assertTrue(loading);
		CSMapData planet0 = (CSMapData) new ObjectInputStream(game.activity.getAssets()
				.open(CSObjectManager.getInsetance().getPlanet(0).mapFilePath)).readObject();
		CSMapData shown = ((CSW2LMap) field(battle(), "layerMap")).mapData.getMapData();
		assertEquals(planet0.getName(), shown.getName());
		assertEquals(planet0.mode, shown.mode);
		assertEquals(planet0.spaceWidth, shown.spaceWidth);
		assertEquals(planet0.spaceHeight, shown.spaceHeight);
		assertEquals(planet0.tileWidth * planet0.tileHeight, game.screen().split("CSSMap image=GRASSFIELD").length - 1);
	}

	@Test
	public void theShipLandsAndCrawlersFindTheirWayToIt() {
		toBattle();
		CSW2MShip ship = pm().getShip();
		assertEquals(28, ship.modelX); // where the map puts it
		assertEquals(8, ship.modelY);
		tutorial();
		for (int i = 0; i < 160 && ship.getHp() == ship.getMaxHp(); i++) {
			game.waitSeconds(0.25);
		}
		assertTrue(ship.getHp() < ship.getMaxHp());
		boolean beside = false;
		for (CSW2MEnemy enemy : FirstBattleTest.<List<CSW2MEnemy>>field(pm(), "enemys")) {
			int w = enemy.object.collisionType.width;
			beside |= !enemy.isInAir() && enemy.modelX + w >= ship.modelX && enemy.modelX <= ship.modelX + 4
					&& enemy.modelY + w >= ship.modelY && enemy.modelY <= ship.modelY + 8;
		}
		assertTrue(beside);
	}

	@Test
	public void aTowerIsBuiltFromACardByTouch() {
		toBattle();
		tutorial();
		List<CSW2MTower> towers = field(pm(), "towers");
		int built = towers.size();
		float metal = metal();
		game.tap(428, 55); // the Gun Turret card
		dragTowerTo(27, 9); // half on the ship
		assertTrue(game.screen().contains("image=w2/map/build/build_off.png"));
		game.tap("btnConstruct");
		assertEquals(built, towers.size());
		dragTowerTo(36, 9); // outside every power field: it may stand there, unpowered
		assertTrue(game.screen().contains("image=w2/map/tower/energy.png"));
		dragTowerTo(25, 9);
		assertFalse(game.screen().contains("image=w2/map/tower/energy.png"));
		game.tap("btnConstruct");
		assertEquals(built + 1, towers.size());
		CSW2MTower turret = towers.get(built);
		assertEquals(7, turret.object.id);
		assertEquals(25, turret.modelX);
		assertEquals(9, turret.modelY);
		assertEquals(metal - 50, metal(), 0.01);
	}

	float metal() {
		return ((CSW2UIModel) field(pm(), "uiModel")).getMetalAvailable();
	}

	/** Taps the centre of the first picture with this image name. */
	void tapImage(String image) {
		Matcher at = Pattern.compile("image=" + image + " at \\((-?\\d+),(-?\\d+)\\)").matcher(game.screen());
		assertTrue(image, at.find());
		game.tap(Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2)));
	}

	@Test
	public void aTouchedUnitShowsItsStats() {
		toBattle();
		tutorial();
		tapImage("colony11");
		assertEquals(field(pm(), "colony"), pm().getUILinkedModel());
		assertTrue(game.screen().contains("text=\"Hive Colony\""));
		assertTrue(game.screen().contains("text=\"1000/1000\""));
		tapImage("Sweeper Ship0");
		assertEquals(pm().getShip(), pm().getUILinkedModel());
		assertTrue(game.screen().contains("text=\"Sweeper Ship\""));
	}

	@Test
	public void pauseResumeSettingsAndRetreat() {
		toBattle();
		tutorial();
		game.tap("btnPause");
		int frame = pm().getFrame();
		game.waitSeconds(1);
		assertEquals(frame, pm().getFrame());
		game.tap("btnResume");
		game.waitSeconds(1);
		assertTrue(pm().getFrame() > frame);
		assertFalse(game.screen().contains("selector=btnResume"));
		game.keyBack(); // the back key pauses as well
		game.tap("btnSettings");
		assertTrue(game.screen().contains("LayerSettings"));
		game.tap("onClickClose");
		assertFalse(game.screen().contains("LayerSettings"));
		game.tap("btnRetreat");
		waitFor("image=w2/ui/result/defeat_off.png selector=btnResult");
		assertEquals(CS_BATTLE_RESULT_GRADE.NONE, CSUserDataManager.getInsetance().getBattleResult().grade);
	}

	@Test
	public void aVictoryIsGradedSentAndSaved() throws Exception {
		toBattle();
		tutorial();
		win();
		CSW2BattleResult result = field(battle(), "result");
		assertNotEquals(CS_BATTLE_RESULT_GRADE.NONE, result.grade());
		boolean logged = false;
		for (JSONObject log : FirstBattleTest.<List<JSONObject>>field(game.server, "logs")) {
			logged |= log.getInt("EVENT") == CS_USER_EVENT.VICTORY_BATTLE.ordinal() && log.getInt("VAL0") == 0
					&& log.getInt("VAL1") == result.grade().ordinal();
		}
		assertTrue(logged);
		Map<Integer, Map<String, Integer>> scores = field(game.server, "planetScores");
		assertTrue(scores.get(0).get(TitleScreenTest.FBID) > 0);

		game = new GameHost(); // the app starts again on the files the battle saved
		CSUserDataManager saved = CSUserDataManager.getInsetance();
		assertEquals(result.grade(), saved.getPlanet(0).getGrade());
		assertEquals(result.playTime(), saved.getPlanet(0).getTime());
		assertEquals(result.totalPoint(), saved.getPoint());
		CSUDBattleResult last = saved.getBattleResult();
		assertEquals(0, last.planetID);
		assertEquals(result.grade(), last.grade);
	}

	@Test
	public void theGuidedBattleTakesTenStepsAndEndsWithTheTutorialDone() {
		toBattle();
		int frame = pm().getFrame();
		game.waitSeconds(1); // the battle waits while a box is open
		assertEquals(frame, pm().getFrame());
		assertFalse(CSUserDataManager.getInsetance().isAppearedTutorial(0));
		tutorial();
		CSW2MTower first = FirstBattleTest.<List<CSW2MTower>>field(pm(), "towers").get(0);
		assertEquals(9, first.object.id); // the first card's power plant, on the marked square
		assertEquals(33, first.modelX);
		assertEquals(15, first.modelY);
		assertFalse(game.screen().contains("selector=onClickTutorial"));
		win();
		assertTrue(CSUserDataManager.getInsetance().isAppearedTutorial(0));
	}

	@Test
	public void theResultShowsTheBattleAndALossShowsAnInterstitial() {
		toBattle();
		retreat();
		toResult();
		assertTrue(game.screen().contains("image=w3/title_defeat.png"));
		assertEquals(1, ShadowLog.getLogsForTag("Chartboost").size());

		toBattle(); // the app again: the tutorial is not done yet
		tutorial();
		win();
		CSW2BattleResult result = field(battle(), "result");
		toResult();
		String screen = game.screen();
		assertTrue(screen.contains("image=w3/title_victory.png"));
		assertTrue(screen.contains("image=w1/info_planet/" + result.grade().name().toLowerCase() + ".png"));
		assertTrue(screen.contains("text=\"Ganymede\""));
		assertTrue(screen.contains("text=\"" + CSContext.getTimeToString(result.playTime()) + "\""));
		assertTrue(screen.contains("text=\"" + result.totalPoint() + "\""));
		assertTrue(screen.contains("text=\"" + result.killEnemy() + "\""));
		assertTrue(screen.contains("text=\"" + result.powerProduct() + "\""));
		assertTrue(result.afterExpRate(0) > 0 && result.afterExpRate(1) > 0); // both deck cards gained experience
		assertEquals(1, ShadowLog.getLogsForTag("Chartboost").size()); // none after a victory
	}

	@Test
	public void aVictoryGrantsOneOfThreeBoxes() throws Exception {
		toBattle();
		tutorial();
		win();
		toResult();
		game.tap("btnNext");
		int[] boxes = field(battle3(), "rewardNum");
		assertEquals(3, game.screen().split("selector=onClickBox").length - 1);
		int points = CSUserDataManager.getInsetance().getPoint();
		int gems = CSUserDataManager.getInsetance().getInventoryGem().size();
		game.tap("onClickBox"); // the last one drawn: the third
		int reward = boxes[2];
		for (CSUserDataManager data : new CSUserDataManager[] { CSUserDataManager.getInsetance(),
				(CSUserDataManager) new ObjectInputStream(game.activity.openFileInput("user.csu")).readObject() }) {
			assertEquals(points + (reward == 68 ? 100 : 0), data.getPoint());
			assertEquals(gems + (reward == 43 ? 1 : 0), data.getInventoryGem().size());
		}
		game.waitSeconds(2);
		game.tap("onClickOk");
		assertEquals(UniverseScene.class, game.scene().getClass());
	}

	LayerWorld3 battle3() {
		return (LayerWorld3) game.scene().getChildren().get(0);
	}

	@Test
	public void afterALossAnyKeyLeadsBackToTheUniverse() {
		toBattle();
		retreat();
		toResult();
		game.keyBack();
		assertEquals(UniverseScene.class, game.scene().getClass());
	}
}

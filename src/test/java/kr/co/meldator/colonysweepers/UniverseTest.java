/*
 * Drives the universe screens end to end: the star map and its scrolling, the ranking panel,
 * planet tickets, planet info, the deck screen, card points, the first victory's dialogue, back
 * navigation, the profile and the cash shop. Most tests build a save game with Universe.enter and
 * adjust it through the CSUserDataManager singleton. They then call Universe.login, which saves
 * that state and logs in from the title. Assertions read the text dump from game.screen, the top
 * bar's digits through Universe.topBar, and the save file through Universe.saved.
 */
package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.meldator.colonysweepers.inapp.PurchaseActivity;
import kr.co.meldator.colonysweepers.layer.w1.card.CSW1LCardDeckBeforeWillDelete;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;
import kr.co.meldator.colonysweepers.scene.GameScene;
import kr.co.meldator.colonysweepers.scene.MainScene;
import kr.co.meldator.colonysweepers.scene.World0Scene;
import kr.co.meldator.colonysweepers.userdata.CSUDBattleResult;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSPlanetTicket;

import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The universe (UniverseScene / LayerWorld1), reached from the title by a player past the first battle. */
@RunWith(RobolectricTestRunner.class)
public class UniverseTest {

	/**
	 * Written by each test or by the helpers ownUpToSinope and deckScreen, so a test reads it only
	 * after one of them has run.
	 */
	GameHost game;

	/**
	 * theGlobalRankingListsFriends sets this system property, and it would otherwise stay set for
	 * later tests in the same JVM.
	 */
	@After
	public void noFriends() {
		System.clearProperty("facebook.friends");
	}

	@Test
	public void theUniverseShowsProgressPointsAndCash() {
		game = Universe.enter(1234, 56);
		// Set before login, and login saves it, so the game loaded after login owns planet 0.
		CSUserDataManager.getInsetance().updatePlanet(0, CS_BATTLE_RESULT_GRADE.GOLD, 300);
		Universe.login(game);
		// topBar reads digits from the sprite texture paths, so 1234 and 56 check the numbers as
		// drawn.
		assertEquals(1234, Universe.topBar(game, false));
		assertEquals(56, Universe.topBar(game, true));
		String screen = game.screen();
		assertTrue(screen.contains("image=w1/info_planet/gold.png"));	// planet 0 is the player's, with its medal
		assertTrue(screen.contains("image=DESERT0"));					// planet 1 is open
		assertTrue(screen.contains("image=PLATFORM3"));					// planet 2 is still locked
	}

	@Test
	public void draggingScrollsTheStarMap() {
		game = Universe.enter(0, 0);
		Universe.login(game);
		// Ganymede sits at (250,300) before the drag. A 400-pixel drag to the left plus the glide
		// leaves it at a negative x, which is all the prefix check asks.
		assertTrue(game.screen().contains("image=GRASSFIELD0 at (250,300)"));	// Ganymede
		game.drag(500, 130, 100, 130);
		game.waitSeconds(1);	// the map glides on after the finger
		assertTrue(game.screen().contains("image=GRASSFIELD0 at (-"));
	}

	@Test
	public void theGlobalRankingListsFriends() {
		// Set before the host starts. Both accounts are registered on the server, so the ranking
		// lists Ace and Buddy.
		System.setProperty("facebook.friends", "100000000000002");
		game = Universe.enter(0, 0);
		game.server.register("100000000000002", "Buddy");
		Universe.login(game);
		String screen = game.screen();
		assertTrue(screen.contains("text=\"Ace\""));
		assertTrue(screen.contains("text=\"Buddy\""));
		// Closing the ranking panel leaves an onClickOpen button in its place.
		game.tap("onClickClose");
		game.waitSeconds(1);
		assertTrue(game.screen().contains("selector=onClickOpen"));
	}

	/** A save game that owns planets 0-7, so that Sinope (8, a ticket planet) is the frontmost open one, centred at (320,300). */
	void ownUpToSinope(int points) {
		// Each of planets 0 to 7 gets a bronze result and 200, and enemy 2 is marked as seen;
		// planetInfoShowsRecordEnemiesAndRanking reads both back.
		game = Universe.enter(points, 0);
		for (int id = 0; id < 8; id++) {
			CSUserDataManager.getInsetance().updatePlanet(id, CS_BATTLE_RESULT_GRADE.BRONZE, 200);
		}
		CSUserDataManager.getInsetance().getCollectionData().setEnemyAppear(CSObjectManager.getInsetance().getEnemy(2));
	}

	@Test
	public void aPlanetTicketOpensALockedPlanet() throws Exception {
		// The ticket is added before login so that it is in the saved game. After Yes, the ticket
		// is gone and Sinope's name shows.
		ownUpToSinope(0);
		CSUserDataManager.getInsetance().addItem(CSPlanetTicket.PLANET_TICKET_ID);
		Universe.login(game);
		game.waitSeconds(3);
		game.tap(320, 300);
		assertTrue(game.screen().contains(TitleScreenTest.script(414)));
		game.tap("onClickYes");
		assertTrue(game.screen().contains("text=\"Sinope\" at"));
		assertFalse(CSUserDataManager.getInsetance().hasItemInInventory(CSPlanetTicket.PLANET_TICKET_ID));

		// A new host starts on the files saved so far, so the ticket checks read the saved state.
		game = new GameHost();	// the ticket stays used after a restart
		assertTrue(CSPlanetTicket.isTicketedPlanet(8));
		assertFalse(CSPlanetTicket.hasPlanetTicket());
	}

	@Test
	public void withoutATicketTheItemStoreSellsOne() {
		// With no ticket, the tap gets popup 413, and Yes opens the item store. There 500 points
		// buy a ticket and leave 0 on the top bar.
		ownUpToSinope(500);
		Universe.login(game);
		game.waitSeconds(3);
		game.tap(320, 300);
		assertTrue(game.screen().contains(TitleScreenTest.script(413)));
		game.tap("onClickYes");
		assertTrue(game.screen().contains("CSW1LStoreItem"));
		Universe.tap(game, "onClickBuy", CSPlanetTicket.PLANET_TICKET_ID);
		game.tap("onClickYes");
		assertTrue(CSPlanetTicket.hasPlanetTicket());
		assertEquals(0, Universe.topBar(game, false));
		// Back on the map, the same tap now gets popup 414, the one
		// aPlanetTicketOpensALockedPlanet sees with a ticket held.
		game.tap("gotoUniverse");
		game.waitSeconds(1);
		game.tap(320, 300);
		assertTrue(game.screen().contains(TitleScreenTest.script(414)));
	}

	/** Taps the planet whose name label shows this text, wherever the map has scrolled it. */
	void tapPlanet(String name) {
		// The label's position comes from the dump and is negative after a scroll. The tap lands
		// 49 in y from the name label, where the planet is.
		Matcher at = Pattern.compile("text=\"" + name + "\" opacity=150 at \\((-?\\d+),(-?\\d+)\\)").matcher(game.screen());
		assertTrue(at.find());
		game.tap(Integer.parseInt(at.group(1)), Integer.parseInt(at.group(2)) + 49);
	}

	@Test
	public void planetInfoShowsRecordEnemiesAndRanking() {
		ownUpToSinope(0);
		Universe.login(game);
		game.waitSeconds(3);
		game.tap("onClickClose");	// the ranking panel slides out of the way
		// The map is dragged 400 to the right before Pasiphae's label is looked up.
		game.drag(300, 130, 700, 130);
		game.waitSeconds(1);
		tapPlanet("Pasiphae");
		game.waitSeconds(1);
		String screen = game.screen();
		assertTrue(screen.contains("text=\"Pasiphae\" at"));
		assertTrue(screen.contains("image=w1/info_planet/bronze.png"));
		// 03:20 is the 200 that ownUpToSinope records for each planet, shown as minutes and
		// seconds.
		assertTrue(screen.contains("text=\"Record : 03:20\""));
		assertTrue(screen.contains("text=\"Wave : 3\""));	// map 1 holds out three waves
		assertTrue(screen.contains("image=PlanetThumbnail7"));
		assertTrue(screen.contains("LayerRanking"));
		// The info tab shows the colony's HP and the enemies. Enemy 2, marked seen in
		// ownUpToSinope, shows its thumbnail. The other two show the question image, counted by
		// splitting with limit -1 so that a match at the very end still counts.
		game.tap(925, 587);	// the info tab
		screen = game.screen();
		assertTrue(screen.contains("text=\"HP 1000\""));	// the colony
		assertTrue(screen.contains("image=enemyThumb2"));	// the flyer, seen before
		assertEquals(2, screen.split("enemy_question.png", -1).length - 1);	// crawler and queen: not yet
	}

	@Test
	public void backOnTheMapATapOnNoPlanetOpensNothing() {
		game = Universe.enter(0, 0);
		Universe.login(game);
		// A tap on Ganymede opens planet info at (640,360). After returning to the map, a tap on
		// empty space at (450,180) must not open it again.
		game.tap(250, 300);	// Ganymede
		game.waitSeconds(1);
		assertTrue(game.screen().contains("CSW1LInfoPlanet at (640,360)"));
		game.tap("gotoUniverse");
		game.waitSeconds(1);
		game.tap(450, 180);	// empty space
		game.waitSeconds(1);
		assertFalse(game.screen().contains("CSW1LInfoPlanet at (640,360)"));
	}

	/** Opens the deck screen of Pasiphae (planet 7), with a Barrier Wall card besides the two start cards. */
	void deckScreen() {
		ownUpToSinope(0);
		// Added before login, so three cards are owned; btnNext on Pasiphae's info opens the deck
		// screen.
		CSUserDataManager.getInsetance().addTowerCard(new CSUDTowerCard(1));
		Universe.login(game);
		game.waitSeconds(3);
		tapPlanet("Pasiphae");
		game.waitSeconds(1);
		game.tap("btnNext");
		game.waitSeconds(1);
	}

	@Test
	public void draggingCardsBuildsTheDeck() {
		deckScreen();
		// A drag to (423,229) puts the card in the third slot. A drag from the first slot to
		// (640,600) takes that card out, leaving null at index 0 and card 1 at index 2, drawn on
		// the rare background.
		game.drag(208, 481, 423, 229);	// the Barrier Wall into the empty third slot
		game.drag(207, 229, 640, 600);	// the first deck card out of the deck
		CSUDTowerCard[] deck = CSUserDataManager.getInsetance().getDeckArray();
		assertEquals(null, deck[0]);
		assertEquals(1, deck[2].id);
		assertTrue(game.screen().contains("image=w/card/bg_images/rare_small.png at (423,229)"));
	}

	@Test
	public void aSlowShortDragMovesADeckCardInsteadOfOpeningItsDetail() {
		deckScreen();
		// The card taken from slot 0 is expected in slot 1, and the detail view must stay closed.
		CSUDTowerCard first = CSUserDataManager.getInsetance().getDeckArray()[0];
		game.drag(207, 229, 290, 229);	// onto the second slot, under 10 px an event
		assertFalse(game.screen().contains("CSW1LCardDetail"));
		assertEquals(first, CSUserDataManager.getInsetance().getDeckArray()[1]);
	}

	@Test
	public void theOlderCollectionAndDeckLayersBuildAndTakeATouch() {
		game = Universe.enter(0, 0);
		Universe.login(game);
		// The director replaces the scene with World0Scene(4) directly instead of reaching it by
		// taps. The touch sent to a new CSW1LCardDeckBeforeWillDelete has no assertion, so it only
		// has to not throw.
		CCDirector.sharedDirector().replaceScene(new World0Scene(4));
		game.waitSeconds(1);
		assertTrue(game.screen().contains("image=Gun Turretlist"));	// a card the player has, in the tower grid
		new CSW1LCardDeckBeforeWillDelete().ccTouchesBegan(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
	}

	@Test
	public void aCardsLevelPointsAreSpentAndSaved() throws Exception {
		deckScreen();
		// Two of the card's four points go to HP and are confirmed, so the saved card shows pHp 2
		// with 2 points left.
		game.tap(208, 481);	// the Barrier Wall's detail, with its 4 points to spend
		Universe.tap(game, "onClickPlus", 1);	// HP
		Universe.tap(game, "onClickPlus", 1);
		Universe.tap(game, "onClickPointMenu", 1);	// confirm
		game.tap("btnClose");
		assertFalse(game.screen().contains("CSW1LCardDetail"));
		CSUDTowerCard wall = null;
		// Picks the card with id 1 from the saved file; if there is more than one, the last match
		// is kept.
		for (Iterator<CSUDTowerCard> cards = Universe.saved(game).getTowerCardIterator(); cards.hasNext();) {
			CSUDTowerCard card = cards.next();
			wall = card.id == 1 ? card : wall;
		}
		assertEquals(2, wall.getpHp());
		assertEquals(2, wall.getPoint());
	}

	@Test
	public void startSavesTheDeckAndLoadsTheBattle() throws Exception {
		deckScreen();
		// The drag must reach the save file: once the battle scene is up, slot 2 holds card 1.
		game.drag(208, 481, 423, 229);
		game.tap("btnStart");
		game.waitForScene(GameScene.class);	// the loading screen reads the map
		assertEquals(GameScene.class, game.scene().getClass());
		assertEquals(1, Universe.saved(game).getDeckArray()[2].id);
	}

	@Test
	public void theFirstVictoryBringsADialogueAndItsReward() throws Exception {
		game = Universe.enter(0, 0);
		CSUserDataManager.getInsetance().updatePlanet(0, CS_BATTLE_RESULT_GRADE.GOLD, 300);
		// The pending battle result is saved, and a new host starts on it. On login the universe
		// plays the dialogue and gives 100 points. It also clears the result and marks event 2
		// seen, and the save file must show all of these.
		CSUserDataManager.getInsetance().setBattleResult(new CSUDBattleResult(0, 40, CS_BATTLE_RESULT_GRADE.GOLD));
		CSUserDataManager.getInsetance().save();
		game = Universe.start();	// the app was closed on the result screen
		Universe.login(game);
		assertTrue(game.screen().contains("text=\"Ganymede is clear, commander!\""));
		game.tap("onClickDialogueBg");
		assertTrue(game.screen().contains("text=\"Io is next. The store has cards for the fight.\""));
		game.tap("onClickDialogueBg");
		// Three taps on the dialogue background step through two lines and then the reward notice;
		// after the last tap the top bar shows 100.
		assertTrue(game.screen().contains("text=\"You got 100 Points!\""));
		game.tap("onClickDialogueBg");
		assertFalse(game.screen().contains("text=\"You got 100 Points!\""));
		assertEquals(100, Universe.topBar(game, false));
		CSUserDataManager saved = Universe.saved(game);
		assertEquals(100, saved.getPoint());
		assertEquals(null, saved.getBattleResult());
		assertTrue(saved.isAppearedEvent(2));
	}

	@Test
	public void backLeavesScreensThenLogsOutToTheTitle() {
		game = Universe.enter(0, 0);
		Universe.login(game);
		// Back from the universe map, after a second, returns to MainScene.
		game.tap(140, 43);	// store
		game.waitSeconds(1);
		assertTrue(game.screen().contains("text=\"Store\""));
		game.tap("gotoUniverse");
		game.waitSeconds(1);
		assertTrue(game.screen().contains("text=\"Universe\""));
		game.keyBack();
		game.waitSeconds(1);
		assertEquals(MainScene.class, game.scene().getClass());
	}

	@Test
	public void theProfileShowsPlanetsCardsAndScore() {
		game = Universe.enter(0, 0);
		CSUserDataManager.getInsetance().updatePlanet(0, CS_BATTLE_RESULT_GRADE.GOLD, 300);
		Universe.login(game);
		// The profile counts owned planets and cards against their limits: one planet of 13, and
		// the two start cards of 27, the card limit also reached in UniverseRulesTest.
		game.tap("onClickUserInfo");
		String screen = game.screen();
		assertTrue(screen.contains("text=\"1 / 13\""));	// planets
		assertTrue(screen.contains("text=\"2 / 27\""));	// cards
		assertTrue(screen.contains("text=\"Ace\""));
		game.tap("onClickClose");
		assertFalse(game.screen().contains("CSW1LUserInfo"));
	}

	@Test
	public void theCashShopStartsAPurchase() {
		game = Universe.enter(0, 0);
		Universe.login(game);
		game.tap("onClickCash");
		game.waitSeconds(1);
		// The started activity is read from Robolectric's record of started activities, and the
		// package with tag 2 passes an itemValue of 56. The in-app popup is gone once the purchase
		// activity starts.
		Universe.tap(game, "onClickBuyCash", 2);	// the third package
		Intent intent = shadowOf(game.activity.getApplication()).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(56, intent.getIntExtra("itemValue", 0));
		assertFalse(game.screen().contains("InappPopup"));
	}
}

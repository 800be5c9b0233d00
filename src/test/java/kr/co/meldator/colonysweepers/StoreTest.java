package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSPlanetTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The universe's store, its four tabs and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	GameHost game;

	/** Logs in with these points and cash and opens the store (card tab). */
	void store(int points, int cash) {
		game = Universe.enter(points, cash);
		Universe.login(game);
		game.tap(140, 43);
		game.waitSeconds(1);
	}

	/** Taps one of the store's tabs: 1 gem, 2 item, 3 research. */
	void tab(int tag) {
		Universe.tap(game, "onBtnClick", tag);
		game.waitSeconds(1);
	}

	static String script(int id) {
		return TitleScreenTest.script(id);
	}

	@Test
	public void aRandomPackRevealsANewCard() throws Exception {
		store(150, 0);
		Universe.tap(game, "onClickBuy", 0);	// Bronze Card Pack, 100 points
		assertTrue(game.screen().contains(script(381) + "Bronze Card Pack" + script(53)));
		game.tap("onClickYes");
		game.waitSeconds(4);	// the card turns over
		game.tap("btnClose");
		assertEquals(50, Universe.topBar(game, false));
		assertEquals(3, CSUserDataManager.getInsetance().getNumOfTowerCard());
		CSUserDataManager saved = Universe.saved(game);
		assertEquals(3, saved.getNumOfTowerCard());
		assertEquals(50, saved.getPoint());
	}

	@Test
	public void aSpecificCardAndACashPackWithoutCash() throws Exception {
		store(200, 0);
		Universe.tap(game, "onClickBuy", 5);	// Gun Turret Card, 200 points
		game.tap("onClickYes");
		assertTrue(game.screen().contains("image=illust/7.jpg"));
		game.tap("btnClose");
		assertEquals(0, Universe.topBar(game, false));
		assertEquals(2, ids(Universe.saved(game)).stream().filter(id -> id == 7).count());

		Universe.tap(game, "onClickBuy", 3);	// Diamond Card Pack, 30 cash
		assertTrue(game.screen().contains(script(38)));
		game.tap("onClickYes");	// to the cash shop
		assertTrue(game.screen().contains("InappPopup"));
		assertEquals(3, CSUserDataManager.getInsetance().getNumOfTowerCard());
	}

	static List<Integer> ids(CSUserDataManager user) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Iterator<CSUDTowerCard> cards = user.getTowerCardIterator(); cards.hasNext();) {
			ids.add(cards.next().id);
		}
		return ids;
	}

	@Test
	public void aGemIsBoughtAndTooFewPointsAreRefused() throws Exception {
		store(300, 0);
		tab(1);
		Universe.tap(game, "onClickBuy", 43);	// Red Gem Box, 300 points
		game.tap("onClickYes");
		assertTrue(game.screen().contains("text=\"Red Gem\""));
		assertEquals(Arrays.asList(1), Universe.saved(game).getInventoryGem());
		Universe.tap(game, "onClickBuy", 43);
		assertTrue(game.screen().contains(script(37)));
		game.tap("closePopup");
		assertEquals(Arrays.asList(1), CSUserDataManager.getInsetance().getInventoryGem());
		assertEquals(0, Universe.topBar(game, false));
	}

	@Test
	public void consumablesAreBoughtAndEquippedIntoBattleSlots() throws Exception {
		store(50, 0);
		CSUserDataManager.getInsetance().addItem(CSPlanetTicket.PLANET_TICKET_ID);
		tab(2);
		Universe.tap(game, "onClickBuy", 46);	// Power Pack, 50 points
		game.tap("onClickYes");
		assertTrue(Universe.saved(game).hasItemInInventory(46));
		game.drag(1048, 513, 1160, 540);	// onto the top battle slot, under 20 px an event
		assertEquals(46, CSUserDataManager.getInsetance().getItemFromSlot(0).id);
		assertFalse(CSUserDataManager.getInsetance().hasItemInInventory(46));
		game.tap(936, 513);	// a planet ticket is no battle item
		assertTrue(game.screen().contains(script(416)));
		game.tap("closePopup");
		Universe.tap(game, "onClickBuy", 44);	// Tree Seed, 50 points
		assertTrue(game.screen().contains(script(37)));
	}

	@Test
	public void theItemInventoryPagesOnToItsSecondPage() {
		store(0, 0);
		for (int id : new int[] { 44, 45, 46, 47, 48, 100, 0 }) {
			CSUserDataManager.getInsetance().addItem(id);
		}
		tab(2);
		Universe.tap(game, "btnInvenArrow", 1);	// seven items fill two pages of six
		assertTrue(game.screen().contains("right_off.png selector=btnInvenArrow disabled"));	// on the last page
	}

	@Test
	public void researchRaisesTheShipUpToItsMaximum() throws Exception {
		store(200, 0);
		while (CSUserDataManager.getInsetance().isPossibleIncreaseInventorySize()) {
			CSUserDataManager.getInsetance().increaseInventorySize();
		}
		tab(3);
		assertTrue(game.screen().contains("image=w1/store/research/btn/btn_disable.png"));	// inventory: MAX
		assertTrue(game.screen().contains("text=\"1000\" at (154,261)"));	// ship HP
		game.tap(958, 511);	// HP research, 200 points
		game.tap("onClickYes");
		assertTrue(game.screen().contains("text=\"1100\" at (154,261)"));
		assertEquals(1, Universe.saved(game).getShip().getHPUpgrade());
		game.tap(958, 511);	// the next level costs 400
		assertTrue(game.screen().contains(script(37)));
	}
}

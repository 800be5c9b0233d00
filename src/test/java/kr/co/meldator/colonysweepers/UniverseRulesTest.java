/*
 * Calls the purchase, ticket and random-card rules directly, without the screens, on a new game
 * started by constructing a GameHost. CSItemAdder.canPurchaseItem answers with a
 * CS_ITEM_PURCHASE_ANSWER, and purchaseItem spends and grants. The tests set the balance,
 * inventory and upgrades on the CSUserDataManager singleton and read the results back from it.
 * Random outcomes are checked by drawing a thousand times and collecting the grades seen, so the
 * asserted sets are what each generator produced, not its odds.
 */
package kr.co.meldator.colonysweepers;

import static kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER.ALREADY_MAX;
import static kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER.NO_CASH;
import static kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER.NO_INVENTORY;
import static kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER.NO_POINT;
import static kr.co.meldator.colonysweepers.play.CS_ITEM_PURCHASE_ANSWER.POSSIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Supplier;

import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_TOWER_GRADE;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSItemAdder;
import kr.co.meldator.colonysweepers.util.CSPlanetTicket;
import kr.co.meldator.colonysweepers.util.CSRandomCardGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the universe jobs rest on: purchase answers, planet tickets, random card grades, composition. */
@RunWith(RobolectricTestRunner.class)
public class UniverseRulesTest {

	/**
	 * The singleton the game under test reads, fetched once a GameHost exists.
	 */
	CSUserDataManager user;

	/**
	 * Only the side effect of starting a new game is needed, so the host itself is not kept.
	 */
	@Before
	public void newPlayer() {
		new GameHost();	// a new game: 0 points, 0 cash, the two start cards
		user = CSUserDataManager.getInsetance();
	}

	static CSOItem item(int id) {
		return CSObjectManager.getInsetance().getItem(id);
	}

	@Test
	public void aPriceIsPaidInPointsOrCashUpToTheWholeBalance() {
		// Points and cash are separate balances. A price equal to the balance is enough (100 of
		// 100, 30 of 30), and one short is not (29 of 30).
		assertEquals(NO_POINT, CSItemAdder.canPurchaseItem(item(0)));	// Bronze Card Pack, 100 points
		user.setPoint(100);
		assertEquals(POSSIBLE, CSItemAdder.canPurchaseItem(item(0)));
		user.setCash(29);
		assertEquals(NO_CASH, CSItemAdder.canPurchaseItem(item(3)));	// Diamond Card Pack, 30 cash
		user.setCash(30);
		assertEquals(POSSIBLE, CSItemAdder.canPurchaseItem(item(3)));
		assertEquals(POSSIBLE, CSItemAdder.canPurchaseItem(item(54)));	// in-app cash: paid in dollars, not here
	}

	@Test
	public void aFullInventoryRefusesCardsBeforeThePriceButNotOtherItems() {
		// Filling the inventory until isPossibleAddTowerCard refuses gives 27 cards. A card item
		// then answers NO_INVENTORY, while gem 43 still reaches the price check and answers
		// NO_POINT with zero points.
		while (user.isPossibleAddTowerCard()) {
			user.addTowerCard(new CSUDTowerCard(7));
		}
		assertEquals(27, user.getNumOfTowerCard());
		assertEquals(NO_INVENTORY, CSItemAdder.canPurchaseItem(item(5)));
		assertEquals(NO_POINT, CSItemAdder.canPurchaseItem(item(43)));	// a gem needs no card room
		user.setPoint(1000);
		// purchaseItem returns -1, the same value the package purchase below returns. The refusal
		// therefore shows only in the unchanged 1000 points and 27 cards.
		assertEquals(-1, CSItemAdder.purchaseItem(item(0)));
		assertEquals(1000, user.getPoint());
		assertEquals(27, user.getNumOfTowerCard());
	}

	@Test
	public void researchStopsAtItsMaximum() {
		user.setPoint(100000);
		// HP research levels 1 to 5 are items 12 to 16. After five purchases, item 16 answers
		// ALREADY_MAX, while power research, item 17, still answers POSSIBLE.
		for (int level = 1; level <= 5; level++) {
			assertEquals(POSSIBLE, CSItemAdder.canPurchaseItem(item(11 + level)));
			CSItemAdder.purchaseItem(item(11 + level));	// HP research 1-5
		}
		assertEquals(5, user.getShip().getHPUpgrade());
		assertEquals(ALREADY_MAX, CSItemAdder.canPurchaseItem(item(16)));
		assertEquals(POSSIBLE, CSItemAdder.canPurchaseItem(item(17)));	// power research is another line
		while (user.isPossibleIncreaseDeckSize()) {
			// The next deck level's item is 28 plus the current size, so size 8 buys item 36. The
			// loop ends at size 9, after which item 36 answers ALREADY_MAX. Inventory research
			// works the same way with 34 plus the size, ending on item 42.
			CSItemAdder.purchaseItem(item(28 + user.getDeckSize()));
		}
		assertEquals(9, user.getDeckSize());
		assertEquals(ALREADY_MAX, CSItemAdder.canPurchaseItem(item(36)));
		while (user.isPossibleIncreaseInventorySize()) {
			CSItemAdder.purchaseItem(item(34 + user.getInventorySize()));
		}
		assertEquals(9, user.getInventorySize());
		assertEquals(ALREADY_MAX, CSItemAdder.canPurchaseItem(item(42)));
	}

	@Test
	public void aPackageGivesPointsAndItsItem() {
		user.setPoint(100);
		assertEquals(-1, CSItemAdder.purchaseItem(item(48)));	// Starter Package: 100 points and a Tree Seed, for 100
		// Points end at 100 because the package's 100 points make up for its price.
		assertEquals(100, user.getPoint());
		assertTrue(user.hasItemInInventory(44));
	}

	@Test
	public void ticketPlanetsOpenWithATicketOrAGrade() {
		// In a new game these eight ids already count as ticketed and 8 does not.
		// setPlanetTicketed with no ticket in the inventory leaves 8 unticketed.
		for (int id : new int[] { 0, 1, 7, 9, 13, 15, 17, 19 }) {
			assertTrue(CSPlanetTicket.isTicketedPlanet(id));
		}
		assertFalse(CSPlanetTicket.isTicketedPlanet(8));
		CSPlanetTicket.setPlanetTicketed(8);	// no ticket: nothing happens
		assertFalse(CSPlanetTicket.isTicketedPlanet(8));

		// With two tickets, each setPlanetTicketed spends one, so after planets 8 and 14 none is
		// left.
		user.addItem(CSPlanetTicket.PLANET_TICKET_ID, 2);
		CSPlanetTicket.setPlanetTicketed(8);
		assertTrue(CSPlanetTicket.isTicketedPlanet(8));
		assertTrue(CSPlanetTicket.hasPlanetTicket());	// one of the two is left
		CSPlanetTicket.setPlanetTicketed(14);
		assertFalse(CSPlanetTicket.hasPlanetTicket());

		assertFalse(CSPlanetTicket.isTicketedPlanet(16));
		// A win on planet 16 marks it ticketed without using a ticket, and a later NONE result
		// does not unmark it.
		user.updatePlanet(16, CS_BATTLE_RESULT_GRADE.BRONZE, 100);	// won without a ticket
		assertTrue(CSPlanetTicket.isTicketedPlanet(16));
		user.updatePlanet(16, CS_BATTLE_RESULT_GRADE.NONE, 0);
		assertTrue(CSPlanetTicket.isTicketedPlanet(16));	// remembered once opened
	}

	/**
	 * Collects the grades of 1000 draws from the given source.
	 */
	static Set<CS_TOWER_GRADE> grades(Supplier<CSUDTowerCard> pack) {
		Set<CS_TOWER_GRADE> grades = EnumSet.noneOf(CS_TOWER_GRADE.class);
		for (int i = 0; i < 1000; i++) {
			grades.add(pack.get().getTowerObject().grade);
		}
		return grades;
	}

	@Test
	public void eachPackDrawsFromItsGrades() {
		CS_TOWER_GRADE N = CS_TOWER_GRADE.NORMAL, R = CS_TOWER_GRADE.RARE, E = CS_TOWER_GRADE.ELITE, L = CS_TOWER_GRADE.LEGEND;
		// Each better pack adds one grade: bronze gives only NORMAL, and diamond gives all four up
		// to LEGEND.
		assertEquals(EnumSet.of(N), grades(CSRandomCardGenerator::getBronzeCard));
		assertEquals(EnumSet.of(N, R), grades(CSRandomCardGenerator::getSilverCard));
		assertEquals(EnumSet.of(N, R, E), grades(CSRandomCardGenerator::getGoldCard));
		assertEquals(EnumSet.of(N, R, E, L), grades(CSRandomCardGenerator::getDiamondCard));
	}

	@Test
	public void compositionSkipsEmptySlotsAndRisesWithWhatGoesIn() {
		// Five empty slots still give a card, and it is always NORMAL. Five cards of id 2 can give
		// LEGEND, but UNIQUE is never among the draws.
		assertEquals(EnumSet.of(CS_TOWER_GRADE.NORMAL), grades(() -> CSRandomCardGenerator.composeCards(null, null, null, null, null)));
		CSUDTowerCard legend = new CSUDTowerCard(2);
		Set<CS_TOWER_GRADE> fromLegends = grades(() -> CSRandomCardGenerator.composeCards(legend, legend, legend, legend, legend));
		assertTrue(fromLegends.contains(CS_TOWER_GRADE.LEGEND));
		assertFalse(fromLegends.contains(CS_TOWER_GRADE.UNIQUE));	// never drawn at random
	}
}

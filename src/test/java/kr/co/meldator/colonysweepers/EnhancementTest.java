package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.userdata.CSUDTowerCard;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Enhancement (composition, gemming) and the collections. */
@RunWith(RobolectricTestRunner.class)
public class EnhancementTest {

	GameHost game;

	/** Logs in owning the start cards (Gun Turret 7, Power Plant 9) and these, and taps a bottom button: 500 enhancement, 820 collection. */
	void open(int button, int... towers) {
		game = Universe.enter(0, 0);
		for (int id : towers) {
			CSUserDataManager.getInsetance().addTowerCard(new CSUDTowerCard(id));
		}
		Universe.login(game);
		game.tap(button, 43);
		game.waitSeconds(1);
	}

	@Test
	public void twoCardsComposeIntoOne() {
		open(500, 7, 7, 9, 1);	// six cards: Barrier Wall, Power Plant x2, Gun Turret x3 (inventory order)
		game.drag(115, 372, 615, 422);	// a Gun Turret into the first slot
		assertTrue(game.screen().contains("selector=onClickCompose disabled"));
		game.drag(227, 372, 731, 422);	// another into the second: four cards are left
		game.tap("onClickCompose");
		game.waitSeconds(5);	// the cards merge, then the new one flies into its detail
		assertTrue(game.screen().contains("selector=btnClose"));
		game.tap("btnClose");
		List<Integer> ids = StoreTest.ids(CSUserDataManager.getInsetance());
		assertEquals(5, ids.size());
		assertTrue(ids.stream().filter(id -> id == 7).count() <= 2);	// two of the three were used up
	}

	@Test
	public void composingNeedsFourCardsLeftOver() {
		open(500, 7, 7, 9, 1, 1);	// seven cards
		game.drag(115, 513, 615, 422);
		game.drag(227, 513, 731, 422);
		game.drag(339, 513, 847, 422);	// four cards are left
		assertTrue(game.screen().contains("selector=onClickCompose at"));
		game.drag(115, 372, 963, 422);	// three are left
		assertTrue(game.screen().contains(TitleScreenTest.script(521)));
		assertTrue(game.screen().contains("selector=onClickCompose disabled"));
	}

	@Test
	public void aGemIsSocketedIntoARareCard() {
		game = Universe.enter(0, 0);
		CSUserDataManager.getInsetance().addTowerCard(new CSUDTowerCard(1));
		CSUserDataManager.getInsetance().addGem(1);
		Universe.login(game);
		game.tap(500, 43);
		game.waitSeconds(1);
		Universe.tap(game, "onBtnClick", 1);	// the gemming tab
		game.waitSeconds(1);
		game.drag(115, 513, 640, 435);	// the Barrier Wall into the card slot
		game.drag(936, 513, 756, 305);	// the Red Gem into the gem slot
		game.tap("onClickCompse");
		game.waitSeconds(4);
		assertTrue(game.screen().contains("text=\"Barrier Wall\""));
		game.tap("btnClose");
		assertTrue(CSUserDataManager.getInsetance().getInventoryGem().isEmpty());
		assertEquals(1, CSUserDataManager.getInsetance().getTowerCard(0).getGem().id);	// the Barrier Wall sorts first
	}

	@Test
	public void aSecondComposeTapDuringTheEffectTakesNoOtherGem() {
		game = Universe.enter(0, 0);
		CSUserDataManager.getInsetance().addTowerCard(new CSUDTowerCard(1));
		CSUserDataManager.getInsetance().addGem(1);
		CSUserDataManager.getInsetance().addGem(1);
		Universe.login(game);
		game.tap(500, 43);
		game.waitSeconds(1);
		Universe.tap(game, "onBtnClick", 1);
		game.waitSeconds(1);
		game.drag(115, 513, 640, 435);
		game.drag(936, 513, 756, 305);
		game.tap("onClickCompse");
		game.tap(605, 220);	// Compose again while the gem flies in
		game.waitSeconds(4);
		game.tap("btnClose");
		assertEquals(1, CSUserDataManager.getInsetance().getInventoryGem().size());
	}

	@Test
	public void theTowerCollectionShowsTheCardsSeen() {
		open(820);
		String screen = game.screen();
		assertFalse(screen.contains("image=Barrier Walllist"));	// not seen yet
		assertTrue(screen.contains("image=Gun Turretlist"));
		assertTrue(screen.contains("image=w1/select_card/card/lock.png"));
		Universe.tap(game, "onClickTap", 1);	// Normal
		game.tap(207, 510);
		assertTrue(game.screen().contains("text=\"Power Plant\""));	// its detail
	}

	@Test
	public void theMonsterCollectionShowsTheMonstersSeen() {
		game = Universe.enter(0, 0);
		CSUserDataManager.getInsetance().getCollectionData().setEnemyAppear(CSObjectManager.getInsetance().getEnemy(2));
		Universe.login(game);
		game.tap(820, 43);
		game.waitSeconds(1);
		Universe.tap(game, "onBtnClick", 1);
		game.waitSeconds(1);
		String screen = game.screen();
		assertTrue(screen.contains("text=\"Flyer\""));
		assertFalse(screen.contains("text=\"Crawler\""));
		assertEquals(2, screen.split("monster/card_no.png", -1).length - 1);
	}
}

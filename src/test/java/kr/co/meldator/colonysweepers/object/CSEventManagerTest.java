/*
 * Adds a points reward item and an empty ENEMY_APPEAR queue, under an object id the data does not
 * use, to the shared CSObjectManager singleton. It then calls CSEventManager.checkEvent and
 * records what the manager asks its CSEventView to show. setUp fetches the singleton only after
 * CSContext.init has been given an activity. tearDown removes each entry the tests added, so the
 * shared tables are left as they were loaded. From the expected lists, an event shows its dialogue
 * and then its reward item, and a lower priority number fires first.
 */
package kr.co.meldator.colonysweepers.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.PriorityQueue;

import kr.co.meldator.colonysweepers.CSActivity;
import kr.co.meldator.colonysweepers.event.CSEventManager;
import kr.co.meldator.colonysweepers.event.CSEventView;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Events added to the game data (model/objects.cso) under an object id the data does not use,
 * each with its own dialogue and a reward of 7 points.
 */
@RunWith(RobolectricTestRunner.class)
public class CSEventManagerTest {

	private static final int OBJECT = 90001;
	/**
	 * The same number is used as the object id and the item id; they sit in separate tables, so
	 * they do not clash.
	 */
	private static final int REWARD = 90001;

	private final List<String> shown = new ArrayList<String>();
	private final List<Integer> added = new ArrayList<Integer>();
	private final CSEventView view = new CSEventView() {
		// Only the first dialogue of each event is recorded, by its id.
		public void printDialogue(ArrayList<CSDDialogue> dialogues) { shown.add("dialogue " + dialogues.get(0).id); }
		public void printGetItem(CSOItem item) { shown.add("item " + item.id); }
		public void printCustomGetItem(CSOItem item, String msg) { shown.add("custom " + item.id); }
	};
	private CSObjectManager data;

	@Before
	public void setUp() {
		CSContext.init(Robolectric.buildActivity(CSActivity.class).get());
		data = CSObjectManager.getInsetance();
		// values {7} with GET_POINT gives 7 points each time the item is granted, which is what
		// the one-shot test counts.
		data.items.put(REWARD, new CSOItem(REWARD, 0, 0, new CSIFItem(new int[8]), CS_ITEM_CLASS.MONEY,
				CS_ITEM_TYPE.GET_POINT, CS_ITEM_PRICE_UNIT.POINT, 0, false, false, new int[] { 7 }));
		// Each test starts with a new, empty queue for this object, so events from an earlier test
		// cannot fire.
		data.eventMap.get(CS_EVENT_TIMING.ENEMY_APPEAR).put(OBJECT, new PriorityQueue<CSDEvent>());
	}

	@After
	public void tearDown() {
		data.items.remove(REWARD);
		data.eventMap.get(CS_EVENT_TIMING.ENEMY_APPEAR).remove(OBJECT);
		for (int id : added) data.dialogues.remove(id);
	}

	private void addEvent(int id, int priority, boolean oneShot) {
		ArrayList<CSDDialogue> lines = new ArrayList<CSDDialogue>();
		// One dialogue per event, with the event's own id, character 1 and two sentences, so the
		// view's record names the event that fired.
		lines.add(new CSDDialogue(id, 1, new ArrayList<String>(Arrays.asList("ko", "en"))));
		data.dialogues.put(id, lines);
		added.add(id);
		// The event reuses its id as its dialogue id and always rewards REWARD; priority decides
		// its place in the PriorityQueue.
		data.eventMap.get(CS_EVENT_TIMING.ENEMY_APPEAR).get(OBJECT)
				.add(new CSDEvent(id, CS_EVENT_TIMING.ENEMY_APPEAR, OBJECT, priority, id, REWARD, oneShot));
	}

	@Test
	public void eventsFireInPriorityOrder() {
		addEvent(90011, 3, false);
		addEvent(90012, 1, false);
		addEvent(90013, 2, false);

		CSEventManager.getInsetance(view).checkEvent(CS_EVENT_TIMING.ENEMY_APPEAR, OBJECT);

		// The priorities 3, 1 and 2 were added in the order 90011, 90012, 90013, so they fire as
		// 90012 (1), 90013 (2) and then 90011 (3).
		assertEquals(Arrays.asList("dialogue 90012", "item 90001", "dialogue 90013", "item 90001",
				"dialogue 90011", "item 90001"), shown);
	}

	@Test
	public void aOneShotEventFiresOnceAndRewardsOnce() {
		addEvent(90021, 1, true);
		addEvent(90022, 2, false);
		int points = CSUserDataManager.getInsetance().getPoint();

		CSEventManager.getInsetance(view).checkEvent(CS_EVENT_TIMING.ENEMY_APPEAR, OBJECT);
		// On the second check, 90021 is already recorded as appeared, so only 90022 fires again.
		CSEventManager.getInsetance(view).checkEvent(CS_EVENT_TIMING.ENEMY_APPEAR, OBJECT);

		assertEquals(Arrays.asList("dialogue 90021", "item 90001", "dialogue 90022", "item 90001",
				"dialogue 90022", "item 90001"), shown);
		// Three grants of 7 points (90021 once, 90022 twice) gives 21 points more than at the
		// start.
		assertEquals(points + 3 * 7, CSUserDataManager.getInsetance().getPoint());
		assertTrue(CSUserDataManager.getInsetance().isAppearedEvent(90021));
	}
}

package kr.co.meldator.colonysweepers.event;

import java.util.ArrayList;
import java.util.PriorityQueue;

import kr.co.meldator.colonysweepers.object.CSDDialogue;
import kr.co.meldator.colonysweepers.object.CSDEvent;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CS_EVENT_TIMING;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;
import kr.co.meldator.colonysweepers.util.CSItemAdder;

/**
 * Fires the game data's events: those of a timing and object, in priority order (lowest value
 * first). A one-shot event that has already appeared is skipped; any other shows its dialogue,
 * grants its reward item and shows it, and is recorded as appeared in the user data.
 */
public class CSEventManager
{
	/**
	 * Custom (trigger) events belong to no object, so the data keeps them under this object id.
	 */
	public static final int CUSTOM_OBJECT_ID = 0;

	private static volatile CSEventManager instance;

	private CSEventView view;

	/**
	 * The view given is the one the next checks report to.
	 */
	public static CSEventManager getInsetance(CSEventView view)
	{
		if (instance == null)
		{
			synchronized (CSEventManager.class)
			{
				if (instance == null)
					instance = new CSEventManager();
			}
		}
		instance.view = view;
		return instance;
	}

	private CSEventManager() {}

	public void checkEvent(CS_EVENT_TIMING timing, int objectID)
	{
		PriorityQueue<CSDEvent> queue = CSObjectManager.getInsetance().getEventQueue(timing, objectID);
		if (queue == null) return;

		CSDEvent event;
		while ((event = queue.poll()) != null)
		{
			if (event.isOneShot && CSUserDataManager.getInsetance().isAppearedEvent(event.id)) continue;
			_fire(event, timing == CS_EVENT_TIMING.CUSTOM);
		}
	}

	/**
	 * Custom events show their reward with the dialogue's text as its message.
	 */
	public void checkCustomEvent()
	{
		checkEvent(CS_EVENT_TIMING.CUSTOM, CUSTOM_OBJECT_ID);
	}

	private void _fire(CSDEvent event, boolean custom)
	{
		ArrayList<CSDDialogue> dialogues = CSObjectManager.getInsetance().getDialogue(event.dialogueID);
		CSOItem item = CSObjectManager.getInsetance().getItem(event.rewardItemID);
		CSUserDataManager.getInsetance().setAppearedEvent(event.id);

		if (custom && item != null)
		{
			StringBuilder msg = new StringBuilder();
			if (dialogues != null)
				for (CSDDialogue dialogue : dialogues)
					msg.append(msg.length() == 0 ? "" : "\n").append(dialogue.getSentence());
			CSItemAdder.addItem(item);
			view.printCustomGetItem(item, msg.toString());
			return;
		}
		if (dialogues != null) view.printDialogue(dialogues);
		if (item != null)
		{
			// addItem also saves the appeared mark.
			CSItemAdder.addItem(item);
			view.printGetItem(item);
		}
		else
		{
			CSUserDataManager.getInsetance().save();
		}
	}
}

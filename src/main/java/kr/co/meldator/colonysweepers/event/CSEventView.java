package kr.co.meldator.colonysweepers.event;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.object.CSDDialogue;
import kr.co.meldator.colonysweepers.object.CSOItem;

/**
 * A screen that shows what CSEventManager fires: an event's dialogue, its reward item, and the
 * reward of a custom event with its message.
 */
public interface CSEventView
{
	public abstract void printDialogue(ArrayList<CSDDialogue> dialogues);

	public abstract void printGetItem(CSOItem item);

	public abstract void printCustomGetItem(CSOItem item, String msg);
}

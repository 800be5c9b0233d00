/*
 * Keeps the player's persistent game state (currency, tower cards and deck, gems, items and item
 * slots, planet results, seen events and tutorials, options) in one lazily created singleton that
 * is serialized to private app files. getInsetance loads user.csu, falls back to user_temp.csu,
 * and otherwise builds a fresh state with two starter cards and saves it. Each loaded copy passes
 * through _init before it is published. The shown mutators change memory only; nothing persists
 * until save() writes the whole instance to both files. Slots and inventory are linked: putting an
 * item in a slot takes one from the inventory, and clearing the slot returns it.
 */
package kr.co.meldator.colonysweepers.userdata;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.play.CS_BATTLE_RESULT_GRADE;

public class CSUserDataManager implements Serializable
{
	/**
	 * Uses double-checked locking on a volatile field. Any failure reading the primary file
	 * (missing file, corrupt stream, class mismatch) moves on to the backup. If both fail, a new
	 * instance is saved at once so that both files exist for the next launch.
	 */
	public static CSUserDataManager getInsetance()
	{
		if ( instance == null ) {
			synchronized ( CSUserDataManager.class ) {
				if ( instance == null ) {

					try {
						InputStream in = CSContext.getContext().openFileInput("user.csu");
						try {
							CSUserDataManager loaded = (CSUserDataManager) new ObjectInputStream(in).readObject();
							// _init runs before the object is assigned, because other threads skip
							// the lock once instance is non-null and must not see a half-prepared
							// object.
							loaded._init();
							instance = loaded;
						} finally {
							in.close();
						}
					} catch (Exception e) {
						Log.d("nona", "CSUserDataManager/getInsetance() : Exception");
						Log.d("nona", "System will call the constructor for making instance");

						// fall back to the backup copy, then to a fresh instance
						try {
							InputStream in = CSContext.getContext().openFileInput("user_temp.csu");
							try {
								CSUserDataManager loaded = (CSUserDataManager) new ObjectInputStream(in).readObject();
								loaded._init();
								instance = loaded;
							} finally {
								in.close();
							}
						} catch (Exception e2) {
							Log.d("nona", "CSUserDataManager/getInsetance() : Exception : Exception");
							Log.d("nona", "System will call the constructor for making instance");
							instance = new CSUserDataManager();
							instance.save();
						}
						
					} // end try

				} // end if
			} // end synchronized
		}

		return instance;
	}
	
	/**
	 * Field initializers run before this body, so the starter cards go into an inventory of size 3
	 * and a deck of 4 slots.
	 */
	private CSUserDataManager()
	{
		collection.init();
		
		planets = new HashMap<Integer, CSUDPlanet>();
		appearedEvent = new HashSet<Integer>();
		appearedTutorial = new HashSet<Integer>();
		
		battleResult = null;
		
		option = new CSUDOption();
		
		_setStartCards();
		_setStartPlanet();
	}
	
	public CSUDOption getOption()
	{
		return option;
	}
	
	public int getPoint()
	{
		return point;
	}
	
	public void setPoint(int value)
	{
		point = value;
		if ( point < 0 ) {
			point = 0;
		}
	}
	
	/**
	 * Negative totals clamp to zero: point 5 plus -8 gives 0, not -3. An int overflow that wraps
	 * negative also ends at 0.
	 */
	public int increasePoint(int value)
	{
		point += value;
		if ( point < 0 ) {
			point = 0;
		}
		return point;
	}
	
	public int getCash()
	{
		return cash;
	}
	
	public void setCash(int value)
	{
		cash = value;
		if ( cash < 0 ) {
			cash = 0;
		}
	}
	
	public int increaseCash(int value)
	{
		cash += value;
		if ( cash < 0 ) {
			cash = 0;
		}
		return cash;
	}
	
	public int getInventorySize()
	{
		return inventorySize;
	}

	/**
	 * Card capacity is inventorySize * 9, so the start value 3 allows 27 cards and the cap of 9
	 * allows 81.
	 */
	public void increaseInventorySize()
	{
		if ( inventorySize < 9 ) {
			++inventorySize;
		}
	}

	public boolean isPossibleIncreaseInventorySize()
	{
		return inventorySize < 9;
	}

	public int getDeckSize()
	{
		return deck.length;
	}
	
	/**
	 * Grows the deck by one empty slot, up to 9, and keeps existing cards at their indexes.
	 */
	public void increaseDeckSize()
	{
		if ( deck.length < 9 ) {
			CSUDTowerCard[] newDeck = new CSUDTowerCard[deck.length + 1];

			for ( int i=0; i<deck.length; i++ ) {
				newDeck[i] = deck[i];
			}

			deck = newDeck;
		}
	}

	/**
	 * An unknown planet throws NullPointerException inside the try, which is caught, so the method
	 * returns false without adding a map entry, unlike getPlanet.
	 */
	public boolean isUserPlanet(int planetID)
	{
		boolean isUser = false;

		try {
			isUser = planets.get(planetID).grade != CS_BATTLE_RESULT_GRADE.NONE;
		} catch (NullPointerException e) {}

		return isUser;
	}

	public void updatePlanet(int planetID, CS_BATTLE_RESULT_GRADE grade, int time)
	{
		if ( planets.get(planetID) == null ) {
			planets.put(planetID, new CSUDPlanet(planetID, grade, time));
		} else {
			planets.get(planetID).updateGrade(grade, time);
		}
	}

	/**
	 * Creates and stores a placeholder with grade NONE and time 0 on first access, so isUserPlanet
	 * stays false for that planet.
	 */
	public CSUDPlanet getPlanet(int planetID)
	{
		if ( planets.get(planetID) == null ) {
			planets.put(planetID, new CSUDPlanet(planetID, CS_BATTLE_RESULT_GRADE.NONE, 0));
		}

		return planets.get(planetID);
	}

	public boolean isPossibleIncreaseDeckSize()
	{
		return deck.length < 9;
	}

	public CSUDCollection getCollectionData()
	{
		return collection;
	}
	
	/**
	 * # inventoryCard
	 */
	public CSUDTowerCard getTowerCard(int index)
	{
		return inventoryCard.get(index);
	}
	
	/**
	 * When the inventory is full, the card is dropped and is not marked in the collection.
	 * Collections.sort is stable, so inserting at index 0 puts the new card ahead of cards that
	 * compare equal to it, while addTowerCardToRear puts it after them.
	 */
	public void addTowerCard(CSUDTowerCard towerCard)
	{
		if ( inventoryCard.size() < inventorySize * 9 ) {
			inventoryCard.add(0, towerCard);
			collection.setTowerAppear(towerCard.getTowerObject());
			Collections.sort(inventoryCard);
		}
	}

	public void addTowerCardToRear(CSUDTowerCard towerCard)
	{
		if ( inventoryCard.size() < inventorySize * 9 ) {
			inventoryCard.add(towerCard);
			collection.setTowerAppear(towerCard.getTowerObject());
			Collections.sort(inventoryCard);
		}
	}

	/**
	 * The bound is capacity, not size. For a swap, position must also be below the current list
	 * size. A card not yet in the list is inserted, which requires position <= size. Neither path
	 * re-sorts, so this manual order lasts until the next add or remove.
	 */
	public void switchTowerCardToInventory(CSUDTowerCard towerCard, int position)
	{
		if ( position < (inventorySize * 9) && position >= 0 ) {
			int past = getTowerCardIndex(towerCard);
			if ( past >= 0 ) {
				CSUDTowerCard temp = inventoryCard.get(position);
				inventoryCard.set(position, towerCard);
				inventoryCard.set(past, temp);
			} else {
				inventoryCard.add(position, towerCard);
			}
		}
	}
	
	public boolean isPossibleAddTowerCard()
	{
		return inventoryCard.size() < inventorySize * 9;
	}
	
	public void removeTowerCard(CSUDTowerCard towerCard)
	{
		// Removal matches by equals and re-sorts only when a card was actually removed.
		if ( inventoryCard.remove(towerCard) ) {
			Collections.sort(inventoryCard);			
		}
	}

	public void removeTowerCardFromDeck(int index)
	{
		// Leaves an empty slot; the deck length does not change.
		if ( index < deck.length && index >= 0 ) {
			deck[index] = null;
		}
	}

	public int getTowerCardIndex(CSUDTowerCard towerCard)
	{
		return inventoryCard.indexOf(towerCard);
	}
	
	public Iterator<CSUDTowerCard> getTowerCardIterator()
	{
		return inventoryCard.iterator();
	}	
	
	public CSUDShip getShip()
	{
		return ship;
	}
	
	public int getNumOfTowerCard()
	{
		return inventoryCard.size();
	}
	
	/**
	 * # Deck
	 */
	public int getTowerCardIndexFromDeck(CSUDTowerCard towerCard)
	{
		// This is a linear scan with towerCard.equals, so empty slots are fine but towerCard must
		// not be null. It returns -1 when the loop runs past the end.
		int index = 0;
		
		for ( ; index<deck.length; index++ ) {
			if ( towerCard.equals(deck[index]) ) {
				break;
			}
		}
		
		if ( index >= deck.length ) {
			index = -1;
		}
		
		return index;
	}

	public void switchTowerCardToDeck(CSUDTowerCard towerCard, int position)
	{
		// With deck [A, B, null, null], switching B to 0 gives [B, A, null, null]. A card not
		// already in the deck simply overwrites the slot, and the replaced card leaves the deck.
		if ( position < deck.length && position >= 0 ) {
			int past = getTowerCardIndexFromDeck(towerCard);
			if ( past >= 0 ) {
				CSUDTowerCard temp = deck[position];
				deck[position] = towerCard;
				deck[past] = temp;
			} else {
				deck[position] = towerCard;
			}
		}
	}
	
	public CSUDTowerCard getTowerCardFromDeck(int index)
	{
		CSUDTowerCard card = null;
		
		// An out-of-range index returns null, the same as an empty slot.
		try {
			card = deck[index];
		} catch ( Exception e ) {}
		
		return card;
	}
	
	public CSUDTowerCard[] getDeckArray()
	{
		// Returns the live array, so writes to it change the deck directly.
		return deck;
	}
	
	/**
	 * # Gem
	 */
	public void addGem(CSOGem gem)
	{
		inventoryGem.add(gem.id);
	}
	
	public void addGem(int gemID)
	{
		inventoryGem.add(gemID);
	}
	
	/**
	 * Removes by list position, not by gem id, unlike addGem(int), which takes an id.
	 */
	public void removeGem(int index)
	{
		inventoryGem.remove(index);
	}
	
	public List<Integer> getInventoryGem()
	{
		return inventoryGem;
	}
	
	/**
	 * # Item
	 */
	public boolean hasItemInInventory(int itemID)
	{
		return inventoryItem.containsKey(itemID);
	}
	
	public void addItem(CSOItem item)
	{
		if ( inventoryItem.get(item.id) == null ) {
			inventoryItem.put(item.id, new CSUDItemUnit(item.id));
		} else {
			inventoryItem.get(item.id).increase();
		}
	}
	
	public void addItem(int itemID)
	{
		if ( inventoryItem.get(itemID) == null ) {
			inventoryItem.put(itemID, new CSUDItemUnit(itemID));
		} else {
			inventoryItem.get(itemID).increase();
		}
	}
	
	public void addItem(int itemID, int num)
	{
		// A count below 1 is ignored.
		if ( num >= 1 ) {
			if ( inventoryItem.get(itemID) == null ) {
				inventoryItem.put(itemID, new CSUDItemUnit(itemID, num));
			} else {
				inventoryItem.get(itemID).increase(num);
			}
		}
	}
	
	public void removeItem(CSOItem item)
	{
		try {
			// When decrease() returns false, the unit is removed from the map. An id that is
			// absent is only logged.
			if ( inventoryItem.get(item.id).decrease() == false ) {
				inventoryItem.remove(item.id);
			}
		} catch ( NullPointerException e ) {
			Log.e("nona", "NullPointerException : CSUserDataManager/removeItem()");
		}
	}
	
	public void removeItem(int itemID)
	{
		try {
			if ( inventoryItem.get(itemID).decrease() == false ) {
				inventoryItem.remove(itemID);
			}
		} catch ( NullPointerException e ) {
			Log.e("nona", "NullPointerException : CSUserDataManager/removeItem()");
		}
	}
	
	public void addItemToSlot(CSOItem item, int slotIndex)
	{
		try {
			// The old slot item goes back to the inventory before one of the new item is taken.
			// Example: X is in the slot with 1 in inventory; re-slotting X gives a count of 2,
			// then 1. An invalid index throws on the first read, so nothing changes.
			if ( itemSlot[slotIndex] != null ) { // 슬롯에 아이템이 이미 있으면 인벤토리로 회수
				addItem(itemSlot[slotIndex]);
			}
			removeItem(item);
			
			itemSlot[slotIndex] = item;
		} catch ( ArrayIndexOutOfBoundsException e  ) {}
	}
	
	public void addItemToSlot(int itemID, int slotIndex)
	{
		try {
			if ( itemSlot[slotIndex] != null ) { // 슬롯에 아이템이 이미 있으면 인벤토리로 회수
				addItem(itemSlot[slotIndex]);
			}
			removeItem(itemID);
			
			// The slot holds the object looked up by id, not the id itself.
			itemSlot[slotIndex] = CSObjectManager.getInsetance().getItem(itemID);
		} catch ( ArrayIndexOutOfBoundsException e  ) {}
	}
	
	public void removeItemFromSlot(int slotIndex)
	{
		try {
			if ( itemSlot[slotIndex] != null ) {
				addItem(itemSlot[slotIndex]);
			}
			itemSlot[slotIndex] = null;
		} catch ( ArrayIndexOutOfBoundsException e  ) {}
	}
	
	public CSOItem getItemFromSlot(int slotIndex)
	{
		CSOItem item = null;
		try {
			item = itemSlot[slotIndex];
		} catch ( ArrayIndexOutOfBoundsException e  ) {}
		
		return item;
	}
	
	/**
	 * Clears the slot without returning the item, so the item is used up, unlike
	 * removeItemFromSlot.
	 */
	public void consumItem(int slotIndex)
	{
		try {
			itemSlot[slotIndex] = null;
		} catch ( ArrayIndexOutOfBoundsException e  ) {}
	}
	
	public Iterator<CSUDItemUnit> getInvIteratorItem()
	{
		return inventoryItem.values().iterator();
	}

	/**
	 * # Event
	 */
	public boolean isAppearedEvent(int id)
	{
		return appearedEvent.contains(id);
	}

	public void setAppearedEvent(int id)
	{
		appearedEvent.add(id);
	}
	
	/**
	 * # Tutorial
	 */
	public boolean isAppearedTutorial(int id)
	{
		return appearedTutorial.contains(id);
	}

	public void setAppearedTutorial(int id)
	{
		appearedTutorial.add(id);
	}

	/**
	 * # Functions
	 */
	public synchronized void save()
	{
		// Writes the static instance twice, to a primary file and a backup, so getInsetance can
		// still recover if one file is unreadable. An IOException on the first write skips the
		// backup.
		try {
			OutputStream fout = CSContext.getContext().openFileOutput("user.csu", Context.MODE_PRIVATE);
			try {
				ObjectOutputStream out = new ObjectOutputStream(fout);
				out.writeObject(instance);
				out.close();
			} finally {
				fout.close();
			}

			fout = CSContext.getContext().openFileOutput("user_temp.csu", Context.MODE_PRIVATE);
			try {
				ObjectOutputStream tempOut = new ObjectOutputStream(fout);
				tempOut.writeObject(instance);
				tempOut.close();
			} finally {
				fout.close();
			}
		} catch ( IOException e ) {
			Log.d("nona", "CSUserDataManager/save() : IOException");
		}
	}
	
	public void saveAndDestroy()
	{
		save();
		
		// The next getInsetance call reloads from the saved files.
		instance = null;
	}
	
	private void _init()
	{
		// Rebuilds the transient state in cards, ship and collection after deserialization.
		for ( CSUDTowerCard tower : inventoryCard ) {
			tower.initTransientVariables();
		}
		ship.initTransientVariables();
		collection.init();
	}
	
	private void _weakSave()
	{
		try {
			OutputStream fout = CSContext.getContext().openFileOutput("user.csu", Context.MODE_PRIVATE);
			ObjectOutputStream out = new ObjectOutputStream(fout);
			out.writeObject(instance);
			out.close();
		} catch ( IOException e ) {
			Log.d("nona", "CSUserDataManager/save() : IOException");
		}
	}
	
	private void _setStartCards()
	{
		// Both cards are added at the rear and then sorted, so deck slots 0 and 1 get the first
		// two cards in sorted order, not necessarily 7 then 9.
		addTowerCardToRear(new CSUDTowerCard(7));
		addTowerCardToRear(new CSUDTowerCard(9));

		deck[0] = getTowerCard(0);
		deck[1] = getTowerCard(1);
	}
	
	private void _setStartPlanet()
	{
	}

	/**
	 * # Vars
	 */
	public CSUDBattleResult getBattleResult()
	{
		return battleResult;
	}

	public void setBattleResult(CSUDBattleResult battleResult)
	{
		this.battleResult = battleResult;
	}

	/**
	 * # Variables
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * volatile makes the double-checked lock in getInsetance publish the fully prepared object.
	 */
	private static volatile CSUserDataManager instance;

	private int cash;
	private int point = 0;

	private int inventorySize = 3;

	CSUDShip ship = new CSUDShip();
	List<CSUDTowerCard> inventoryCard = new LinkedList<CSUDTowerCard>();
	List<Integer> inventoryGem = new ArrayList<Integer>();
	Map<Integer, CSUDItemUnit> inventoryItem = new HashMap<Integer, CSUDItemUnit>();

	/**
	 * The deck starts with 4 slots and grows to at most 9. itemSlot has a fixed 4 slots.
	 */
	CSUDTowerCard[] deck = new CSUDTowerCard[4];
	CSOItem[] itemSlot = new CSOItem[4];

	CSUDCollection collection = new CSUDCollection();
	/**
	 * Created in the constructor and restored with the rest of the object on load.
	 */
	Map<Integer, CSUDPlanet> planets; // planet id -> planet info

	CSUDBattleResult battleResult;

	/**
	 * # Option
	 */
	CSUDOption option;

	/**
	 * # Events
	 */
	Set<Integer> appearedEvent;
	Set<Integer> appearedTutorial;
}

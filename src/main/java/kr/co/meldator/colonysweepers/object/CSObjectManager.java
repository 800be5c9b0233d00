/*
 * Holds every game definition (trees, towers, enemies, colonies, ships, structures, planets,
 * characters, gems, items, links, scripts, events, dialogues) in maps keyed by id, plus lists of
 * towers and items grouped ahead of time and event queues grouped by timing. One shared instance
 * is read by Java deserialization from a bundled asset on the first getInsetance() call, and later
 * lookups go through it. Most getters hand back the stored objects or live lists, so callers share
 * them; getDialogue and getEventQueue return copies.
 */
package kr.co.meldator.colonysweepers.object;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;

import kr.co.meldator.colonysweepers.global.CSContext;

public class CSObjectManager implements Serializable {

	private static final long serialVersionUID = 1L;

	final HashMap<Integer, CSW2OTree> trees;
	final HashMap<Integer, CSW2OTower> towers;
	final HashMap<Integer, CSW2OEnemy> enemys;
	final HashMap<Integer, CSW2OColony> colonys;
	final HashMap<Integer, CSW2OShip> ships;
	final HashMap<Integer, CSW2OStructure> structures;
	final HashMap<Integer, CSW1OPlanet> planets;
	final HashMap<Integer, CSOCharacter> characters;
	final HashMap<Integer, CSOGem> gems;
	final HashMap<Integer, CSOItem> items;
	final HashMap<Integer, CSDLink> links;
	final HashMap<Integer, CSDScript> scripts;
	final HashMap<Integer, CSDEvent> events;
	final HashMap<Integer, ArrayList<CSDDialogue>> dialogues;
	
	/**
	 * Indexed first by CS_TOWER_GRADE ordinal and then by CS_TOWER_TYPE ordinal, matching the
	 * nesting the constructor builds.
	 */
	public final ArrayList<ArrayList<ArrayList<CSW2OTower>>> towerList;
	final ArrayList<ArrayList<CSOItem>> itemList;
	final ArrayList<CSOItem> randomCardList;
	final ArrayList<ArrayList<CSOItem>> towerItemList;
	
	/**
	 * For each event timing, maps an object id to its event queue; getEventQueue copies these so
	 * polling a returned queue leaves the stored one intact.
	 */
	final Map<CS_EVENT_TIMING, Map<Integer, PriorityQueue<CSDEvent>>> eventMap;
	
	/**
	 * Transient, so it is null after deserialization; getRandomTower fills it once from the tower
	 * map and reuses that snapshot afterwards.
	 */
	private transient Object[] towerArray;
	
	private static volatile CSObjectManager instance = null;
	public static CSObjectManager getInsetance() {
        // The outer check skips locking once loaded; the inner check stops a thread that waited on
        // the lock from reading the asset a second time.
        if (instance == null) {
            synchronized (CSObjectManager.class) {
                if (instance == null) {               	
            		try {
            			InputStream is = CSContext.getContext().getAssets().open("model/objects.cso");
    					try {
    						ObjectInputStream ois = new ObjectInputStream(is);
    						// Deserialization does not run this class's constructor, so every
    						// field, nested lists included, comes from the stream as written.
    						instance = (CSObjectManager)ois.readObject();
    					} finally {
    						is.close();
    					}
    				} catch (IOException e) {
    					// On either failure the error is only logged and instance stays null, so
    					// this call returns null and the next call tries the load again.
    					Log.d("nona", "CSObjectManager/getInsetance() : IOException");
    				} catch (ClassNotFoundException e) {
    					Log.d("nona", "CSObjectManager/getInsetance() : ClassNotFoundException");
    				}  
                }
            }
        }
        
        return instance;
    }
	
	/**
	 * Builds empty maps and grouping lists sized from the enums. It is package-private, so only
	 * code in this package can create a manager directly.
	 */
	CSObjectManager() {		
		this.trees = new HashMap<Integer, CSW2OTree>();
		this.towers = new HashMap<Integer, CSW2OTower>();
		this.enemys = new HashMap<Integer, CSW2OEnemy>();
		this.colonys = new HashMap<Integer, CSW2OColony>();
		this.ships = new HashMap<Integer, CSW2OShip>();
		this.structures = new HashMap<Integer, CSW2OStructure>();
		this.planets = new HashMap<Integer, CSW1OPlanet>();		
		this.characters = new HashMap<Integer, CSOCharacter>();
		this.gems = new HashMap<Integer, CSOGem>();
		this.items = new HashMap<Integer, CSOItem>();
		this.links = new HashMap<Integer, CSDLink>();
		this.scripts = new HashMap<Integer, CSDScript>();		
		this.events = new HashMap<Integer, CSDEvent>();
		this.dialogues = new HashMap<Integer, ArrayList<CSDDialogue>>();
		
		// 타워 그레이드, 타입 별 리스트 선언
		this.towerList = new ArrayList<ArrayList<ArrayList<CSW2OTower>>>();
		// One list per grade, each holding one list per tower type; with 3 grades and 4 types that
		// would be 12 empty tower lists.
		for (int i=0; i<CS_TOWER_GRADE.values().length; i++) {
			this.towerList.add(new ArrayList<ArrayList<CSW2OTower>>());
			for (int j=0; j<CS_TOWER_TYPE.values().length; j++) {
				this.towerList.get(i).add(new ArrayList<CSW2OTower>());
			}
		}
		
		// 아이템 클래스 별 리스트 선언
		this.itemList = new ArrayList<ArrayList<CSOItem>>();
		for (int i=0; i<CS_ITEM_CLASS.values().length; i++) {
			this.itemList.add(new ArrayList<CSOItem>());
		}
		
		// 랜덤 카드 아이템 리스트
		this.randomCardList = new ArrayList<CSOItem>();
		
		// 타워 등급 별 아이템 리스트
		this.towerItemList = new ArrayList<ArrayList<CSOItem>>();
		for (int i=0; i<CS_TOWER_GRADE.values().length; i++) {
			this.towerItemList.add(new ArrayList<CSOItem>());
		}
		
		this.eventMap = new HashMap<CS_EVENT_TIMING, Map<Integer, PriorityQueue<CSDEvent>>>();
		for (CS_EVENT_TIMING t : CS_EVENT_TIMING.values()) {
			this.eventMap.put(t, new HashMap<Integer, PriorityQueue<CSDEvent>>());
		}
	}
	
	public final CSW2OTree getTree(int id) {
		return this.trees.get(id);
	}
	
	public final CSW2OTower getTower(int id) {
		return this.towers.get(id);
	}
	
	public final CSW2OEnemy getEnemy(int id) {
		return this.enemys.get(id);
	}
	
	public final CSW2OColony getColony(int id) {
		return this.colonys.get(id);
	}
	
	public final CSW2OShip getShip(int id) {
		return this.ships.get(id);
	}
	
	public final CSW2OStructure getStructure(int id) {
		return this.structures.get(id);
	}
	
	public final CSW1OPlanet getPlanet(int id) {
		return this.planets.get(id);
	}
	
	public final int getPlanetNum() {
		return this.planets.size();
	}
	
	public final CSOCharacter getCharater(int id) {
		return this.characters.get(id);
	}
	
	public final CSOGem getGem(int id) {
		return this.gems.get(id);
	}
	
	public final CSOItem getItem(int id) {
		return this.items.get(id);
	}
	
	public final CSDLink getLink(int id) {
		return this.links.get(id);
	}
	
	/**
	 * Returns the sentence for the current CSContext.languageCode; when no script exists for the
	 * id, the caught NullPointerException turns the result into an empty string rather than null.
	 */
	public final String getScript(int id) {
		String ret = null; 
		try {
			ret = this.scripts.get(id).sentences.get(CSContext.languageCode);
		} catch (NullPointerException exception) {
			ret = new String();
		}
		return ret;
	}
	
	public final CSDEvent getEvent(int id) {
		return this.events.get(id);
	}
	
	/**
	 * Returns a shallow copy, so callers can reorder or remove entries without changing the shared
	 * list, while the CSDDialogue objects inside stay shared; an unknown id gives null.
	 */
	@SuppressWarnings("unchecked")
	public final ArrayList<CSDDialogue> getDialogue(int id) {
		ArrayList<CSDDialogue> ret = null; 
		try {
			ret = (ArrayList<CSDDialogue>)this.dialogues.get(id).clone();
		} catch (NullPointerException exception) {
		}
		return ret;
	}
	
	public final Iterator<CSW2OTree> getTreeIterator() {
		return this.trees.values().iterator();
	}
	
	public final Iterator<CSW2OTower> getTowerIterator() {
		return this.towers.values().iterator();
	}
	
	public final Iterator<CSW2OEnemy> getEnemyIterator() {
		return this.enemys.values().iterator();
	}
	
	public final Iterator<CSW2OColony> getColonyIterator() {
		return this.colonys.values().iterator();
	}
	
	public final Iterator<CSW2OShip> getShipIterator() {
		return this.ships.values().iterator();
	}
	
	public final Iterator<CSW2OStructure> getStructureIterator() {
		return this.structures.values().iterator();
	}
	
	public final Iterator<CSW1OPlanet> getPlanetIterator() {
		return this.planets.values().iterator();
	}
	
	public final Iterator<CSOCharacter> getCharacterIterator() {
		return this.characters.values().iterator();
	}
	
	public final Iterator<CSOGem> getGemIterator() {
		return this.gems.values().iterator();
	}
	
	public final Iterator<CSOItem> getCardItemIterator() {
		return this.items.values().iterator();
	}
	
	public final Iterator<CSDLink> getLinkIterator() {
		return this.links.values().iterator();
	}
    
    // 타워 리스트 얻기/ 원본 반환
    public ArrayList<CSW2OTower> getTowers(CS_TOWER_GRADE towerGrade, CS_TOWER_TYPE type) {
    	// Picks the grade row, then the type column; the list returned is the stored one, so
    	// adding to or sorting it changes what every later caller sees.
    	return this.towerList.get(towerGrade.ordinal()).get(type.ordinal());
    }
    
    // 아이템 리스트 얻기/ 원본 반환
    public ArrayList<CSOItem> getItems(CS_ITEM_CLASS itemClass) {
    	return this.itemList.get(itemClass.ordinal());
    }
    
    // 랜덤 카드 아이템 리스트/ 원본 반환
    public ArrayList<CSOItem> getRandomCardList() {
    	return this.randomCardList;
    }
    
    // 등급 별 타워 아이템 리스트 얻기
    public ArrayList<CSOItem> getTowerItemList(CS_TOWER_GRADE towerGrade) {
    	return this.towerItemList.get(towerGrade.ordinal()); 
    }
    
    // 이벤트 큐 복사본 얻기
    public PriorityQueue<CSDEvent> getEventQueue(CS_EVENT_TIMING timing, int objectID) {
    	// Copies the stored queue, keeping its ordering, so the caller can poll events in priority
    	// order without emptying the manager's queue; null when the object has no events for that
    	// timing.
    	return this.eventMap.get(timing).get(objectID) != null ?
    			new PriorityQueue<CSDEvent>(this.eventMap.get(timing).get(objectID)) : null;
    }
    
    /**
     * 10,000번 이상은 적 전용 ID값임
     */
    private final static int ENEMY_TOWER_ID_START = 10000;
    /**
     * Draws from all towers and draws again whenever the id is 10000 or above, so the result is a
     * random non-enemy tower.
     */
    public CSW2OTower getRandomTower() {
    	if (this.towerArray == null) {
			this.towerArray = this.towers.values().toArray();
    	}
    	
    	// 적 타워가 아닌 타워가 나올 때까지 다시 뽑음
    	CSW2OTower ret = null;
		int id = ENEMY_TOWER_ID_START;
    	while (id >= ENEMY_TOWER_ID_START) {
    		// Math.random() is below 1, so r runs from 0 to length - 1; with 40 towers, 0.999
    		// gives index 39. If that tower has id 10003 the loop draws again, while id 12 ends
    		// it.
    		int r = (int)(Math.random() * this.towerArray.length);
    		ret = (CSW2OTower)this.towerArray[r];
    		id = ret.id;
    	}
    			
    	return ret;
    }
}

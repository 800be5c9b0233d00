/*
 * Loads objects.cso once for the class, first rewriting it through CSMapBuilder if asked to.
 * Separate tests then check the ids the code names, the lookup indexes built beside the tables,
 * the cross-references between tables, the script text, and whether each planet's map can be
 * played. mapsPlay records occupied cells as "x,y" strings, recomputes each cell's walkable size,
 * and repeats the enemy spawn ring walk and a breadth-first walk to the ship, so that every enemy
 * can appear and, if it is on the ground, reach the ship. Private fields are read through field()
 * by reflection.
 */
package kr.co.meldator.colonysweepers.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import kr.co.meldator.colonysweepers.map.CSMapBuilder;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.map.CSMapObjectInfo;
import kr.co.meldator.colonysweepers.map.CSSpaceUnit;
import kr.co.meldator.colonysweepers.map.CS_MAP_MODE;
import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Reloads the committed game data (src/main/assets: model/objects.cso and the maps its planets
 * name) and checks the rules the code relies on. With -Dwrite.data=true it writes them anew
 * first (CSMapBuilder).
 */
public class CSGameDataTest {

	private static final File ASSETS = new File("src/main/assets");
	private static CSObjectManager data;

	@BeforeClass
	public static void load() throws Exception {
		// Boolean.getBoolean reads a system property. The rewrite happens before read, so the
		// tests load the new files.
		if (Boolean.getBoolean("write.data")) CSMapBuilder.main(new String[] { ASSETS.getPath() });
		data = (CSObjectManager) read(CSObjectTableBuilder.ASSET);
	}

	private static Object read(String asset) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(ASSETS, asset)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	/**
	 * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
	 * throws NoSuchFieldException here.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void idsTheCodeNamesExist() {
		assertNotNull(data.getShip(0));
		assertNotNull(data.getTree(0));
		for (int id : new int[] { 7, 9 }) assertNotNull("tower " + id, data.getTower(id));
		// tutorial planets, and 8, the first planet that needs a ticket
		for (int id : new int[] { 0, 1, 6, 8, 11, 12 }) assertNotNull("planet " + id, data.getPlanet(id));
		List<Integer> items = new ArrayList<Integer>(Arrays.asList(0, 1, 2, 3, 54, 55, 56, 57, 58, 68, 74, 100, 101, 9999));
		// Ids 12 to 42 inclusive, 31 more items.
		for (int id = 12; id <= 42; id++) items.add(id);
		for (int id : items) assertNotNull("item " + id, data.getItem(id));
		assertEquals(CS_ITEM_TYPE.PLANET_TICKET, data.getItem(100).itemType);
	}

	@Test
	public void indexesAgreeWithTheTables() {
		Set<CSW2OTower> listed = new HashSet<CSW2OTower>();
		for (CS_TOWER_GRADE g : CS_TOWER_GRADE.values())
			for (CS_TOWER_TYPE t : CS_TOWER_TYPE.values())
				for (CSW2OTower tower : data.getTowers(g, t)) {
					// Only towers with ids below 10000 may appear in the grade and type index.
					assertTrue(tower.grade == g && tower.towerType == t && tower.id < 10000);
					listed.add(tower);
				}
		// The converse: every tower below 10000 must be indexed, and none at or above it may be.
		for (CSW2OTower tower : data.towers.values()) assertEquals(tower.id < 10000, listed.contains(tower));
		// Each of these four grades needs at least one tower across all types, or a random card of
		// that grade has nothing to draw.
		for (CS_TOWER_GRADE g : new CS_TOWER_GRADE[] { CS_TOWER_GRADE.NORMAL, CS_TOWER_GRADE.RARE, CS_TOWER_GRADE.ELITE, CS_TOWER_GRADE.LEGEND }) {
			int n = 0;
			for (CS_TOWER_TYPE t : CS_TOWER_TYPE.values()) n += data.getTowers(g, t).size();
			assertTrue("a random card of grade " + g, n > 0);
		}
		for (CSOItem item : data.getRandomCardList()) assertTrue(item.itemType == CS_ITEM_TYPE.RANDOM_CARD && item.id <= 3);
		for (CS_ITEM_CLASS c : CS_ITEM_CLASS.values())
			for (CSOItem item : data.getItems(c)) assertEquals(c, item.classify);
		for (CS_TOWER_GRADE g : CS_TOWER_GRADE.values())
			for (CSOItem item : data.getTowerItemList(g)) assertEquals(g, data.getTower(item.values[0]).grade);
		boolean metalForPoints = false;	// a tower that can be upgraded, on the store's Normal, Rare or Unique tab
		for (CS_TOWER_GRADE g : new CS_TOWER_GRADE[] { CS_TOWER_GRADE.NORMAL, CS_TOWER_GRADE.RARE, CS_TOWER_GRADE.UNIQUE })
			for (CSOItem item : data.getTowerItemList(g))
				metalForPoints |= item.priceUnit == CS_ITEM_PRICE_UNIT.POINT && data.getTower(item.values[0]).ocProduction.metalProductionRate > 0;
		assertTrue(metalForPoints);
		int queued = 0;
		for (Map<Integer, PriorityQueue<CSDEvent>> byObject : data.eventMap.values())
			for (PriorityQueue<CSDEvent> queue : byObject.values()) queued += queue.size();
		// The queues together must hold exactly as many entries as the event table, and the next
		// check requires each event in the queue for its own timing and object.
		assertEquals(data.events.size(), queued);
		for (CSDEvent e : data.events.values()) assertTrue(data.getEventQueue(e.timing, e.objectID).contains(e));
	}

	@Test
	public void referencedIdsExist() throws Exception {
		// Planet ids must run from 0 to getPlanetNum() - 1 with no gaps, since each id is looked
		// up directly.
		for (int id = 0; id < data.getPlanetNum(); id++) {
			CSW1OPlanet planet = data.getPlanet(id);
			assertNotNull("planets are numbered without gaps", planet);
			assertTrue(planet.mapTileSet != CS_MAP_TILE_SET.ICE && planet.mapTileSet != CS_MAP_TILE_SET.VOLCANIC);
			// Each planet's map file must deserialize to a CSMapData.
			assertTrue(read(planet.mapFilePath) instanceof CSMapData);
		}
		Set<Integer> reached = new HashSet<Integer>();
		for (CSDLink link : data.links.values()) {
			assertNotNull(data.getPlanet(link.sourceID));
			assertNotNull(data.getPlanet(link.destinationID));
			reached.add(link.destinationID);
		}
		assertFalse("planet 0 is open", reached.contains(0));
		// Planet 0 is never a destination, so a reached set of getPlanetNum() - 1 ids means every
		// other planet is the destination of at least one link.
		assertEquals("every other planet can be unlocked", data.getPlanetNum() - 1, reached.size());
		for (CSOItem item : data.items.values()) {
			if (item.itemType == CS_ITEM_TYPE.SPECIFIC_CARD || item.itemType == CS_ITEM_TYPE.SUPPORT_FIRE)
				assertNotNull(data.getTower(item.values[0]));
			if (item.itemType == CS_ITEM_TYPE.GEM) assertNotNull(data.getGem(item.values[0]));
			if (item.itemType == CS_ITEM_TYPE.PACKAGE) assertNotNull(data.getItem(item.values[1]));
		}
		for (CSDEvent e : data.events.values()) {
			assertNotNull(data.getDialogue(e.dialogueID));
			assertNotNull(data.getItem(e.rewardItemID));
		}
		for (ArrayList<CSDDialogue> lines : data.dialogues.values())
			for (CSDDialogue line : lines) assertNotNull(data.getCharater(line.characterID));
		for (CSW2OTower t : data.towers.values())
			assertTrue(t.imageForm instanceof CSIFTower && t.levelWeight > 0 && t.ocProduction != null && t.ocArmor != null
					&& t.ocWeapon != null && t.ocBuff != null && t.ocAttackCost != null && t.ocDestroyBomb != null);
		for (CSW2OEnemy e : data.enemys.values())
			assertTrue(e.id < 65536 && e.ocArmor != null && e.ocWeapon != null && e.imageForm.mStep >= 2 && e.imageForm.aStep >= 2);
	}

	@Test
	public void everyTextHasBothSlots() throws Exception {
		Set<Integer> ids = new TreeSet<Integer>();
		// Only calls with a literal integer argument are caught; ids passed as variables or
		// expressions are not collected here.
		Pattern call = Pattern.compile("getScript\\(\\s*(\\d+)\\s*\\)");
		try (Stream<Path> files = Files.walk(new File("src/main/java").toPath())) {
			// The cast turns the stream's iterator method into an Iterable so that a for-each can
			// walk it.
			for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
				Matcher m = call.matcher(new String(Files.readAllBytes(file), "UTF-8"));
				while (m.find()) ids.add(Integer.valueOf(m.group(1)));
			}
		}
		// The count is fixed at 119, so adding or removing a literal getScript id in the code
		// makes this fail until the number is updated.
		assertEquals("literal script ids in the code", 119, ids.size());
		Set<String> names = new HashSet<String>();
		List<Map<Integer, ? extends CSObject>> tables = Arrays.asList(data.trees, data.towers, data.enemys, data.colonys,
				data.ships, data.structures, data.planets, data.characters, data.gems, data.items);
		for (Map<Integer, ? extends CSObject> table : tables)
			for (CSObject o : table.values()) {
				ids.add(o.name);
				ids.add(o.info);
				// Set.add returns false on a repeat, so the second sentence of every object's name
				// must be unique across all ten tables.
				assertTrue("unique name " + data.scripts.get(o.name).sentences, names.add(data.scripts.get(o.name).sentences.get(1)));
			}
		for (CSOCharacter c : data.characters.values()) ids.add(c.lastName);
		for (int id : ids) {
			CSDScript s = data.scripts.get(id);
			assertNotNull("script " + id, s);
			// Every collected script must have exactly two sentences, and neither may be empty.
			assertEquals(2, s.sentences.size());
			assertFalse(s.sentences.get(0).isEmpty() || s.sentences.get(1).isEmpty());
		}
	}

	@Test
	public void mapsPlay() throws Exception {
		Set<String> files = new TreeSet<String>();
		// The TreeSet reads a map shared by several planets only once, in path order.
		for (CSW1OPlanet planet : data.planets.values()) files.add(planet.mapFilePath);
		for (String file : files) {
			CSMapData map = (CSMapData) read(file);
			assertTrue(map.limitTime > 0);
			assertTrue(map.mode != CS_MAP_MODE.COLLECT_RESOURCE || map.markPower > 0 && map.markMetal > 0);
			// The thumbnail is stored in a private byte array, and it must decode to an image of
			// 512 x 288.
			BufferedImage thumbnail = ImageIO.read(new ByteArrayInputStream((byte[]) field(map, "thumbnailStream")));
			assertEquals(512, thumbnail.getWidth());
			assertEquals(288, thumbnail.getHeight());
			List<?> rewards = (List<?>) field(field(map, "mapRewardInfo"), "mapRewards");
			assertFalse(rewards.isEmpty());
			for (Object reward : rewards) assertNotNull(data.getItem((Integer) field(reward, "itemID")));
			for (int x = 0; x < map.tileWidth; x++)
				for (int y = 0; y < map.tileHeight; y++) assertNotNull(map.tileMatrix[x][y]);
			// Walking from the bottom-right corner means the right, lower and diagonal neighbours
			// are computed before each cell. In an open 64 x 28 map the last column and row get 1,
			// (62, 26) gets 1 + min(1, 1, 1) = 2, and the sizes grow towards the top left, capped
			// at 127.
			for (int x = map.spaceWidth - 1; x >= 0; x--)
				for (int y = map.spaceHeight - 1; y >= 0; y--) {
					CSSpaceUnit c = map.spaceMatrix[x][y];
					int size = !c.isWalkable() ? 0 : x + 1 == map.spaceWidth || y + 1 == map.spaceHeight ? 1
							: 1 + Math.min(map.spaceMatrix[x + 1][y].getMovableSize(), Math.min(map.spaceMatrix[x][y + 1].getMovableSize(),
									map.spaceMatrix[x + 1][y + 1].getMovableSize()));
					assertEquals("walkableSize at " + x + "," + y, Math.min(127, size), c.getMovableSize());
				}
			// cells that the colony, the ship and obstacles occupy once the battle starts
			Set<String> taken = new HashSet<String>();
			CSW2OColony colony = map.getColony();
			CSW2OShip ship = data.getShip(0);
			// Cells the colony, the ship and the map objects cover at battle start; spawn cells
			// must avoid them.
			occupy(taken, colony.cm, map.getColonyX(), map.getColonyY());
			occupy(taken, ship.cm, map.getShipX(), map.getShipY());
			for (Iterator<CSMapObjectInfo> it = map.getMapObjectInfoIterator(); it.hasNext();) {
				CSMapObjectInfo o = it.next();
				CSWorld2Object object = o.type == CS_OBJECT_TYPE.TREE ? data.getTree(o.objectId)
						: o.type == CS_OBJECT_TYPE.TOWER ? data.getTower(o.objectId) : data.getStructure(o.objectId);
				assertNotNull(o.type + " " + o.objectId, object);
				// Trees and towers always occupy cells, but a structure does so only if its type
				// is OBSTACLE.
				if (!(object instanceof CSW2OStructure) || ((CSW2OStructure) object).type == CS_STRUCTURE_TYPE.OBSTACLE)
					occupy(taken, object.cm, o.x, o.y);
			}
			boolean hatches = false;
			for (Iterator<CSOCRespawn.CSRespawnUnit> it = colony.ocRespawnInfo.getRespawnUnitIterator(); it.hasNext();) {
				CSOCRespawn.CSRespawnUnit unit = it.next();
				CSW2OEnemy enemy = data.getEnemy(unit.enemyId);
				assertNotNull("enemy " + unit.enemyId, enemy);
				assertTrue(unit.enemyNum >= 1);
				hatches |= unit.hatchTime > 0;
				int w = enemy.collisionType.width, h = enemy.collisionType.height;
				// The colony needs at least an enemy's width and height of space on every side, so
				// the whole spawn ring lies inside the map.
				assertTrue("room to spawn", map.getColonyX() >= w && map.getColonyY() >= h
						&& map.getColonyX() + colony.collisionType.width + w <= map.spaceWidth
						&& map.getColonyY() + colony.collisionType.height + h <= map.spaceHeight);
				int[] spawn = spawnCell(map, taken, enemy, colony);
				assertNotNull("a free cell on the spawn ring", spawn);
				// Air enemies skip the path check; a ground enemy must be able to walk from its
				// spawn cell to the ship.
				if (!enemy.air) assertTrue("a way from the colony to the ship", reachesShip(map, spawn, w, ship));
			}
			assertTrue("a unit with a hatch time", hatches);
			if (file.equals(data.getPlanet(0).mapFilePath)) {
				// the first tutorial builds a 2 x 2 tower at (33, 15), inside the ship's power field
				Set<String> powered = new HashSet<String>();
				// The power area is centred on the ship's centre with integer division: left =
				// shipX + shipW / 2 - areaW / 2, and likewise for the top.
				occupy(powered, ship.ocProduction.powerArea.matrix,
						map.getShipX() + ship.collisionType.width / 2 - ship.ocProduction.powerArea.width / 2,
						map.getShipY() + ship.collisionType.height / 2 - ship.ocProduction.powerArea.height / 2);
				// Each of the four tower cells must be powered and not taken, and must pass
				// compareANDWithFlag with 19.
				for (int x = 33; x <= 34; x++)
					for (int y = 15; y <= 16; y++)
						assertTrue(x + "," + y, powered.contains(x + "," + y) && !taken.contains(x + "," + y)
								&& map.spaceMatrix[x][y].compareANDWithFlag((byte) 19));
			}
		}
	}

	/**
	 * area is a list of {dx, dy} offsets, and each one is shifted by (x, y) and stored as an "x,y"
	 * key.
	 */
	private static void occupy(Set<String> cells, byte[][] area, int x, int y) {
		for (byte[] c : area) cells.add((c[0] + x) + "," + (c[1] + y));
	}

	/**
	 * A placement fails as soon as one of its cells is taken or fails compareANDWithFlag with 18.
	 */
	private static boolean free(CSMapData map, Set<String> taken, byte[][] area, int x, int y) {
		for (byte[] c : area)
			if (taken.contains((c[0] + x) + "," + (c[1] + y)) || !map.spaceMatrix[c[0] + x][c[1] + y].compareANDWithFlag((byte) 18))
				return false;
		return true;
	}

	/** The first cell of the ring walk CSW2PMNormal makes around the colony. */
	private static int[] spawnCell(CSMapData map, Set<String> taken, CSW2OEnemy enemy, CSW2OColony colony) {
		// The walk starts diagonally above and left of the colony and goes right, down, left and
		// up, checking line cells per side. For example, with an enemy width of 2 and a colony
		// width of 4, line is 6: the top side checks x from colonyX - 2 to colonyX + 3, which
		// leaves x at colonyX + 4, and one step down then starts the right side at (colonyX + 4,
		// colonyY - 1).
		int[][] step = { { 1, 0 }, { 0, 1 }, { -1, 0 }, { 0, -1 } };
		int x = map.getColonyX() - enemy.collisionType.width, y = map.getColonyY() - enemy.collisionType.height;
		int line = enemy.collisionType.width + colony.collisionType.width;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < line; j++, x += step[i][0], y += step[i][1])
				if (free(map, taken, enemy.cm, x, y)) return new int[] { x, y };
			if (i < 3) {
				x += step[i + 1][0];
				y += step[i + 1][1];
			}
		}
		return null;
	}

	/** A walk over cells where a mover of this size fits, as CSAIGround rates them, to the ship's side. */
	private static boolean reachesShip(CSMapData map, int[] start, int size, CSW2OShip ship) {
		// The target is the ship's box, widened by the mover's size on the left and top; reaching
		// any cell in it, bounds included, counts as arriving.
		int left = map.getShipX() - size, right = map.getShipX() + ship.collisionType.width;
		int top = map.getShipY() - size, bottom = map.getShipY() + ship.collisionType.height;
		boolean[][] seen = new boolean[map.spaceWidth][map.spaceHeight];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(start);
		seen[start[0]][start[1]] = true;
		while (!queue.isEmpty()) {
			int[] c = queue.poll();
			if (c[0] >= left && c[0] <= right && c[1] >= top && c[1] <= bottom) return true;
			for (int[] d : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
				int x = c[0] + d[0], y = c[1] + d[1];
				if (x >= 0 && y >= 0 && x < map.spaceWidth && y < map.spaceHeight && !seen[x][y]
						&& map.spaceMatrix[x][y].isWalkable(size)) {
					seen[x][y] = true;
					queue.add(new int[] { x, y });
				}
			}
		}
		// The queue ran out without touching the target box, so no walkable path exists from this
		// spawn cell.
		return false;
	}
}

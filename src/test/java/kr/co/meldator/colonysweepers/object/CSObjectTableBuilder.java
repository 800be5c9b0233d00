/*
 * Builds the game's object table by hand and can serialize it to the asset file. build() makes a
 * fresh builder whose fill() puts every text, tree, ship, tower, enemy, colony, structure, planet,
 * link, character, dialogue, event, gem and item into one CSObjectManager. Names and descriptions
 * get new script ids from a counter, and tree, ship and tower thumbnails take consecutive cells of
 * a shared sheet from a second counter. The order of fill() matters: towers are put before the
 * store items, because a specific-card item looks up its tower's grade. write() then stores the
 * finished manager with Java serialization.
 */
package kr.co.meldator.colonysweepers.object;

import static kr.co.meldator.colonysweepers.object.CS_COLLISION_AREA_TYPE.*;
import static kr.co.meldator.colonysweepers.object.CS_IMAGE_FORM_TYPE.*;
import static kr.co.meldator.colonysweepers.object.CS_ITEM_CLASS.*;
import static kr.co.meldator.colonysweepers.object.CS_ITEM_PRICE_UNIT.*;
import static kr.co.meldator.colonysweepers.object.CS_ITEM_TYPE.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.PriorityQueue;

import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;

/**
 * Builds the game data table model/objects.cso: few objects, but every id the game looks up. It
 * lives in the game's package because the data constructors and the table's indexes are
 * package-private. Thumbnails sit side by side, 96 px apart, in their shared sheets; tower
 * illustrations 160 px apart in illust.csi.
 */
public class CSObjectTableBuilder {

	/**
	 * Path relative to the assets directory that write() is given; the parent folder is created
	 * there before writing.
	 */
	public static final String ASSET = "model/objects.cso";
	/**
	 * T is the square thumbnail cell; a tower's illustration starts at x = IW * its order among
	 * towers, in a 160 x 200 cell.
	 */
	static final int T = 96, IW = 160, IH = 200;

	/** Planets by id: Jupiter's moons, like the tutorial play managers. Planet id % 3 picks the map. */
	static final String[] PLANETS = { "Ganymede", "Io", "Europa", "Callisto", "Amalthea", "Himalia", "Elara",
			"Pasiphae", "Sinope", "Lysithea", "Ananke", "Carme", "Metis" };
	/**
	 * Indexed by planet id % 3, like MISSIONS and the map file name, so planets 0, 3, 6, … share
	 * map0.csm on GRASSFIELD.
	 */
	static final CS_MAP_TILE_SET[] TILE_SETS = { CS_MAP_TILE_SET.GRASSFIELD, CS_MAP_TILE_SET.DESERT,
			CS_MAP_TILE_SET.PLATFORM };
	/**
	 * Planet id % 3 picks the mission: id 0 destroy, 1 hold out, 2 collect, then the cycle
	 * repeats.
	 */
	static final String[] MISSIONS = { "Destroy the enemy colony before the time runs out.",
			"Hold out until the last wave is over.", "Collect the marked power and metal." };

	/** The script ids the code names literally, with the text each call site shows. */
	static final Object[][] TEXTS = {
		{ 2, "Not enough power!" }, { 11, "Build cost" }, { 12, "Upkeep power" }, { 13, "Attack cost" },
		{ 14, "HP" }, { 15, "Attack range" }, { 16, "Attack speed" }, { 17, "Power output" },
		{ 18, "Power storage" }, { 19, "Metal output" }, { 20, "Attack power" }, { 21, "Defense" },
		{ 22, "Critical" },
		{ 24, "This is your ship.\nIf it is destroyed,\nyou lose." },
		{ 25, "This is the enemy colony.\nCreatures hatch from it." },
		{ 26, "This shows the mission\nof this battle." },
		{ 27, "Touch the first card\nto pick a tower." },
		{ 28, "This is the tower\nyou are about to build." },
		{ 29, "The right panel shows\nthe tower's details." },
		{ 30, "Drag the tower onto\nthe marked square." },
		{ 31, "Touch the build button\nto build it." },
		{ 32, "This bar shows your power.\nTowers use power." },
		{ 33, "Well done! Build more towers\nand destroy the colony." },
		{ 34, "Blast power" }, { 35, " has appeared!" }, { 36, "Your ship is under attack!" },
		{ 37, "You do not have enough points." }, { 38, "You do not have enough cash. Buy some?" },
		{ 53, "?" }, { 54, "Your inventory is full." }, { 55, "This is already at the maximum." },
		{ 61, "Production" }, { 62, "Attack" }, { 63, "Support" }, { 438, "Defense" },
		{ 380, "!" }, { 381, "Do you want to buy " }, { 382, "This map cannot be opened." },
		{ 391, "Elara: destroy the colony before the time runs out." },
		{ 406, "Power plants spread power around them. Build them towards the colony." },
		{ 392, "Carme: collect the marked power and metal to win." },
		{ 401, "Metis: use the items in your battle slots when you need help." },
		{ 402, "Io: hold out until the last wave is over." },
		{ 413, "This planet needs a planet ticket. Buy one?" }, { 414, "Use a planet ticket to open this planet?" },
		{ 416, "This item cannot be used in battle." },
		{ 426, "Play the game" }, { 427, "I am sweeping alien colonies off the planets." }, { 428, "Come and join me!" },
		{ 436, "Support range" }, { 437, "Support strength" }, { 439, "Power output" }, { 440, "Collection range" },
		{ 441, "Attack speed" }, { 442, "Growth speed" },
		{ 479, "Connect with Facebook to get free cash!" },
		{ 484, "Reset" }, { 485, "Confirm" }, { 486, "Cancel" }, { 487, "Upgrade points" },
		{ 488, "/shot" }, { 489, "/s" },
		{ 490, "Ship HP" }, { 491, "Power output" }, { 492, "Power storage" }, { 493, "Metal output" },
		{ 494, "Deck size" }, { 495, "Inventory size" }, { 496, "You got " },
		{ 502, "CS number" }, { 503, "CS name" }, { 505, "Choose a nickname for your commander." },
		{ 506, "Facebook login failed." }, { 507, "Account login failed." }, { 508, "Login failed for an unknown reason." },
		{ 512, "Sign-up failed. Please try again." }, { 513, "Enter a nickname." },
		{ 514, "That nickname is too long." }, { 515, "That nickname has characters that are not allowed." },
		{ 516, "That nickname is already taken." }, { 517, "That nickname is too short." },
		{ 518, "Sign-up failed." }, { 521, "You must keep at least four other cards." },
		{ 523, "Planets" }, { 524, "Cards" }, { 525, "Score" },
		{ 532, "Citizen" }, { 533, "Private" }, { 534, "Staff Sergeant" }, { 535, "Platoon Sergeant" },
		{ 536, "Master Sergeant" }, { 537, "Second Lieutenant" }, { 538, "Lieutenant" }, { 539, "Captain" },
		{ 540, "Major" }, { 541, "Lieutenant Colonel" }, { 542, "Colonel" }, { 543, "Brigadier General" },
		{ 544, "Major General" }, { 545, "Lieutenant General" }, { 546, "General" }, { 547, "Sector Commander" },
		{ 548, "Division Commander" }, { 549, "Galaxy Commander" }, { 550, "Deputy Supreme Commander" },
		{ 551, "Supreme Commander" },
		{ 567, "Logging in..." }, { 568, "Checking your Facebook account..." }, { 569, "Loading your Facebook profile..." },
		{ 570, "Loading your friends..." }, { 572, "Loading your account..." }, { 573, "Working..." },
		{ 577, "No ranking yet." }, { 582, "Critical" }, { 583, "Rotation angle" }, { 584, "Attack type" },
		{ 585, "Trajectory" }, { 586, "Air attack" }, { 587, "Ground attack" },
	};

	/** Items: id, class, type, price unit, price, shown in the store, values, name, info. */
	static final Object[][] ITEMS = {
		{ 0, CARD, RANDOM_CARD, POINT, 100, true, new int[0], "Bronze Card Pack", "Gives one random card, mostly a normal one." },
		{ 1, CARD, RANDOM_CARD, POINT, 300, true, new int[0], "Silver Card Pack", "Gives one random card with a better chance of a rare one." },
		{ 2, CARD, RANDOM_CARD, POINT, 1000, true, new int[0], "Gold Card Pack", "Gives one random card with a good chance of an elite one." },
		{ 3, CARD, RANDOM_CARD, CASH, 30, true, new int[0], "Diamond Card Pack", "Gives one random card with the best chance of a legend." },
		{ 4, CARD, SPECIFIC_CARD, POINT, 500, true, new int[] { 1 }, "Barrier Wall Card", "Gives one Barrier Wall card." },
		{ 5, CARD, SPECIFIC_CARD, POINT, 200, true, new int[] { 7 }, "Gun Turret Card", "Gives one Gun Turret card." },
		{ 6, CARD, SPECIFIC_CARD, POINT, 2000, true, new int[] { 3 }, "Blast Mine Card", "Gives one Blast Mine card." },
		{ 7, CARD, SPECIFIC_CARD, POINT, 1000, true, new int[] { 4 }, "Metal Drill Card", "Gives one Metal Drill card." },
		{ 43, CS_ITEM_CLASS.GEM, CS_ITEM_TYPE.GEM, POINT, 300, true, new int[] { 1 }, "Red Gem Box", "Gives one Red Gem." },
		{ 44, CONSUMPTION, CS_ITEM_TYPE.TREE, POINT, 50, true, new int[0], "Tree Seed", "Plants an oxygen tree in battle." },
		{ 45, CONSUMPTION, SUPPORT_FIRE, POINT, 100, true, new int[] { 5, 3, 5 }, "Support Fire", "Fires three shells at a spot in battle." },
		{ 46, CONSUMPTION, SUPPORT_POWER, POINT, 50, true, new int[] { 100 }, "Power Pack", "Adds 100 power in battle." },
		{ 47, CONSUMPTION, SUPPORT_METAL, POINT, 50, true, new int[] { 100 }, "Metal Pack", "Adds 100 metal in battle." },
		{ 48, CONSUMPTION, PACKAGE, POINT, 100, true, new int[] { 100, 44, 1 }, "Starter Package", "Gives 100 points and one Tree Seed." },
		{ 54, MONEY, GET_CASH, DOLLAR, 0, false, new int[] { 10 }, "10 Cash", "Buys 10 cash." },
		{ 55, MONEY, GET_CASH, DOLLAR, 0, false, new int[] { 30 }, "30 Cash", "Buys 30 cash." },
		{ 56, MONEY, GET_CASH, DOLLAR, 0, false, new int[] { 60 }, "60 Cash", "Buys 60 cash." },
		{ 57, MONEY, GET_CASH, DOLLAR, 0, false, new int[] { 130 }, "130 Cash", "Buys 130 cash." },
		{ 58, MONEY, GET_CASH, DOLLAR, 0, false, new int[] { 300 }, "300 Cash", "Buys 300 cash." },
		{ 68, MONEY, GET_POINT, POINT, 0, false, new int[] { 100 }, "100 Points", "Gives 100 points." },
		{ 74, MONEY, GET_CASH, POINT, 0, false, new int[] { 10 }, "Facebook Gift", "Gives 10 cash for connecting with Facebook." },
		{ 100, CONSUMPTION, PLANET_TICKET, POINT, 500, true, new int[0], "Planet Ticket", "Opens one planet that needs a ticket." },
		{ 101, MONEY, GET_CASH, DOLLAR, 0, false, new int[] { 0 }, "Cash", "Cash buys cards and items." },
		{ 9999, MONEY, GET_POINT, POINT, 0, false, new int[] { 0 }, "Notice", "A message from the game." },
	};

	/** Research items 12-42: first id, type, first level, last level, name, info. */
	static final Object[][] RESEARCH_ITEMS = {
		{ 12, INCREASE_HP, 1, 5, "HP Research ", "Raises the ship's HP." },
		{ 17, INCREASE_POWER, 1, 5, "Power Research ", "Raises the ship's power output." },
		{ 22, INCREASE_STORAGE, 1, 5, "Storage Research ", "Raises the ship's power storage." },
		{ 27, INCREASE_METAL, 1, 5, "Metal Research ", "Raises the ship's starting metal." },
		{ 32, EXPAND_DECK, 5, 9, "Deck Slot ", "Adds one slot to the deck." },
		{ 37, EXPAND_INVENTORY, 4, 9, "Inventory Page ", "Adds one page to the inventory." },
	};

	/**
	 * The single table every helper writes into; fill() returns this same instance.
	 */
	private final CSObjectManager m = new CSObjectManager();
	/**
	 * Generated script ids start at 1000, above every literal id in TEXTS (the highest is 587), so
	 * the two never collide. userThumb is shared by tree, ship and towers: tree 0, ship 1, towers
	 * 2 to 7 in call order, while enemyThumb counts a separate sheet.
	 */
	private int nextScript = 1000, userThumb, enemyThumb, illust;

	/**
	 * A new builder per call restarts all counters, so two builds hand out the same ids.
	 */
	public static CSObjectManager build() {
		return new CSObjectTableBuilder().fill();
	}

	public static void write(CSObjectManager m, File assets) throws IOException {
		File f = new File(assets, ASSET);
		f.getParentFile().mkdirs();
		// The stream is closed in finally, so an exception thrown while writing still releases the
		// file.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
		try {
			out.writeObject(m);
		} finally {
			out.close();
		}
	}

	/**
	 * Literal script ids first, then objects in an order where each lookup finds what it needs.
	 */
	private CSObjectManager fill() {
		// Each TEXTS row is {Integer id, String text}; the casts fail fast on a malformed row.
		for (Object[] t : TEXTS) script((Integer) t[0], (String) t[1]);

		// The tree's name and info become scripts 1000 and 1001; its thumbnail is cell 0 of the
		// shared sheet.
		m.trees.put(0, new CSW2OTree(0, text("Oxygen Tree"), text("A tree that makes oxygen and spreads over open ground."),
				new CSIFTree(CS_IMAGE_FORM_TYPE.TREE, slice(CS_IMAGE_FORM_TYPE.TREE, thumb(userThumb++), 0, 0, 0, 0, 0, 0, 48, 48, 48, 0, 48, 48),
						4, 4, 0, 0), 1, 300, 3600, 0.05f, armor(100, 0)));
		// Second user thumbnail, cell 1 at x 96; every later tower continues from cell 2.
		m.ships.put(0, new CSW2OShip(0, text("Sweeper Ship"), text("Your ship. It makes power; protect it."),
				new CSIFShip(CS_IMAGE_FORM_TYPE.SHIP, slice(CS_IMAGE_FORM_TYPE.SHIP, thumb(userThumb++), 0, 0, 0, 0, 0, 0, 96, 192, 96, 0, 96, 192), 0, 0),
				500, 10, new CSOCProduction(SQUARE_10, 10, 1000, 1), armor(1000, 20), buff(200, 1)));

		// Short aliases for the grade and type several towers below share.
		CS_TOWER_GRADE N = CS_TOWER_GRADE.NORMAL;
		CS_TOWER_TYPE P = CS_TOWER_TYPE.PRODUCTION;
		// Arguments after the type are metal 50, power 30, upkeep 1, then production, HP 300,
		// weapon, buff and shot power 1, in tower()'s order.
		tower(7, "Gun Turret", "A basic turret that shoots ground and air enemies.", N, CS_TOWER_TYPE.ATTACK, 50, 30, 1,
				noProduction(), 300, weapon(20, 150, CS_WEAPON_ATTACK_TYPE.PERSONAL, CS_BULLET_TRAJECTORY.DIRECT, CS_BULLET_TYPE.BULLET, true),
				buff(0, 1), 1, noBomb());
		// The power plant is the only tower with a CSOCProduction of type SQUARE_6; the others
		// pass noProduction() or the drill's NONE production.
		tower(9, "Power Plant", "Makes power and spreads it around itself.", N, P, 60, 0, 0,
				new CSOCProduction(SQUARE_6, 5, 600, 0), 300, noWeapon(), buff(0, 1), 0, noBomb());
		tower(1, "Barrier Wall", "A strong wall that blocks the enemy's way.", CS_TOWER_GRADE.RARE, CS_TOWER_TYPE.WALL, 30, 10, 0,
				noProduction(), 1500, noWeapon(), buff(0, 1), 0, noBomb());
		tower(2, "Booster Beacon", "Makes the towers around it hit harder.", CS_TOWER_GRADE.LEGEND, CS_TOWER_TYPE.SUPPORT, 80, 40, 2,
				noProduction(), 400, noWeapon(), buff(120, 1.2f), 0, noBomb());
		tower(3, "Blast Mine", "Explodes when an enemy comes close.", CS_TOWER_GRADE.UNIQUE, CS_TOWER_TYPE.DESTRUCT, 40, 20, 0,
				noProduction(), 100, weapon(0, 30, CS_WEAPON_ATTACK_TYPE.DESTRUCT, CS_BULLET_TRAJECTORY.NONE, CS_BULLET_TYPE.MELEE, false),
				buff(0, 1), 0, new CSOCDestroyBomb(200, 1, 0, 0, 0, 0, CS_BULLET_TYPE.BOMB_60));
		// The store's Unique tab sells its card for points, so a player can reach a tower upgrade.
		tower(4, "Metal Drill", "Mines metal. Build it on a metal field.", CS_TOWER_GRADE.UNIQUE, P, 100, 50, 0,
				new CSOCProduction(NONE, 0, 0, 10), 500, noWeapon(), buff(0, 1), 0, noBomb());
		// The barrage item fires this tower's shells at a spot on the ground, so its weapon hits an area.
		tower(5, "Howitzer", "Shells an area far away.", CS_TOWER_GRADE.ELITE, CS_TOWER_TYPE.ATTACK, 120, 60, 2, noProduction(), 400,
				weapon(60, 250, CS_WEAPON_ATTACK_TYPE.BOMB, CS_BULLET_TRAJECTORY.ANGLE, CS_BULLET_TYPE.HOWITZER, false), buff(0, 1), 2, noBomb());

		// The image form decides the enemy's size: s = collision width * 24 px in enemy().
		enemy(1, "Crawler", "A ground creature that walks to your ship.", ENEMY_2, CS_ENEMY_GRADE.NORMAL, false, 100, 1,
				weapon(10, 30, CS_WEAPON_ATTACK_TYPE.MELEE, CS_BULLET_TRAJECTORY.NONE, CS_BULLET_TYPE.MELEE, false));
		enemy(2, "Flyer", "A flying creature that flies straight at your ship.", ENEMY_1, CS_ENEMY_GRADE.WEAK, true, 60, 1.5f,
				weapon(8, 100, CS_WEAPON_ATTACK_TYPE.PERSONAL, CS_BULLET_TRAJECTORY.DIRECT, CS_BULLET_TYPE.BULLET, false));
		enemy(3, "Brood Queen", "A big, tough boss creature.", ENEMY_4, CS_ENEMY_GRADE.BOSS, false, 1500, 0.5f,
				weapon(40, 40, CS_WEAPON_ATTACK_TYPE.MELEE, CS_BULLET_TRAJECTORY.NONE, CS_BULLET_TYPE.MELEE, false));

		// The units are added before the colony is made: its constructor counts the waves.
		CSOCRespawn respawn = new CSOCRespawn();
		respawn.addRespawnUnit(1, 1, 3, 300, 2);	// hatch times count every 3 frames: 300 is 30 s
		respawn.addRespawnUnit(2, 1, 2, 300, 1);
		respawn.addRespawnUnit(3, 1, 1, 600, 1);
		// Every attribute except those set below stays 0.
		float[] parts = new float[CSIFColony.ATTRIBUTE_SIZE];
		parts[8 + 4] = parts[8 + 5] = 96;	// component 1, the body: pivot at its centre
		parts[8 + 7] = 0.95f;				// breathes down to 95 %
		// Four rects: the 96 px thumbnail, two empty ones, then a 192 x 192 rect at the origin.
		m.colonys.put(1, new CSW2OColony(1, text("Hive Colony"), text("The enemy nest. Creatures hatch from it."),
				new CSIFColony(COLONY, slice(COLONY, 0, 0, T, T, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 192, 192), parts),
				armor(1000, 10), respawn));

		// STRUCTURE_4_4 gives a 96 x 96 picture in structure(), from 4 * 24.
		structure(1, "Metal Field", "Ground rich in metal. Build metal drills here.", STRUCTURE_4_4, CS_STRUCTURE_TYPE.METAL);
		structure(2, "Rock", "A rock that stands in the way.", STRUCTURE_2_3, CS_STRUCTURE_TYPE.OBSTACLE);

		// Worked example, id 4: values 250 + 350 * 4 = 1650 and 150 (even id), map1.csm on DESERT,
		// and 100 * 5 = 500.
		for (int id = 0; id < PLANETS.length; id++) {
			m.planets.put(id, new CSW1OPlanet(id, text(PLANETS[id]), text(MISSIONS[id % 3]), new CSIFPlanet(new int[PLANET.sliceArraySize]),
					250 + 350 * id, id % 2 == 0 ? 150 : 300, 2, 0.6f, "model/map/map" + id % 3 + ".csm", TILE_SETS[id % 3], 100 * (id + 1)));
			// Each planet after the first is linked from the one before, giving 12 links keyed 0
			// to 11 for 13 planets.
			if (id > 0) m.links.put(id - 1, new CSDLink(id - 1, id - 1, id));
		}

		// The character's fourth text, " Kim", gets its own generated script id like the name and
		// info.
		m.characters.put(1, new CSOCharacter(1, text("Lena"), text("The navigator of your ship."),
				new CSIFCharacter(slice(CHARACTER, 0, 0, 0, 0, 0, 0, 400, 600), 780), text(" Kim")));
		// Dialogue list 1 holds two lines about Io, keyed in m.dialogues by the same number as the
		// list id used in the events.
		ArrayList<CSDDialogue> talk = new ArrayList<CSDDialogue>();
		talk.add(new CSDDialogue(1, 1, sentences("Io is full of creatures, commander.")));
		talk.add(new CSDDialogue(2, 1, sentences("Hold out until the last wave is over!")));
		m.dialogues.put(1, talk);
		// Before-battle event; 68 is the id of the "100 Points" item in ITEMS.
		event(new CSDEvent(1, CS_EVENT_TIMING.BEFORE_BATTLE, 1, 0, 1, 68, true));
		// Back in the universe after the first victory: a word from the navigator and 100 points.
		ArrayList<CSDDialogue> won = new ArrayList<CSDDialogue>();
		won.add(new CSDDialogue(3, 1, sentences("Ganymede is clear, commander!")));
		won.add(new CSDDialogue(4, 1, sentences("Io is next. The store has cards for the fight.")));
		m.dialogues.put(2, won);
		event(new CSDEvent(2, CS_EVENT_TIMING.VICTORY_BATTLE_SPACE, 0, 0, 2, 68, true));

		// Gem id 1 is what the Red Gem Box item (id 43) gives through its values {1}.
		m.gems.put(1, new CSOGem(1, text("Red Gem"), text("Raises a tower's damage by 20%."),
				new CSIFGem(slice(CS_IMAGE_FORM_TYPE.GEM, 0, 0, T, T)), 1.2f, 1, 1, 1, 1, 0, 1));

		// Each research row expands to one item per level, id = first id + (level − first level),
		// price 200 * level. Deck Slot runs levels 5 to 9 as ids 32 to 36 priced 1000 to 1800;
		// Inventory Page runs 4 to 9 as ids 37 to 42. None are in the store, so none reach the
		// store lists.
		for (Object[] r : RESEARCH_ITEMS)
			for (int level = (Integer) r[2]; level <= (Integer) r[3]; level++)
				item((Integer) r[0] + level - (Integer) r[2], RESEARCH, (CS_ITEM_TYPE) r[1], POINT, 200 * level, false,
						new int[0], r[4] + String.valueOf(level), (String) r[5]);
		// Must run after the towers, because SPECIFIC_CARD items read their tower's grade.
		for (Object[] r : ITEMS)
			item((Integer) r[0], (CS_ITEM_CLASS) r[1], (CS_ITEM_TYPE) r[2], (CS_ITEM_PRICE_UNIT) r[3], (Integer) r[4],
					(Boolean) r[5], (int[]) r[6], (String) r[7], (String) r[8]);
		return m;
	}

	/**
	 * Registers one tower both by id and in the grade/type table the store and card code browse.
	 */
	private void tower(int id, String name, String info, CS_TOWER_GRADE grade, CS_TOWER_TYPE type, float metal, float power,
			float upkeep, CSOCProduction production, int hp, CSOCWeapon weapon, CSOCBuff buff, float shotPower, CSOCDestroyBomb bomb) {
		// Images: body 48 x 48 and barrel 16 x 32 in model/tower_image/<id>.png; the barrel turns
		// about the view centre (24, 24), 8 px from its left and 24 px from its top.
		CSIFTower form = new CSIFTower(TOWER_2_2, slice(TOWER_2_2, thumb(userThumb++), IW * illust++, 0, IW, IH,
				0, 0, 48, 48, 0, 0, 0, 0, 0, 0, 0, 0, 48, 0, 16, 32),
				24, 24, 0, 0, 24, 24, 16, 0, 0, 0, 0, 0, 1, 0, 24, 0, 0, 24, 24, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// The attack flag is true only for ATTACK towers, so the Blast Mine has a weapon but a
		// false flag. Armour is HP with physical 10; shot power goes into the attack cost.
		CSW2OTower tower = new CSW2OTower(id, text(name), text(info), form, id, grade, metal, power, upkeep, 10, 360, 0,
				type == CS_TOWER_TYPE.ATTACK, type, 1, production, armor(hp, 10), weapon, buff, new CSOCAttackCost(0, shotPower), bomb);
		m.towers.put(id, tower);
		// Relies on m already holding a list for every grade and type ordinal; this builder never
		// creates them.
		m.towerList.get(grade.ordinal()).get(type.ordinal()).add(tower);
	}

	/**
	 * Enemy sheets are per id, but the 96 px thumbnails share one sheet indexed by enemyThumb.
	 */
	private void enemy(int id, String name, String info, CS_IMAGE_FORM_TYPE form, CS_ENEMY_GRADE grade, boolean air, int hp,
			float speed, CSOCWeapon weapon) {
		// Images: shadow and body, each one footprint (s x s px), side by side in
		// model/enemy_image/<id>.png.
		int s = form.collisionType.width * 24;
		float[] a = new float[CSIFEnemy.ATTRIBUTE_SIZE];
		a[26] = a[30] = a[51] = 1;	// scales
		a[27] = 10;					// move step
		a[28] = a[29] = 2;			// move pauses
		a[44] = 2;					// body bobs 2 px while walking
		a[49] = 8;					// attack step
		a[50] = s / 2;				// muzzle distance
		a[70] = a[71] = 4;			// shadow offset
		// HP / 10 is integer division: Crawler 100 gives 10, Flyer 60 gives 6, Brood Queen 1500
		// gives 150.
		m.enemys.put(id, new CSW2OEnemy(id, text(name), text(info),
				new CSIFEnemy(form, slice(form, T * enemyThumb++, 0, T, T, 0, 0, 0, 0, 0, 0, s, s, 0, 0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 0, 0, 0, s, 0, s, s), a),
				CS_ENEMY_GROWTH_TYPE.STAMINA, grade, speed, 10, hp / 10, hp / 10, air, armor(hp, 5), weapon, null));
	}

	/**
	 * Same picture size for every slice after the first two rects, which stay empty.
	 */
	private void structure(int id, String name, String info, CS_IMAGE_FORM_TYPE form, CS_STRUCTURE_TYPE type) {
		// One picture of the footprint's size for every tile set, in model/structure_image/<id>.png.
		int w = form.collisionType.width * 24, h = form.collisionType.height * 24;
		int[] slices = new int[form.sliceArraySize];
		// Rect k starts at index 4k, so its width and height sit at i + 2 and i + 3; the form's
		// size past index 8 must be whole rects for i + 3 to stay in range.
		for (int i = 8; i < slices.length; i += 4) {
			slices[i + 2] = w;
			slices[i + 3] = h;
		}
		m.structures.put(id, new CSW2OStructure(id, text(name), text(info),
				new CSIFStructure(form, slices, w / 2, h / 2, 0, false, false), type,
				"model/structure_image/" + id + ".png", armor(1000, 10), null));
	}

	private void item(int id, CS_ITEM_CLASS cls, CS_ITEM_TYPE type, CS_ITEM_PRICE_UNIT unit, int price, boolean store,
			int[] values, String name, String info) {
		// Item pictures are 96 px wide, one per item type, in model/object_image/item.png.
		CSOItem item = new CSOItem(id, text(name), text(info), new CSIFItem(slice(ITEM, T * type.ordinal(), 0, T, T)),
				cls, type, unit, price, store, false, values);
		m.items.put(id, item);
		// Items hidden from the store are still findable by id, but join no store list.
		if (!store) return;
		m.itemList.get(cls.ordinal()).add(item);
		if (type == RANDOM_CARD) m.randomCardList.add(item);
		// values[0] is the tower id: the Barrier Wall card {1} goes to the list for tower 1's
		// grade, RARE.
		if (type == SPECIFIC_CARD) m.towerItemList.get(m.getTower(values[0]).grade.ordinal()).add(item);
	}

	/**
	 * Events are indexed by id and, for the lookup by moment, by timing then object id; each
	 * timing's map must already exist in m.eventMap.
	 */
	private void event(CSDEvent e) {
		m.events.put(e.id, e);
		Map<Integer, PriorityQueue<CSDEvent>> byObject = m.eventMap.get(e.timing);
		// The queue is created on the first event for an object; PriorityQueue without a
		// comparator orders by CSDEvent's natural ordering.
		if (!byObject.containsKey(e.objectID)) byObject.put(e.objectID, new PriorityQueue<CSDEvent>());
		byObject.get(e.objectID).add(e);
	}

	private static int[] thumb(int k) {
		// Cell k of a sheet of 96 px squares laid left to right, e.g. k = 2 gives {192, 0, 96,
		// 96}.
		return new int[] { T * k, 0, T, T };
	}

	/** The rectangles given, {x, y, w, h} each, padded with empty ones to the form's size. */
	private static int[] slice(CS_IMAGE_FORM_TYPE form, int[] first, int... rest) {
		// copyOf pads with zeros up to the form's size; rest then follows straight after the four
		// thumbnail ints. arraycopy throws if first plus rest exceed the size.
		int[] all = Arrays.copyOf(first, form.sliceArraySize);
		System.arraycopy(rest, 0, all, first.length, rest.length);
		return all;
	}

	private static int[] slice(CS_IMAGE_FORM_TYPE form, int... rects) {
		// Padding with zeros gives the empty rects; an array longer than the form's size is cut
		// short.
		return Arrays.copyOf(rects, form.sliceArraySize);
	}

	private static CSOCArmor armor(int hp, float physical) {
		// Only HP and physical armour vary; the other four armour values are 0 for every object
		// built here.
		return new CSOCArmor(hp, physical, 0, 0, 0, 0);
	}

	private static CSOCBuff buff(float range, float damage) {
		// Only range and damage multiplier vary; the remaining factors are fixed, 1 or 0.
		return new CSOCBuff(range, damage, 1, 1, 1, 1, 0, 1);
	}

	private static CSOCWeapon weapon(float damage, float range, CS_WEAPON_ATTACK_TYPE attack, CS_BULLET_TRAJECTORY path,
			CS_BULLET_TYPE bullet, boolean air) {
		// Same fixed values as noWeapon() except damage, range, the three types and the two flags.
		return new CSOCWeapon(damage, 1, 0, 0, 0, 0, 30, 0, range, 0, attack, path, bullet, true, air, 1, 0);
	}

	private static CSOCWeapon noWeapon() {
		return new CSOCWeapon(0, 1, 0, 0, 0, 0, 30, 0, 0, 0, CS_WEAPON_ATTACK_TYPE.NONE, CS_BULLET_TRAJECTORY.NONE,
				CS_BULLET_TYPE.NONE, false, false, 0, 0);
	}

	private static CSOCProduction noProduction() {
		return new CSOCProduction(NONE, 0, 0, 0);
	}

	private static CSOCDestroyBomb noBomb() {
		return new CSOCDestroyBomb(0, 1, 0, 0, 0, 0, CS_BULLET_TYPE.BOMB_NONE);
	}

	private int text(String s) {
		// Consecutive ids: the first call gets 1000, the next 1001, in the order fill() asks for
		// texts.
		script(nextScript, s);
		return nextScript++;
	}

	private void script(int id, String s) {
		m.scripts.put(id, new CSDScript(id, sentences(s)));
	}

	/** The same sentence in both language slots (0 Korean, 1 English). */
	private static ArrayList<String> sentences(String s) {
		// Copying out of Arrays.asList gives a resizable list, since asList alone is fixed in
		// size.
		return new ArrayList<String>(Arrays.asList(s, s));
	}
}

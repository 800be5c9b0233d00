package kr.co.meldator.colonysweepers.map;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.imageio.ImageIO;

import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSObjectTableBuilder;
import kr.co.meldator.colonysweepers.object.CS_OBJECT_TYPE;
import kr.co.meldator.colonysweepers.object.CSW2OColony;

/**
 * Writes the game data: model/objects.cso (CSObjectTableBuilder) and the three maps
 * model/map/map0-2.csm, one open 16 x 7 tile layout (64 x 28 cells) in three modes. Every cell
 * is buildable, walkable and free. The ship stands at (28, 8), so its power field covers the
 * tutorial's tower cells (33, 15) to (34, 16), which the tutorial's drag check finds only on a map
 * 28 cells high; the colony stands to the west, where the tutorial's box beside it fits the
 * screen, with room for a 4 x 4 enemy around it.
 * Run: java ... kr.co.meldator.colonysweepers.map.CSMapBuilder [assets dir].
 */
public class CSMapBuilder {

	public static final int TILE_W = 16, TILE_H = 7, SHIP_X = 28, SHIP_Y = 8, COLONY_X = 14, COLONY_Y = 10;
	public static final String[] FILES = { "model/map/map0.csm", "model/map/map1.csm", "model/map/map2.csm" };

	/** Per map: tile set, mode, mark power, mark metal, name, info, thumbnail colour. */
	static final Object[][] MAPS = {
		{ CS_MAP_TILE_SET.GRASSFIELD, CS_MAP_MODE.DESTROY_COLONY, 0, 0, "Grassland",
				"Destroy the enemy colony before the time runs out.", new Color(0x5a8f3c) },
		{ CS_MAP_TILE_SET.DESERT, CS_MAP_MODE.HOLD_OUT_WAVE, 0, 0, "Desert",
				"Hold out until the last wave is over.", new Color(0xc8a860) },
		{ CS_MAP_TILE_SET.PLATFORM, CS_MAP_MODE.COLLECT_RESOURCE, 1500, 300, "Platform",
				"Collect 1500 power and 300 metal.", new Color(0x707884) },
	};

	/** Map objects: type, id, x, y. */
	static final Object[][] OBJECTS = {
		{ CS_OBJECT_TYPE.TREE, 0, 50, 20 },
		{ CS_OBJECT_TYPE.STRUCTURE, 1, 36, 20 },	// metal field
		{ CS_OBJECT_TYPE.STRUCTURE, 2, 42, 10 },	// rock
	};

	public static void main(String[] args) throws IOException {
		File assets = new File(args.length > 0 ? args[0] : "src/main/assets");
		CSObjectManager objects = CSObjectTableBuilder.build();
		CSObjectTableBuilder.write(objects, assets);
		for (int i = 0; i < MAPS.length; i++) {
			File file = new File(assets, FILES[i]);
			file.getParentFile().mkdirs();
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			try {
				out.writeObject(build(i, objects.getColony(1)));
			} finally {
				out.close();
			}
		}
	}

	static CSMapData build(int index, CSW2OColony colony) throws IOException {
		Object[] row = MAPS[index];
		CSMapRewardInfo rewards = new CSMapRewardInfo();
		rewards.addMapReward(68, 1);
		rewards.addMapReward(43, 1);
		File thumbnail = File.createTempFile("thumbnail", ".png");
		try {
			ImageIO.write(thumbnail((Color) row[6]), "png", thumbnail);
			CSMapData map = new CSMapData((CS_MAP_TILE_SET) row[0], TILE_W, TILE_H, (CS_MAP_MODE) row[1], 600,
					(Integer) row[2], (Integer) row[3], thumbnail.getPath(), rewards, (String) row[4], (String) row[5]);
			byte[] open = new byte[16];
			java.util.Arrays.fill(open, (byte) (CSSpaceUnit.BUILDABLE | CSSpaceUnit.WALKABLE | CSSpaceUnit.NOT_OCCUPIED));
			for (int x = 0; x < TILE_W; x++)
				for (int y = 0; y < TILE_H; y++)
					map.setTile(new CSMapTileData(0xFFFF0), CSSpaceUnit.createSpaceUnitSet(open), x, y);
			// Side of the largest walkable square whose top-left cell this is; nothing computes it at run time.
			for (int x = map.spaceWidth - 1; x >= 0; x--)
				for (int y = map.spaceHeight - 1; y >= 0; y--) {
					CSSpaceUnit cell = map.spaceMatrix[x][y];
					boolean inside = x + 1 < map.spaceWidth && y + 1 < map.spaceHeight;
					cell.walkableSize = (byte) (!cell.isWalkable() ? 0 : !inside ? 1 : Math.min(127, 1 + Math.min(
							map.spaceMatrix[x + 1][y].walkableSize, Math.min(map.spaceMatrix[x][y + 1].walkableSize,
									map.spaceMatrix[x + 1][y + 1].walkableSize))));
				}
			map.shipX = SHIP_X;
			map.shipY = SHIP_Y;
			map.colonyX = COLONY_X;
			map.colonyY = COLONY_Y;
			map.colony = colony;
			for (Object[] o : OBJECTS)
				map.mapObjectInfoList.add(new CSMapObjectInfo((CS_OBJECT_TYPE) o[0], (Integer) o[1], (Integer) o[2], (Integer) o[3], 0, true));
			return map;
		} finally {
			thumbnail.delete();
		}
	}

	/** A 512 x 288 picture of the map: the ground, the ship in blue and the colony in red. */
	private static BufferedImage thumbnail(Color ground) {
		BufferedImage image = new BufferedImage(512, 288, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		float sx = 512f / (TILE_W * 4), sy = 288f / (TILE_H * 4);
		g.setColor(ground);
		g.fillRect(0, 0, 512, 288);
		g.setColor(new Color(0x3060d0));
		g.fillRect((int) (SHIP_X * sx), (int) (SHIP_Y * sy), (int) (4 * sx), (int) (8 * sy));
		g.setColor(new Color(0xc03030));
		g.fillRect((int) (COLONY_X * sx), (int) (COLONY_Y * sy), (int) (8 * sx), (int) (8 * sy));
		g.dispose();
		return image;
	}
}

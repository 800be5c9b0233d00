package kr.co.meldator.colonysweepers.object;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Footprints cover width x height cells from the model position (the top-left cell), which
 * CSWorld2Model's middle (modelX + width/2) assumes. A one-cell move as
 * CSWorld2PlayManager.setOrResetOccupiedSpaceAsMove makes it (occupy the leading edge one cell
 * ahead, free the opposite edge at the same index) must leave exactly the footprint occupied at
 * the new position.
 */
public class CollisionAreaTest {

	private static Set<String> cells(byte[][] area, int x, int y) {
		Set<String> set = new HashSet<String>();
		for (byte[] c : area) set.add((c[0] + x) + "," + (c[1] + y));
		return set;
	}

	private static void move(Set<String> occupied, byte[][] lead, byte[][] trail, int dx, int dy) {
		assertEquals(lead.length, trail.length);
		for (int i = 0; i < lead.length; i++) {
			occupied.add((lead[i][0] + 10 + dx) + "," + (lead[i][1] + 10 + dy));
			occupied.remove((trail[i][0] + 10) + "," + (trail[i][1] + 10));
		}
	}

	@Test
	public void oneCellMovesKeepTheFootprint() {
		for (CS_COLLISION_AREA_TYPE area : CS_COLLISION_AREA_TYPE.values()) {
			Set<String> rectangle = new HashSet<String>();
			for (int x = 0; x < area.width; x++)
				for (int y = 0; y < area.height; y++) rectangle.add(x + "," + y);
			assertEquals(area.name(), rectangle, cells(area.matrix, 0, 0));
			assertEquals(area.name(), rectangle.size(), area.matrix.length);
			Set<String> occupied = cells(area.matrix, 10, 10);
			move(occupied, area.right, area.left, 1, 0);
			assertEquals(area.name() + " east", cells(area.matrix, 11, 10), occupied);
			occupied = cells(area.matrix, 10, 10);
			move(occupied, area.left, area.right, -1, 0);
			assertEquals(area.name() + " west", cells(area.matrix, 9, 10), occupied);
			occupied = cells(area.matrix, 10, 10);
			move(occupied, area.top, area.bottom, 0, -1);
			assertEquals(area.name() + " north", cells(area.matrix, 10, 9), occupied);
			occupied = cells(area.matrix, 10, 10);
			move(occupied, area.bottom, area.top, 0, 1);
			assertEquals(area.name() + " south", cells(area.matrix, 10, 11), occupied);
		}
	}
}

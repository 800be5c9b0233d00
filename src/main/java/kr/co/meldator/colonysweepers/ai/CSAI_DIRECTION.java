/*
 * Gives the four grid moves in clockwise order from NORTH, with a step, two angles, and checks for
 * opposite or perpendicular directions based on ordinal differences.
 */
package kr.co.meldator.colonysweepers.ai;

public enum CSAI_DIRECTION {
	NORTH(0, -1, 270, 0),
	EAST(1, 0, 0, 90),
	/**
	 * dy is +1 for SOUTH, so y grows southward.
	 */
	SOUTH(0, 1, 90, 180),
	WEST(-1, 0, 180, 270);

	public static final int size = CSAI_DIRECTION.values().length;

	public final int dx;
	public final int dy;
	public final float modelAngle;
	public final float viewAngle;

	public final int ordinal;

	CSAI_DIRECTION(int dx, int dy, float modelAngle, float viewAngle) {
		this.dx = dx;
		this.dy = dy;
		this.modelAngle = modelAngle;
		this.viewAngle = viewAngle;

		ordinal = ordinal();
	}

	public static CSAI_DIRECTION getRandomDirection() {
		return values()[(int) (Math.random() * size)];
	}

	public CSAI_DIRECTION getReverseDirection() {
		// Adds half of the four directions; for example EAST (1) gives (1 + 2) % 4 = 3, WEST.
		return values()[(ordinal + size / 2) % size];
	}

	public boolean isRightAngleWith(CSAI_DIRECTION another) {
		boolean result;
		int diff = Math.abs(ordinal - another.ordinal);

		// An ordinal difference of 1 or 3 marks neighbouring directions, such as NORTH (0) and
		// WEST (3).
		if (diff == size / 4 || ((size - diff) == size / 4))
			result = true;
		else
			result = false;

		return result;
	}

	public boolean isReverseAngleWith(CSAI_DIRECTION another) {
		boolean result;
		int diff = Math.abs(ordinal - another.ordinal);

		// Only a difference of 2 marks opposite directions, such as NORTH and SOUTH.
		if (diff == size / 2 || ((size - diff) == size / 2))
			result = true;
		else
			result = false;

		return result;
	}
}

package kr.co.meldator.colonysweepers.object;

/**
 * Rectangular footprints in map cells (24 px each). matrix holds the {dx, dy} offsets of every
 * cell from the model position, the top-left cell, with y growing southward. top, right, bottom
 * and left are the edge cells used for one-cell moves; opposite edges have the same length and
 * the same order, so top[i] and bottom[i] share a column and left[i] and right[i] share a row.
 * Bridges and uphills are 3 x 3 pieces. Power areas are centred on the building's middle cell:
 * their offsets count from half the width and height before it.
 */
public enum CS_COLLISION_AREA_TYPE
{
	NONE(0, 0),
	SQUARE_1(1, 1),
	SQUARE_2(2, 2),
	SQUARE_3(3, 3),
	SQUARE_4(4, 4),
	SQUARE_5(5, 5),
	SQUARE_6(6, 6),
	SQUARE_8(8, 8),
	SQUARE_10(10, 10),
	RECT_2_3(2, 3),
	RECT_3_4(3, 4),
	RECT_4_5(4, 5),
	RECT_4_8(4, 8),
	BRIDGE_3X3_H(3, 3),
	BRIDGE_3X3_V(3, 3),
	UPHILL_NORTH(3, 3),
	UPHILL_EAST(3, 3),
	UPHILL_SOUTH(3, 3),
	UPHILL_WEST(3, 3),
	;

	public final int width;
	public final int height;
	public final byte[][] matrix;
	public final byte[][] top;
	public final byte[][] right;
	public final byte[][] bottom;
	public final byte[][] left;

	CS_COLLISION_AREA_TYPE(int width, int height)
	{
		this.width = width;
		this.height = height;
		matrix = new byte[width * height][];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				matrix[y * width + x] = new byte[] { (byte) x, (byte) y };
		top = new byte[width][];
		bottom = new byte[width][];
		for (int x = 0; x < width; x++)
		{
			top[x] = new byte[] { (byte) x, 0 };
			bottom[x] = new byte[] { (byte) x, (byte) (height - 1) };
		}
		left = new byte[height][];
		right = new byte[height][];
		for (int y = 0; y < height; y++)
		{
			left[y] = new byte[] { 0, (byte) y };
			right[y] = new byte[] { (byte) (width - 1), (byte) y };
		}
	}
}

/*
 * Tile set themes. Each constant builds two asset paths from its name: a tile image file and a
 * background image. The shared constants describe tiles: 96x96 pixels, five layer depths in a tile
 * layer code, and a basic tile index.
 */
package kr.co.meldator.colonysweepers.map;

import java.io.Serializable;

public enum CS_MAP_TILE_SET implements Serializable
{
	GRASSFIELD("grassfield"), 
	DESERT("desert"), 
	ICE("ice"), 
	VOLCANIC("volcanic"), 
	PLATFORM("platform"), 
	TWILIGHT("twilight");

	private static final String BACKGROUND_PREFIX = "w2/map/background/";
	private static final String BACKGROUND_POSTFIX = ".jpg";
	private static final String PREFIX = "model/maptile_image/";
	private static final String POSTFIX = ".csi";

	public static final int TILE_WIDTH = 96;
	public static final int TILE_HEIGHT = 96;
	/**
	 * Five 4-bit fields take up the low 20 bits of a tile layer code.
	 */
	public static final int TILE_SET_DEPTH = 5;

	public static final int COUNT_OF_COL = 4;
	public static final int COUNT_OF_ROW_OF_UNITTILE = 4;

	public static final int TILE_SET_IMAGE_DEPTH = 4;

	/**
	 * A layer field with this value makes the provider redraw the depth-0 image in place of a
	 * layer image.
	 */
	public static final int TILE_INDEX_BASIC = 6;

	private String filename;
	private String backgroundFilename;

	private CS_MAP_TILE_SET(String name) 
	{
		// For example, DESERT gives "model/maptile_image/desert.csi" and
		// "w2/map/background/desert.jpg".
		this.filename = PREFIX + name + POSTFIX;
		this.backgroundFilename = BACKGROUND_PREFIX + name + BACKGROUND_POSTFIX;
	}

	public String getFilename()
	{
		return filename;
	}
	
	public String getBackgroundFilename()
	{
		return backgroundFilename;
	}
}

/*
 * Holds one map tile's layer code, which the tile provider reads as 4-bit fields, one per depth;
 * the default code is 0xFFF0.
 */
package kr.co.meldator.colonysweepers.map;

import java.io.Serializable;

class CSMapTileData implements Serializable
{
	//	Version of Serializable
	private static final long serialVersionUID = 1L;

	private static final int DEFALT_TILE_LAYER = 0xFFF0;

	int tileLayer;

	CSMapTileData()
	{
		tileLayer = DEFALT_TILE_LAYER;
	}

	CSMapTileData(int tileLayer)
	{
		this.tileLayer = tileLayer;
	}
}

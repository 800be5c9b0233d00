/*
 * Turns map data into bitmaps. The constructor decodes the thumbnail bytes. makeMapTile builds one
 * composite bitmap per distinct tile layer code from the tile set's source images, then recycles
 * those source images. getTileBitmap looks up the cached bitmap for a tile's code. tileMap is null
 * until makeMapTile runs, so getTileBitmap and releaseBitmap must come after it.
 */
package kr.co.meldator.colonysweepers.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;

public class CSMapTileProvider
{
	private CSMapData mapData;
	private Bitmap thumbnail;
	private Map<Integer, Bitmap> tileMap;

	public CSMapTileProvider(CSMapData mapData)
	{
		this.mapData = mapData;
		// Needs non-null thumbnail bytes in the map data; a null array throws here.
		this.thumbnail = BitmapFactory.decodeByteArray(mapData.thumbnailStream, 0, mapData.thumbnailStream.length);
	}

	public void makeMapTile()
	{
		this.tileMap = new HashMap<Integer, Bitmap>();

		ArrayList<ArrayList<Bitmap>> bitmapList = CSImageLoader.getMapTileImageList(mapData.tileset);
		for (CSMapTileData[] tileArray : mapData.tileMatrix)
		{
			for (CSMapTileData tileData : tileArray)
			{
				// Tiles that share a layer code share one bitmap, so each distinct code is
				// composited only once.
				if (!tileMap.containsKey(tileData.tileLayer))
				{
					tileMap.put(tileData.tileLayer, _makeLayeredTile(bitmapList, tileData.tileLayer));
				}
			}
		}

		// Once the tiles are composited, the source images are recycled and can no longer be
		// drawn.
		for (ArrayList<Bitmap> bitmapArray : bitmapList)
		{
			for (Bitmap bitmap : bitmapArray)
			{
				bitmap.recycle();
			}
		}
	}

	public CSMapData getMapData()
	{
		return mapData;
	}

	public Bitmap getThumbnailBitmap()
	{
		return thumbnail;
	}

	public Bitmap getTileBitmap(int x, int y)
	{
		return tileMap.get(mapData.tileMatrix[x][y].tileLayer);
	}

	public int getTileLayer(int x, int y)
	{
		return mapData.tileMatrix[x][y].tileLayer;
	}

	public CS_MAP_TILE_SET getTileset()
	{
		return mapData.tileset;
	}

	public int getWidth()
	{
		return mapData.tileWidth;
	}

	public int getHeight()
	{
		return mapData.tileHeight;
	}
	
	public String getName()
	{
		return mapData.name;
	}

	public String getInfo()
	{
		return mapData.info;
	}

	/**
	 * After this call, the cleared tile map makes getTileBitmap return null until makeMapTile runs
	 * again.
	 */
	public void releaseBitmap()
	{
		if (thumbnail != null)
		{
			thumbnail.recycle();
			thumbnail = null;
		}

		for (Bitmap bitmap : tileMap.values())
		{
			bitmap.recycle();
		}
		tileMap.clear();
	}

	/**
	 * Builds a 96x96 ARGB tile by drawing up to five layers from the 4-bit fields of tileLayer,
	 * lowest depth first, so later layers cover earlier ones. A field of 0xF is skipped. Depths 2
	 * and 4 draw from list 3, and depth 3 draws from list 2. For example, 0xFFF0 draws list 0
	 * image 0, skips depths 1 to 3, and at depth 4 (field 0) draws list 3 image 0.
	 */
	private Bitmap _makeLayeredTile(ArrayList<ArrayList<Bitmap>> bitmapList, int tileLayer)
	{
		Bitmap tileImg = Bitmap.createBitmap(CS_MAP_TILE_SET.TILE_WIDTH, CS_MAP_TILE_SET.TILE_HEIGHT,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tileImg);

		for (int depth = 0; depth < CS_MAP_TILE_SET.TILE_SET_DEPTH; depth++)
		{
			// Depth d reads bits 4d to 4d+3; for example, depth 2 shifts right by 8.
			int tile = (tileLayer >> depth * 4) & 0xf;
			if (tile == 0xf)
			{
				continue;
			}

			if (tile != CS_MAP_TILE_SET.TILE_INDEX_BASIC)
			{
				switch (depth)
				{
				case 0:
					canvas.drawBitmap(bitmapList.get(0).get(tile), 0, 0, null);
					break;

				case 1:
					canvas.drawBitmap(bitmapList.get(1).get(tile), 0, 0, null);
					break;

				case 2:
					canvas.drawBitmap(bitmapList.get(3).get(tile), 0, 0, null);
					break;

				case 3:
					canvas.drawBitmap(bitmapList.get(2).get(tile), 0, 0, null);
					break;

				case 4:
					canvas.drawBitmap(bitmapList.get(3).get(tile), 0, 0, null);
					break;
				}
			}
			else
			{
				// A field equal to TILE_INDEX_BASIC draws depth 0's own image from list 0,
				// whatever depth it appears at.
				canvas.drawBitmap(bitmapList.get(0).get(tileLayer & 0xf), 0, 0, null);
			}
		}

		return tileImg;
	}
}

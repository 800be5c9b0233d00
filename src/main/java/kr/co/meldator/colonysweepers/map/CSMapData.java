/*
 * Holds one map's fixed description: tile set, size, game mode, time limit and marks, thumbnail
 * bytes read from a file, reward table, name and text. It keeps two grids: a tile grid and a space
 * grid that is four times finer on each axis, so each tile covers a 4x4 block of space units.
 * setTile fills both grids together. The area methods take a list of relative offsets at a base
 * position and test or change flag bits on the space units there. clearSpaceAsNotOccupied removes
 * a model from the cells it covers. Ship, colony and object-list fields are package-private and
 * only read here through getters.
 */
package kr.co.meldator.colonysweepers.map;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSW2OColony;

public class CSMapData implements Serializable
{
	//	Version of Serializable
	private static final long serialVersionUID = 1L;

	public final CS_MAP_TILE_SET tileset	;
	public final int tileWidth				;
	public final int tileHeight				;
	public final int spaceWidth				;
	public final int spaceHeight			;

	public final CS_MAP_MODE mode			;
	public final int limitTime				;
	public final int markPower				;
	public final int markMetal				;
	final byte [] thumbnailStream			;
	CSMapRewardInfo mapRewardInfo			;
	
	public final String name				;
	public final String info				;

	public final CSMapTileData tileMatrix[][];
	public final CSSpaceUnit spaceMatrix[][];
	
	final ArrayList<CSMapObjectInfo> mapObjectInfoList;
	
	int shipX;
	int shipY;
	int colonyX;
	int colonyY;
	CSW2OColony colony;

	CSMapData(CS_MAP_TILE_SET tileset,
			int width, int height, 
			CS_MAP_MODE mode, 
			int limitTime, int markPower, int markMetal, 
			String thumbnailFilePath,
			CSMapRewardInfo mapRewardInfo,
			String name, String info) 
	{
		// Dimension arrays for Array.newInstance: the first entry is the x extent (width) and the
		// second is the y extent (height), so both grids are indexed [x][y].
		int spaceSize[] = new int[2];
		int tileSize[] = new int[2];

		this.tileset = tileset;
		this.tileWidth = width;
		this.tileHeight = height;
		// Each tile spans four space units per axis; for example, a 10x8 tile map gives a 40x32
		// space grid.
		this.spaceWidth = width * 4;
		this.spaceHeight = height * 4;
		this.mode = mode;
		this.limitTime = limitTime;
		this.markPower = markPower;
		this.markMetal = markMetal;
		// Reads the whole file now. If the read fails, the map is still built, with a null
		// thumbnail.
		thumbnailStream = _decodeThumbnailByte(thumbnailFilePath);
		this.mapRewardInfo = mapRewardInfo;
		
		this.name = name;
		this.info = info;

		tileSize[0] = tileWidth;
		tileSize[1] = tileHeight;
		// Every entry starts as null until setTile stores a tile there.
		tileMatrix = (CSMapTileData[][]) Array.newInstance(CSMapTileData.class, tileSize);
		
		spaceSize[0] = spaceWidth;
		spaceSize[1] = spaceHeight;
		spaceMatrix = (CSSpaceUnit[][]) Array.newInstance(CSSpaceUnit.class, spaceSize);
		
		mapObjectInfoList = new ArrayList<CSMapObjectInfo>();
	}
	
	/**
	 * spaceUnitSet is read row by row at index ay*4+ax. For example, tile (2,1) with ax=3 and ay=0
	 * puts set[3] at space cell (11,4).
	 */
	void setTile(CSMapTileData tileData, CSSpaceUnit[] spaceUnitSet, int x, int y)
	{
		// Only the upper bounds are checked: an out-of-range position is ignored, but a negative
		// one throws.
		if (x >= tileWidth || y >= tileHeight)
		{
			return;
		}

		tileMatrix[x][y] = tileData;
		
		for (int ay = 0; ay < 4; ay++)
		{
			for (int ax = 0; ax < 4; ax++)
			{
				// Stores references to the units in the given array, so later flag changes act on
				// those same objects.
				spaceMatrix[x * 4 + ax][y * 4 + ay] = spaceUnitSet[ay * 4 + ax];
			}
		}
	}
	
	public String getName()
	{
		return name;
	}

	public String getInfo()
	{
		return info;
	}

	public int getShipX()
	{
		return shipX;
	}

	public int getShipY()
	{
		return shipY;
	}

	public int getColonyX()
	{
		return colonyX;
	}

	public int getColonyY()
	{
		return colonyY;
	}

	public CSW2OColony getColony()
	{
		return colony;
	}

	public Iterator<CSMapObjectInfo> getMapObjectInfoIterator()
	{
		return mapObjectInfoList.iterator();
	}

	/**
	 * Each call makes a fresh weighted random draw, so repeated calls can give different item IDs.
	 */
	public int getMapReward()
	{
		return mapRewardInfo.getMapReward();
	}
	
	/**
	 * Each area row is a {dx, dy} pair added to (x, y). Returns true only if every such cell has
	 * all bits of flag set. An empty area returns true, and an offset that falls off the grid
	 * throws.
	 */
	public boolean checkAreaANDWithFlag(byte [][] area,int x,int y,byte flag) throws ArrayIndexOutOfBoundsException
	{
		
		for(int i=0;i<area.length;i++)
		{
			if(!spaceMatrix[area[i][0]+x][area[i][1]+y].compareANDWithFlag(flag))return false;
		}
		return true;
	}
	
	/**
	 * Turns on the bits of flag in each covered cell and leaves its other bits as they are.
	 */
	public void setAreaORWithFlag(byte [][] area,int x,int y,byte flag) throws ArrayIndexOutOfBoundsException
	{
		for(int i=0;i<area.length;i++)
		{
			spaceMatrix[area[i][0]+x][area[i][1]+y].setORWithFlag(flag);
		}
	}
	
	/**
	 * Changes only the bits in mask: it clears them first, then ORs in flag&mask. For example, a
	 * cell 0b0110 with mask 0b0011 and flag 0b0001 becomes 0b0100 and then 0b0101.
	 */
	public void setAreaFlag(byte [][] area,int x,int y,byte flag,byte mask) throws ArrayIndexOutOfBoundsException
	{
		for(int i=0;i<area.length;i++)
		{
			spaceMatrix[area[i][0]+x][area[i][1]+y].setANDWithFlag((byte)~mask);
			spaceMatrix[area[i][0]+x][area[i][1]+y].setORWithFlag((byte)(flag&mask));
		}
	}
	
	/**
	 * The model's cm offsets are placed relative to modelX/modelY. Each cell drops the model and
	 * gets NOT_OCCUPIED back once it holds no models.
	 */
	public void clearSpaceAsNotOccupied(CSWorld2Model model) throws ArrayIndexOutOfBoundsException
	{
		for(int i=0;i<model.object.cm.length;i++)
		{
			spaceMatrix[model.modelX+model.object.cm[i][0]][model.modelY+model.object.cm[i][1]].resetOccupied(model);
		}
	}

	public String getBackgroundFileName()
	{
		return tileset.getBackgroundFilename();
	}
	
	
	/**
	 * Sizes the array from the file length, then copies one byte per read() until end of stream.
	 * On a missing file or a read error, it logs a line and returns null.
	 */
	private byte[] _decodeThumbnailByte(String thumbnailFilePath)
	{
		File file;
		byte bytes[];
		int ch;
		BufferedInputStream in;
		try
		{
			file = new File(thumbnailFilePath);
			bytes = new byte[(int) file.length()];
			in = new BufferedInputStream(new FileInputStream(file));
			
			for (int i = 0; true; i++)
			{
				ch = in.read();
				if (ch == -1)
				{
					break;
				}
				bytes[i] = (byte) ch;
			}
			
			in.close();
		}
		catch (FileNotFoundException e1)
		{
			bytes = null;
			System.out.println("CSMapData/_decodeThumbnailByte() : FileNotFoundException");
		}
		catch (IOException e2)
		{
			bytes = null;
			System.out.println("CSMapData/_decodeThumbnailByte() : IOException");
		}
		return bytes;
	}
}

/*
 * Planet definition carrying its 3D position, scale, map file path, tile set and score, with a
 * cached game image.
 */
package kr.co.meldator.colonysweepers.object;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;
import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;

public class CSW1OPlanet extends CSWorld1Object {

	private static final long serialVersionUID = 1L;	
	
	public final float x;
	public final float y;
	public final float z;
	public final float scale;
	public final String mapFilePath; 
	public final CS_MAP_TILE_SET mapTileSet;
	public final int score;
	
	CSW1OPlanet(int id, int name, int info, CSImageForm imf, float x, float y, float z, float scl, String mfp, CS_MAP_TILE_SET mts, int score) {
		super(CS_OBJECT_TYPE.PLANET, id, name, info, imf);
		
		this.x = x;
		this.y = y;
		this.z = z;
		this.scale = scl;
		this.mapFilePath = mfp;
		this.mapTileSet = mts;
		this.score = score;		
	}
	
	@Override
	public ArrayList<Bitmap> getGameImage() {
		// Loads only on the first call, using the planet's own tile set and index 0; later calls
		// return the same cached list.
		if (this.gameImg == null) {
			this.gameImg = CSImageLoader.getGameImage(this, this.mapTileSet, 0);
		}
		return this.gameImg;
	}
	
}

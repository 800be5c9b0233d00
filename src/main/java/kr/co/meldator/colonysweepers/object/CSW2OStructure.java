/*
 * Structure definition with a type, a file name, armor and a destroy bomb; its image depends on a
 * map tile set the caller supplies.
 */
package kr.co.meldator.colonysweepers.object;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.imageloader.CSImageLoader;
import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;

public class CSW2OStructure extends CSWorld2Object {

	private static final long serialVersionUID = 1L;

	public final CS_STRUCTURE_TYPE type;
	public final String fileName;
	
	public final CSOCArmor ocArmor;
	public final CSOCDestroyBomb ocDestroyBomb;

	CSW2OStructure(int id, int name, int info, CSImageForm imf, CS_STRUCTURE_TYPE st, String fn, CSOCArmor armor, CSOCDestroyBomb destroyBomb) {
		super(CS_OBJECT_TYPE.STRUCTURE, id, name, info, imf);
		
		this.type = st;
		this.fileName = fn;		
		
		this.ocArmor = armor;
		this.ocDestroyBomb = destroyBomb;
	}

	@Override
	public CSOCWeapon getWeapon() {
		return null;
	}

	@Override
	public CSOCArmor getArmor() {
		return this.ocArmor;
	}

	@Override
	public CSOCProduction getPowerhouse() {
		return null;
	}

	@Override
	public CSOCAttackCost getAttackCost() {
		return null;
	}

	@Override
	public CSOCDestroyBomb getDestroyBomb() {
		return this.ocDestroyBomb;
	}
	
	/**
	 * The no-argument form returns null; images come only from the overload that takes a tile set.
	 */
	@Override
	public ArrayList<Bitmap> getGameImage() {
		return null;
	}
	
	public ArrayList<Bitmap> getGameImage(CS_MAP_TILE_SET mapTileSet) {
		// Only the first call loads, so its tile set decides the cached image; a later call with a
		// different tile set still gets the first result.
		if (this.gameImg == null) {
			this.gameImg = CSImageLoader.getGameImage(this, mapTileSet, 0);
		}
		return this.gameImg;
	}

}

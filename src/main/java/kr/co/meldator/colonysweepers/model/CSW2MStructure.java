/*
 * Models a fixed map structure whose HP and defenses come from its armor definition. It deals no
 * damage, has fixed neutral factors and ignores buffs. Its images depend on the map's tileset,
 * which setPlayManager copies from the play manager's map data. getGameImage therefore relies on
 * setPlayManager having run first, unless tileset has been assigned directly.
 */
package kr.co.meldator.colonysweepers.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.map.CS_MAP_TILE_SET;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSW2OStructure;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;

public class CSW2MStructure extends CSWorld2Model
{	
	public final CSW2OStructure staticData;
	
	private CSW2SIStructure sprite;
	public CS_MAP_TILE_SET tileset;
	
	public CSW2MStructure(CSW2OStructure object)
	{
		super(object);
		staticData = object;
		// The structure starts at full armor HP.
		hp = staticData.ocArmor.maxHP;
	}
	
	@Override
	CSWorld2SpriteInterface getSprite() {
		return sprite;
	}
	public void setSprite(CSW2SIStructure sprite)
	{
		this.sprite = sprite;
	}
	@Override
	public int getMaxHp()
	{
		return staticData.ocArmor.maxHP;
	}
	@Override
	public float getDamage()
	{
		return 0;
	}
	@Override
	public float getTargetRange()
	{
		return 0;
	}
	@Override
	public void removeBuff(CSOGem buff)
	{
	}
	@Override
	public void setBuff(CSOGem buff)
	{
	}
	@Override
	public float getDIR()
	{
		return 1;
	}
	@Override
	public float getHPIR()
	{
		return 1;
	}
	@Override
	public float getAIR()
	{
		return 1;
	}
	@Override
	public float getADIR()
	{
		return 1;
	}
	@Override
	public float getTIR()
	{
		return 1;
	}	
	@Override
	public float getCPR()
	{
		return 0;
	}	
	@Override
	public float getGAR()
	{
		return 1;
	}
	@Override
	public float getPhysicalDefense()
	{
		return staticData.ocArmor.physicalDefense;
	}
	@Override
	public float getHeatDefense()
	{
		return staticData.ocArmor.heatDefense;
	}
	@Override
	public float getWaveDefense()
	{
		return staticData.ocArmor.waveDefense;
	}
	@Override
	public float getToxicDefense()
	{
		return staticData.ocArmor.toxicDefense;
	}
	@Override
	public float getSlowdownDefense()
	{
		return staticData.ocArmor.slowdownDefense;
	}
	@Override
	void destroyRewardTo(CSW2MTower tower) {
	}
	
	@Override
	public void setPlayManager(CSWorld2PlayManager playManager)
	{
		super.setPlayManager(playManager);
		// The tileset is captured once here, so later changes to the map's tileset are not seen.
		tileset = playManager.mapData.tileset;
	}
	@Override
	public ArrayList<Bitmap> getGameImage()
	{
		// The definition chooses its images by the captured tileset.
		return staticData.getGameImage(tileset);
	}
	@Override
	public float getDefense()
	{
		return staticData.ocArmor.sumOfDefense * 1f;
	}
	@Override
	public boolean isInAir()
	{
		return false;
	}
}

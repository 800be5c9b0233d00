/*
 * Models an enemy colony that spawns waves of enemies from an ordered respawn list in its
 * definition. Each call to respawnEnemyList is one countdown tick. When the countdown runs out,
 * the colony builds one group per repeat of the current unit with _getNextEnemysAndSetFactorNext,
 * which also moves repeatCnt, respawnIndex and respawnLevel forward and restarts the countdown. A
 * finished pass through the list raises respawnLevel, which makes later enemies stronger and
 * non-boss units repeat more often. Smoke shows at the HP thresholds. Its combat factors are
 * fixed, so buffs have no effect.
 */
package kr.co.meldator.colonysweepers.model;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.object.CSOCRespawn;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OColony;
import kr.co.meldator.colonysweepers.object.CSW2OEnemy;
import kr.co.meldator.colonysweepers.object.CS_ENEMY_GRADE;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;

public class CSW2MColony extends CSWorld2Model implements CSBuildable
{
	/**
	 * Colony definition that supplies armor, the footprint cm and the ordered respawn units.
	 */
	public final CSW2OColony staticData;
	
	private CSW2SIColony sprite;
	private CSW2UIModel colonyView;
	
	/**
	 * respawnIndex selects the current unit in the respawn list, and respawnLevel counts full
	 * passes through that list.
	 */
	private int respawnIndex;
	private int respawnLevel;
	/**
	 * respawnTime is the wait the current countdown started from, and respawnTimeRemain counts
	 * down by one per respawnEnemyList call.
	 */
	private int respawnTime;
	private int respawnTimeRemain;
	/**
	 * Number of groups already spawned from the current unit, reset to 0 when the unit advances.
	 */
	private int repeatCnt;
	/**
	 * Set by setBlock and never cleared, which permanently freezes the countdown.
	 */
	private boolean isBlockRespawn;	
	
	/**
	 * Each smoke flag fires at most once per colony.
	 */
	private boolean firstSmoke;
	private boolean secondSmoke;
	
	private ArrayList<Integer> sizeArray;
	
	private boolean isFirstOfUnit;
	private float respawnRate;
	
	public CSW2MColony(CSW2OColony object)
	{
		super(object);
		staticData = object;

		respawnIndex = 0;
		respawnLevel = 0;
		// The first countdown uses unit 0's hatchTime.
		respawnTime = staticData.ocRespawnInfo.getRespawnUnit(0).hatchTime;
		respawnTimeRemain = respawnTime;
		hp = staticData.ocArmor.maxHP;
	}
	
	@Override
	CSWorld2SpriteInterface getSprite() {
		return sprite;
	}
	
	@Override
	public boolean requirePower()
	{
		return false;
	}
	/**
	 * With maxHP 100, setHp(20) meets the 60% branch first, so only firstSmoke fires, and
	 * secondSmoke waits for a later call that is still below 30. An hp of 0 skips both, and sprite
	 * must be set before HP can fall below 60%.
	 */
	@Override
	public void setHp(int hp)
	{
		super.setHp(hp);
		if( hp != 0 && hp < staticData.ocArmor.maxHP * 0.6f && !firstSmoke)
		{
			firstSmoke = true;
			sprite.displaySmoke();
		}
		else if( hp != 0 && hp < staticData.ocArmor.maxHP * 0.3f && !secondSmoke)
		{
			secondSmoke = true;
			sprite.displaySmoke();
		}
	}
	/**
	 * Runs the same smoke checks after the base class applies the change, then returns the
	 * resulting hp.
	 */
	@Override
	public float increaseHp(int value)
	{
		super.increaseHp(value);
		if( hp != 0 && hp < staticData.ocArmor.maxHP * 0.6f && !firstSmoke)
		{
			firstSmoke = true;
			sprite.displaySmoke();
		}
		else if( hp != 0 && hp < staticData.ocArmor.maxHP * 0.3f && !secondSmoke)
		{
			secondSmoke = true;
			sprite.displaySmoke();
		}
		return hp;
	}
	public void notifyFactorChanged()
	{
		super.notifyFactorChanged();
		if( colonyView != null )
			colonyView.setColonyFactorChanged();
	}
	
	public void setColonyView(CSW2UIModel colonyView)
	{
		this.colonyView = colonyView;
	}
	public void setSprite(CSW2SIColony sprite)
	{
		this.sprite = sprite;
	}
	
	/**
	 * Zeroing the countdown makes the decrement in respawnEnemyList reach -1, so the next group
	 * spawns now unless respawn is blocked.
	 */
	public ArrayList<CSW2MEnemy[]> respawnEnemyListByForce()
	{
		respawnTimeRemain = 0;
		return respawnEnemyList();
	}
	
	public ArrayList<CSW2MEnemy[]> respawnEnemyList()
	{
		ArrayList<CSW2MEnemy[]> enemyList = null;
		// Returns null while blocked or while the countdown is still running.
		if( !isBlockRespawn)
		{
			respawnTimeRemain--;
			if( respawnTimeRemain <= 0 )
			{
				respawnRate = 1;
				enemyList = new ArrayList<CSW2MEnemy[]>();
				enemyList.add(_getNextEnemysAndSetFactorNext());
				// Later groups reset respawnTimeRemain to a unit's hatchTime or to 10, so the loop
				// continues only for units whose hatchTime is 0. Those units spawn in the same
				// tick, and the flag is restored so that it describes the first group.
				boolean savedIsFirstOfUnit = isFirstOfUnit;
				while(  respawnTimeRemain == 0 )
				{
					enemyList.add(_getNextEnemysAndSetFactorNext());
				}
				isFirstOfUnit = savedIsFirstOfUnit;
			}
			else
			{
				// Example: respawnTime 40 with 30 remaining gives a rate of 0.25.
				respawnRate = 1-((float) respawnTimeRemain / (float)respawnTime);	
			}
		}
		return enemyList;
	}
	
	private CSW2MEnemy[] _getNextEnemysAndSetFactorNext()
	{
		CSW2MEnemy[] enemys = new CSW2MEnemy[_getUnitRespawnCount()];
		int temp = 0;
		
		for(int i = 0; i < enemys.length; i++)
		{
			enemys[i] = getNextEnemy();
		}
		
		// Read before repeatCnt advances, so the flag is true only for a unit's opening group, and
		// only when that unit has a nonzero wait.
		if( repeatCnt == 0 && respawnTime > 0 )
			isFirstOfUnit = true;
		else
			isFirstOfUnit = false;
		
		// Boss units get no extra repeats from respawnLevel.
		if( enemys[0].staticData.grade == CS_ENEMY_GRADE.BOSS )
			temp = 0;
		else
			temp = respawnLevel;
		
		repeatCnt++;
		// Example: repeat 3 at respawnLevel 2 gives 5 groups of a non-boss unit before the index
		// advances.
		if( repeatCnt  >= staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).repeat + temp )
		{
			repeatCnt = 0;
			respawnIndex++;

			// Wrapping past the last unit starts a new pass at a higher level.
			if( respawnIndex >= staticData.ocRespawnInfo.getRespawnListSize() )
			{
				respawnIndex = 0;
				respawnLevel++;
			}

			respawnTime = staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).hatchTime;
			respawnTimeRemain = respawnTime;
		}
		else
		{
			// Repeats within one unit are spaced 10 ticks apart.
			respawnTime = 10;
			respawnTimeRemain = 10;
		}
		
		return enemys;
	}
	
	/**
	 * Enemy level is respawnLevel plus the unit's enemyLevel, so pass 2 with enemyLevel 3 gives 5.
	 * Air enemies get the air model.
	 */
	public CSW2MEnemy getNextEnemy()
	{
		CSW2OEnemy enemyObject = CSObjectManager.getInsetance().getEnemy(staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyId);
		if( enemyObject.air == true )
			return new CSW2MAirEnemy(enemyObject, respawnLevel + staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyLevel);
		else
			return new CSW2MEnemy(enemyObject, respawnLevel + staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyLevel);
	}
	
	/**
	 * Counts the enemies the current unit has still to spawn. As when spawning, boss units leave
	 * respawnLevel out.
	 */
	public int getNextRespawnCount()
	{
		// Example: enemyNum 4, repeat 3, respawnLevel 2, repeatCnt 1 gives 4*(3+2-1) = 16.
		if( CSObjectManager.getInsetance().getEnemy(staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyId).grade != CS_ENEMY_GRADE.BOSS )
			return staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyNum * (staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).repeat + respawnLevel - repeatCnt);
		else
			return staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyNum * (staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).repeat - repeatCnt);
	}
	
	/**
	 * Size of one group, the current unit's enemyNum.
	 */
	private int _getUnitRespawnCount()
	{
		if( CSObjectManager.getInsetance().getEnemy(staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyId).grade != CS_ENEMY_GRADE.BOSS )
			return staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyNum;
		else
			return staticData.ocRespawnInfo.getRespawnUnit(respawnIndex).enemyNum;
	}
	
	
	/**
	 * Collision widths of each unit's enemy in list order. They are built once on first call and
	 * reused afterwards.
	 */
	public ArrayList<Integer> getRespawnUnitSizeArray()
	{
		if( sizeArray == null )
		{
			sizeArray = new ArrayList<Integer>();
			Iterator<CSOCRespawn.CSRespawnUnit> it = staticData.ocRespawnInfo.getRespawnUnitIterator();
			while(it.hasNext())
				sizeArray.add(CSObjectManager.getInsetance().getEnemy(it.next().enemyId).collisionType.width);
		}
		return sizeArray;
	}
	@Override
	public byte[][] getArea()
	{
		return staticData.cm;
	}
	@Override
	public int getMaxHp()
	{
		return staticData.ocArmor.maxHP;
	}
	/**
	 * A colony does no damage, has fixed neutral factors and ignores buffs.
	 */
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
	/**
	 * Share of the current wait that has elapsed, 1 from the tick that spawns.
	 */
	public float getRespawnRate()
	{
		return respawnRate;
	}
	@Override
	public boolean canProduceMetal()
	{
		return false;
	}
	@Override
	public int powerConsumption()
	{
		return 0;
	}
	@Override
	public int metalConsumption()
	{
		return 0;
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
	/**
	 * True once the current unit has spawned at least one group.
	 */
	public boolean isInRepeat()
	{
		return repeatCnt > 0;
	}
	public boolean isFirstRespawnOfUnit()
	{
		return isFirstOfUnit;
	}
	/**
	 * Irreversible: there is no method that unblocks respawn.
	 */
	public void setBlock()
	{
		isBlockRespawn = true;
	}
	public boolean isBlockRespawn()
	{
		return isBlockRespawn;
	}
}

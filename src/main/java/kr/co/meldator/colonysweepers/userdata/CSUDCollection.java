/*
 * Tracks which towers and enemies the player has seen. Two maps, saved with the user data, map
 * each object id to a seen flag. The per-grade counters are transient and are rebuilt only by
 * init, which walks every tower and enemy known to CSObjectManager, adds missing ids as unseen,
 * counts the seen ones and drops saved ids the manager no longer knows. setTowerAppear and
 * setEnemyAppear then flip a flag from false to true and raise the matching counters, so init must
 * run before them and before the getters are read.
 */
package kr.co.meldator.colonysweepers.userdata;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OEnemy;
import kr.co.meldator.colonysweepers.object.CSW2OTower;

public class CSUDCollection implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Transient, so these are zero after deserialization until init recounts them from the maps
	 * and the object manager.
	 */
	transient int 				towerTotal, towerCurrent;
	transient int 				towerNormalTotal, towerNormalCurrent;
	transient int 				towerRareTotal, towerRareCurrent;
	transient int 				towerEliteTotal, towerEliteCurrent;
	transient int 				towerUniqueTotal, towerUniqueCurrent;
	transient int 				towerLegendTotal, towerLegendCurrent;
	transient int 				enemyTotal, enemyCurrent;

	/**
	 * After init this holds an entry for every tower id below 10000 that the object manager knows,
	 * and no id the manager lacks.
	 */
	Map<Integer, Boolean>		towerCollection;
	Map<Integer, Boolean> 		enemyCollection;

	CSUDCollection()
	{
		towerCollection = new HashMap<Integer, Boolean>();
		enemyCollection = new HashMap<Integer, Boolean>();
	}

	/**
	 * Must run after the object manager has loaded its towers and enemies, and before the counters
	 * or the appear methods are used; each call resets the counters to zero first, so repeated
	 * calls give the same totals.
	 */
	public void init()
	{
		_initTowerCollection();
		_initEnemyCollection();
	}

	public int getTowerTotal()
	{
		return towerTotal;
	}

	public int getTowerCurrent()
	{
		return towerCurrent;
	}
	
	public int getTowerNormalTotal()
	{
		return towerNormalTotal;
	}
	
	public int getTowerNormalCurrent()
	{
		return towerNormalCurrent;
	}
	
	public int getTowerRareTotal()
	{
		return towerRareTotal;
	}
	
	public int getTowerRareCurrent()
	{
		return towerRareCurrent;
	}
	
	public int getTowerEliteTotal()
	{
		return towerEliteTotal;
	}
	
	public int getTowerEliteCurrent()
	{
		return towerEliteCurrent;
	}
	
	public int getTowerLegendTotal()
	{
		return towerLegendTotal;
	}
	
	public int getTowerLegendCurrent()
	{
		return towerLegendCurrent;
	}
	

	public int getEnemyTotal()
	{
		return enemyTotal;
	}

	public int getEnemyCurrent()
	{
		return enemyCurrent;
	}

	/**
	 * Unboxes the stored flag, so the id must already be a key; init adds one for every
	 * collectible tower.
	 */
	public boolean isTowerAppeared(int id)
	{
		return towerCollection.get(id);
	}

	public boolean isEnemyAppeared(int id)
	{
		return enemyCollection.get(id);
	}

	/**
	 * Only an id that init registered and that is still unseen changes anything, so a repeated
	 * sighting or a tower id of 10000 or above leaves the counters unchanged; otherwise the
	 * overall counter and the grade counter each rise by one.
	 */
	public void setTowerAppear(CSW2OTower tower)
	{
		if (towerCollection.containsKey(tower.id) && towerCollection.get(tower.id) == false)
		{
			towerCollection.put(tower.id, true);
			towerCurrent++;
			switch (tower.grade)
			{
			case LEGEND:
				towerLegendCurrent++;
				break;
			case UNIQUE:
				towerUniqueCurrent++;
				break;
			case ELITE:
				towerEliteCurrent++;
				break;
			case RARE:
				towerRareCurrent++;
				break;
			case NORMAL:
				towerNormalCurrent++;
				break;
			default:
				break;

			}
		}
	}

	/**
	 * Same rule as setTowerAppear but without grades; returns true only when the flag flips from
	 * unseen to seen.
	 */
	public boolean setEnemyAppear(CSW2OEnemy enemy)
	{
		boolean ret = false;
		if (enemyCollection.containsKey(enemy.id) && enemyCollection.get(enemy.id) == false)
		{
			enemyCollection.put(enemy.id, true);
			enemyCurrent++;
			ret = true;
		}
		return ret;
	}

	private void _initTowerCollection()
	{
		// Every counter starts from zero because it is rebuilt entirely from the map and the
		// manager.
		towerTotal = 0;
		towerCurrent = 0;
		towerNormalTotal = 0;
		towerNormalCurrent = 0;
		towerRareTotal = 0;
		towerRareCurrent = 0;
		towerEliteTotal = 0;
		towerEliteCurrent = 0;
		towerUniqueTotal = 0;
		towerUniqueCurrent = 0;
		towerLegendTotal = 0;
		towerLegendCurrent = 0;
		for (Iterator<CSW2OTower> iter = CSObjectManager.getInsetance().getTowerIterator(); iter.hasNext();)
		{
			CSW2OTower tower = iter.next();
			// towers with ids from 10000 up are not part of the collection
			if (tower.id < 10000)
			{
				++towerTotal;
				switch (tower.grade)
				{
				case LEGEND:
					++towerLegendTotal;
					break;
				case UNIQUE:
					++towerUniqueTotal;
					break;
				case ELITE:
					++towerEliteTotal;
					break;
				case RARE:
					++towerRareTotal;
					break;
				case NORMAL:
					++towerNormalTotal;
					break;
				default:
					break;
					
				}
				// A new id starts unseen, while a saved id keeps its flag and is counted if true;
				// e.g. a saved RARE tower with id 42 marked true adds one each to towerTotal,
				// towerRareTotal, towerCurrent and towerRareCurrent.
				if (!towerCollection.containsKey(tower.id))
				{
					towerCollection.put(tower.id, false);
				}
				else
				{
					if (towerCollection.get(tower.id) == true)
					{
						++towerCurrent;
						switch (tower.grade)
						{
						case LEGEND:
							++towerLegendCurrent;
							break;
						case UNIQUE:
							++towerUniqueCurrent;
							break;
						case ELITE:
							++towerEliteCurrent;
							break;
						case RARE:
							++towerRareCurrent;
							break;
						case NORMAL:
							++towerNormalCurrent;
							break;
						default:
							break;
							
						}
					}
				}
			}
		}
		// Prunes saved ids the manager no longer has, removing through the iterator so the map can
		// change during the walk without a ConcurrentModificationException.
		for (Iterator<Integer> iter = towerCollection.keySet().iterator(); iter.hasNext();)
		{
			int id = iter.next();
			if (CSObjectManager.getInsetance().getTower(id) == null)
			{
				iter.remove();
			}
		}
	}

	private void _initEnemyCollection()
	{
		enemyTotal = 0;
		enemyCurrent = 0;
		// Unlike towers, every enemy counts here, with no id limit.
		for (Iterator<CSW2OEnemy> iter = CSObjectManager.getInsetance().getEnemyIterator(); iter.hasNext();)
		{
			++enemyTotal;
			int id = iter.next().id;
			if (!enemyCollection.containsKey(id))
			{
				enemyCollection.put(id, false);
			}
			else
			{
				if (enemyCollection.get(id) == true)
				{
					++enemyCurrent;
				}
			}
		}
		for (Iterator<Integer> iter = enemyCollection.keySet().iterator(); iter.hasNext();)
		{
			int id = iter.next();
			if (CSObjectManager.getInsetance().getEnemy(id) == null)
			{
				iter.remove();
			}
		}
	}
}

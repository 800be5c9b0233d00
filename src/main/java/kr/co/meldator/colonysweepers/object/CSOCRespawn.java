/*
 * Ordered hatch table: units are appended in order and read back by index or iterator, each
 * recording enemy id, level, count, hatch time and repeat.
 */
package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CSOCRespawn implements Serializable
{
	private static final long serialVersionUID = 1L;

	final ArrayList<CSRespawnUnit> respawnList = new ArrayList<>();

	CSOCRespawn()
	{
	}

	// 부화 테이블 기록시 ArrayList에 순서대로 기록해야함
	void addRespawnUnit(int enemyId, int enemyLevel, int enemyNum, int hatchTime, int repeat)
	{
		respawnList.add(new CSRespawnUnit(enemyId, enemyLevel, enemyNum, hatchTime, repeat));
	}

	public int getRespawnListSize()
	{
		return respawnList.size();
	}

	public Iterator<CSRespawnUnit> getRespawnUnitIterator()
	{
		return respawnList.iterator();
	}

	public CSRespawnUnit getRespawnUnit(int index)
	{
		// An index past the end returns null instead of throwing; a negative index still reaches
		// get and throws.
		return index < respawnList.size() ? respawnList.get(index) : null;
	}

	/**
	 * Inner, non-static class, so each unit holds a reference to its table and is serialized along
	 * with it.
	 */
	public class CSRespawnUnit implements Serializable
	{
		private static final long serialVersionUID = 1L;

		public final int enemyId;
		public final int enemyLevel;
		public final int enemyNum;		// 부화 갯수
		public final int hatchTime;
		public final int repeat;

		CSRespawnUnit(int eid, int lev, int num, int ht, int rt)
		{
			enemyId = eid;
			enemyLevel = lev;
			enemyNum = num;
			hatchTime = ht;
			repeat = rt;
		}
	}
}

/*
 * Weighted random reward table. addMapReward appends an entry and adds its weight to a running
 * total, and getMapReward picks an item with probability in proportion to its weight.
 */
package kr.co.meldator.colonysweepers.map;

import java.io.Serializable;
import java.util.ArrayList;

public class CSMapRewardInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	int sumOfWeight;
	public class CSMapReward implements Serializable
	{
		private static final long serialVersionUID = 1L;
		int itemID;
		int weight;
		CSMapReward(int itemID, int weight)
		{
			this.itemID = itemID;
			this.weight = weight;
		}
	}
	ArrayList<CSMapReward> mapRewards;

	CSMapRewardInfo() 
	{
		mapRewards = new ArrayList<CSMapReward>();
	}

	void addMapReward(int itemID, int weight)
	{
		mapRewards.add(new CSMapReward(itemID, weight));
		sumOfWeight += weight;
	}

	public int getMapReward()
	{
		// Draws a value in [0, sum) and walks the entries, subtracting each weight. For example,
		// with weights 3 and 1 and a draw of 3.5, the first check fails, 0.5 is left, and the
		// second item is chosen.
		double randWeight = Math.random() * sumOfWeight;
		for(CSMapReward reward: mapRewards){
			if(randWeight < reward.weight) return reward.itemID;
			randWeight -= reward.weight;
		}
		
		// Fallback to the first entry; with no entries, get(0) throws.
		return mapRewards.get(0).itemID;
	}
}

/*
 * Stores a stack count for one item id; the item data itself is looked up from CSObjectManager on
 * each getItem call.
 */
package kr.co.meldator.colonysweepers.userdata;

import kr.co.meldator.colonysweepers.object.CSOItem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;

public class CSUDItemUnit extends CSUserData
{
	private static final long	serialVersionUID	= 1L;
	int 						num;

	CSUDItemUnit(int objectId)
	{
		super(objectId);

		num = 1;
	}

	CSUDItemUnit(int objectId, int num)
	{
		super(objectId);

		this.num = num;
	}

	/**
	 * Adds value, which may be negative, and reports whether any remain; e.g. num 2 with value -2
	 * gives 0 and false, and the count is never clamped.
	 */
	boolean increase(int value)
	{
		num += value;

		return num > 0;
	}

	void increase()
	{
		num++;
	}

	/**
	 * Returns false once the count reaches zero or below.
	 */
	boolean decrease()
	{
		num--;

		return num > 0;
	}

	public int getNum()
	{
		return num;
	}

	public CSOItem getItem()
	{
		return CSObjectManager.getInsetance().getItem(id);
	}

	@Override
	void initTransientVariables()
	{}
}

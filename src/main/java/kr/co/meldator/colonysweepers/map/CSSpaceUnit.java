/*
 * One fine cell of the map's space grid. The flag bits and walkableSize are serialized. The
 * resource amounts, power counter and occupant list are transient, so they return to defaults
 * after deserialization. Some flag bits follow that transient state: occupants toggle
 * NOT_OCCUPIED, the power counter toggles POWER_SPREAD, and the metal amount toggles METAL_SUPPLY.
 * Units are made sixteen at a time for one tile's 4x4 block.
 */
package kr.co.meldator.colonysweepers.map;

import java.io.Serializable;
import java.util.ArrayList;

import kr.co.meldator.colonysweepers.model.CSWorld2Model;

public class CSSpaceUnit implements Serializable
{
	//	Version of Serializable
	private static final long serialVersionUID = 1L;

	public static final byte BUILDABLE = 1;
	public static final byte WALKABLE = 2;
	public static final byte HIGHLAND = 4;
	public static final byte NOT_OCCUPIED = 16;
	public static final byte POWER_SPREAD = 32;
	public static final byte METAL_SUPPLY = 64;
	
	byte walkableSize;
	byte flag;

	transient float nutrient;
	transient float magnetic;
	transient float metal;
	transient int power;
	transient boolean isChargeNutrient;

	/**
	 * Created lazily and can be null after construction or deserialization, so each method here
	 * creates it on demand before use.
	 */
	public transient ArrayList<CSWorld2Model> models;

	/**
	 * flags needs at least 16 entries, in the row-by-row order that CSMapData.setTile expects.
	 */
	public static CSSpaceUnit[] createSpaceUnitSet(byte[] flags)
	{
		CSSpaceUnit[] ret = new CSSpaceUnit[16];

		for (int i = 0; i < 16; i++)
		{
			ret[i] = new CSSpaceUnit(flags[i]);
		}

		return ret;
	}

	private CSSpaceUnit(byte flag)
	{
		this.flag = flag;
	}

	public int getMovableSize()
	{
		return walkableSize;
	}
	
	public float getNutrient()
	{
		return nutrient;
	}

	public float getMagnetic()
	{
		// The stored value is offset by one, so a fresh unit reports 1.
		return magnetic + 1;
	}

	public float getMetal()
	{
		return metal;
	}

	public boolean isBuildable()
	{
		return (flag & BUILDABLE) != 0;
	}

	public boolean isWalkable()
	{
		return (flag & WALKABLE) != 0;
	}
	
	public boolean isWalkable(int objectSize)
	{
		return ((flag & WALKABLE) != 0) && objectSize <= walkableSize;
	}

	public boolean isHighland()
	{
		return (flag & HIGHLAND) != 0;
	}

	public boolean isNotOccupied()
	{
		return (flag & NOT_OCCUPIED) != 0;
	}

	public boolean isPowerSupplied()
	{
		return (flag & POWER_SPREAD) != 0;
	}
	
	public boolean isMetal()
	{
		return (flag & METAL_SUPPLY) != 0;
	}

	/**
	 * True only if every bit of flag is set here. For example, stored 0b0111 with flag 0b0011
	 * gives true, and a flag of 0 always gives true.
	 */
	public boolean compareANDWithFlag(byte flag)
	{
		return flag == (this.flag & flag);
	}

	/**
	 * True if any bit of flag is set here.
	 */
	public boolean compareORWithFlag(byte flag)
	{
		return (this.flag & flag) > 0;
	}

	public void setANDWithFlag(byte flag)
	{
		this.flag &= flag;
	}
	
	public void setORWithFlag(byte flag)
	{
		this.flag |= flag;
	}

	/**
	 * Adding a model that is already present changes nothing. NOT_OCCUPIED is cleared whenever a
	 * new model is added.
	 */
	public CSSpaceUnit setOccupied(CSWorld2Model model)
	{
		if (models == null)
		{
			models = new ArrayList<CSWorld2Model>();
		}

		if (!models.contains(model))
		{
			models.add(model);
			this.flag &= ~NOT_OCCUPIED;
		}

		return this;
	}

	/**
	 * Even if the model was not in the list, an empty list still sets NOT_OCCUPIED.
	 */
	public CSSpaceUnit resetOccupied(CSWorld2Model model)
	{
		if (models == null)
		{
			models = new ArrayList<CSWorld2Model>();
		}

		models.remove(model);
		if (models.isEmpty())
		{
			this.flag |= NOT_OCCUPIED;
		}

		return this;
	}

	/**
	 * power counts spreading sources. The bit stays on while the count is above zero; for example,
	 * two sets and one reset leave power 1 with the bit still on.
	 */
	public CSSpaceUnit setPowerSpread()
	{
		if (++power > 0)
		{
			this.flag |= POWER_SPREAD;
		}

		return this;
	}

	public CSSpaceUnit resetPowerSpread()
	{
		if (--power <= 0)
		{
			this.flag &= ~POWER_SPREAD;
		}

		return this;
	}

	/**
	 * Returns the first model added that is still present, or null when the cell is empty.
	 */
	public CSWorld2Model getCSW2M()
	{
		if (models == null)
		{
			models = new ArrayList<CSWorld2Model>();
		}

		return models.isEmpty() ? null : models.get(0);
	}

	/**
	 * Sets the amount to 200 only the first time; later calls do nothing, even after the nutrient
	 * has been used up.
	 */
	public CSSpaceUnit chargeNutrient()
	{
		if (!isChargeNutrient)
		{
			nutrient = 200.f;
			isChargeNutrient = true;
		}

		return this;
	}

	/**
	 * Negative values drain the nutrient, and the result is clamped at zero.
	 */
	public void increaseNutrient(float value)
	{
		nutrient += value;
		if (nutrient < 0) {nutrient = 0;}
	}

	/**
	 * Unlike nutrient, metal is not clamped; METAL_SUPPLY stays set only while the amount is above
	 * zero.
	 */
	public void increaseMetal(float value)
	{
		metal += value;
		if (metal > 0)
		{
			this.flag |= METAL_SUPPLY;
		}
		else
		{
			this.flag &= ~METAL_SUPPLY;
		}

	}
	
	public void increaseMagnetic(float value)
	{
		magnetic += value;
	}
	
}

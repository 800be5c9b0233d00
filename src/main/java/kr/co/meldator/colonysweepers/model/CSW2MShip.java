/*
 * Models the player's ship, built from user data plus its static definition. It starts NONEXISTENT
 * and becomes LANDED in setModelPosition, which also computes power and metal production from the
 * map cells under its footprint. The ship lends its ocBuff to models registered in its buff list.
 * It shows smoke at HP thresholds, and it reports each HP loss to the play manager.
 */
package kr.co.meldator.colonysweepers.model;

import java.util.ArrayList;

import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSOGem;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.object.CSW2OShip;
import kr.co.meldator.colonysweepers.object.CS_COLLISION_AREA_TYPE;
import kr.co.meldator.colonysweepers.play.CSW2UIModel;
import kr.co.meldator.colonysweepers.userdata.CSUDShip;
import kr.co.meldator.colonysweepers.util.CSPoint;

public class CSW2MShip extends CSWorld2Model implements CSBuildable, CSResourceProducible
{
	public final CSUDShip userData;
	public final CSW2OShip staticData;
	
	private CSW2SIShip sprite;
	private CSW2UIModel shipView;
	
	/**
	 * Both rates stay 0 until setModelPosition lands the ship.
	 */
	public float powerProdution;
	public float metalProduction;

	public CS_SHIP_STATE state;
	private boolean hasTree;
	
	private boolean firstSmoke;
	private boolean secondSmoke;
	
	private ArrayList<CSWorld2Model> buffModelList;
	
	public CSW2MShip(CSUDShip ship)
	{
		super(CSObjectManager.getInsetance().getShip(ship.id));
		userData = ship;
		// The base constructor stores the ship definition in object, so this cast recovers it.
		staticData = (CSW2OShip) object;
	
		// Starting HP comes from the user data's max HP, not the definition's armor.
		hp = (int) userData.getMaxHP();

		hasTree = true;
		state = CS_SHIP_STATE.NONEXISTENT;
		buffModelList = new ArrayList<CSWorld2Model>();
		visible = true;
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
	 * Duplicate adds are ignored, so each model receives setBuff once.
	 */
	public void addToBuffList(CSWorld2Model model)
	{
		if( !buffModelList.contains(model) )
		{
			buffModelList.add(model);
			model.setBuff(staticData.ocBuff);
		}
	}

	/**
	 * removeBuff is called only on models that were registered.
	 */
	public void removeFromBuffList(CSWorld2Model model)
	{
		if( buffModelList.contains(model) )
		{
			buffModelList.remove(model);
			model.removeBuff(staticData.ocBuff);
		}
	}

	public CS_SHIP_STATE getState()
	{
		return state;
	}

	public void setSprite(CSW2SIShip sprite)
	{
		this.sprite = sprite;
	}
	@Override
	public boolean hasPowerArea()
	{
		return true;
	}
	@Override
	public void setModelPosition(CSMapData mapData, int x, int y)
	{
		super.setModelPosition(mapData, x, y);
		state = CS_SHIP_STATE.LANDED;
		float magnetic = 1;
		float metal = 0.f;
		// Magnetic values multiply and metal values add across footprint cells. Example: two cells
		// with magnetic 1.2 and 0.5 and metal 3 and 2 give a power factor of 0.6 and metal 5. A
		// cell out of bounds adds to neither.
		for(int i = 0; i < staticData.cm.length; i++)
		{
			try
			{
				magnetic *= mapData.spaceMatrix[staticData.cm[i][0] + x][staticData.cm[i][1] + y].getMagnetic();
				metal += mapData.spaceMatrix[staticData.cm[i][0] + x][staticData.cm[i][1] + y].getMetal();
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				// cells outside the map are skipped
			}
		}
		powerProdution = userData.getPowerProduction() * magnetic;
		metalProduction = staticData.ocProduction.metalProductionRate * metal;
	}
	public void notifyFactorChanged()
	{
		super.notifyFactorChanged();
		if( shipView != null )
			shipView.setShipFactorChanged();
	}
	
	public void setShipView(CSW2UIModel shipView)
	{
		this.shipView = shipView;
	}
	@Override
	public float getPowerProduction()
	{
		return powerProdution;
	}
	@Override
	public CSPoint getPowerSpreadImagePosition()
	{
		// Offsets the view middle left by the power area's width times 12 and down by its height
		// times 12.
		return new CSPoint(viewMiddleX - staticData.ocProduction.powerArea.width * 12, viewMiddleY + staticData.ocProduction.powerArea.height * 12 );
	}
	@Override
	public CSPoint getPowerSpreadImagePosition(float viewPivotX, float viewPivotY)
	{
		// Example: a 2x2 collision area with a 4x4 power area gives pivotX - 24 and pivotY + 24.
		return new CSPoint(viewPivotX + object.imageForm.collisionType.width * 12 - staticData.ocProduction.powerArea.width * 12, viewPivotY - object.imageForm.collisionType.height * 12 + staticData.ocProduction.powerArea.height * 12 );
	}
	@Override
	public String getPowerSpreadImageName()
	{
		// The file name is the power area enum's name in lower case.
		return "w2/map/" + staticData.ocProduction.powerArea.toString().toLowerCase() + ".png";
	}
	@Override
	public byte[][] getArea()
	{
		return staticData.cm;
	}
	@Override
	public void setHp(int hp)
	{
		super.setHp(hp);
		// The smoke thresholds use the definition's armor maxHP. The 30% branch has no zero check,
		// so falling to 0 after firstSmoke also shows the second smoke.
		if( hp != 0 && hp < staticData.ocArmor.maxHP * 0.6f && !firstSmoke)
		{
			firstSmoke = true;
			sprite.displaySmoke();
		}
		else if( hp < staticData.ocArmor.maxHP * 0.3f && !secondSmoke)
		{
			secondSmoke = true;
			sprite.displaySmoke();
		}
	}
	@Override
	public float increaseHp(int value)
	{
		super.increaseHp(value);
		if( hp != 0 && hp < staticData.ocArmor.maxHP * 0.6f && !firstSmoke)
		{
			firstSmoke = true;
			sprite.displaySmoke();
		}
		else if( hp < staticData.ocArmor.maxHP * 0.3f && !secondSmoke)
		{
			secondSmoke = true;
			sprite.displaySmoke();
		}
		// Only losses (negative values) notify the play manager that the ship was attacked.
		if( value < 0 )
		{
			playManager.onShipAttaked();
		}
		return hp;
	}
	@Override
	public int getMaxHp()
	{
		// Reports the user-data maximum rather than the armor value used for smoke.
		return (int) userData.getMaxHP();
	}
	/**
	 * hasTree is set true in the constructor and not changed in this class.
	 */
	public boolean hasTree()
	{
		return hasTree;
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
	public boolean canProduceMetal()
	{
		return true;
	}
	@Override
	public float getMetalProduction()
	{
		return metalProduction;
	}
	@Override
	public CS_COLLISION_AREA_TYPE getPowerArea()
	{
		return staticData.ocProduction.powerArea;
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
	
	public static enum CS_SHIP_STATE
	{
		NONEXISTENT,LANDED
	}

}

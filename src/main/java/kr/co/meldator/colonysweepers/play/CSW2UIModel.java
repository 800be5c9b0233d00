/*
 * Holds the colony's power, metal and oxygen figures for the battle UI and advances them once per
 * frame. Setters raise per-category change flags. onFrame spreads each per-30-frame increment over
 * single frames, clamps power, and moves a displayed power value toward the real one. If any flag
 * is set, it then calls onChangeUIData once and clears every flag. The constructor binds this
 * object to its colony and ship, and setLinkedModel ties it to one selected model at a time.
 */
package kr.co.meldator.colonysweepers.play;

import kr.co.meldator.colonysweepers.model.CSW2MColony;
import kr.co.meldator.colonysweepers.model.CSW2MShip;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;
import kr.co.meldator.colonysweepers.object.CSObjectManager;

public class CSW2UIModel
{
	private CSWorld2UIInterface uiView;
	
	public CSW2MColony colony;
	public CSW2MShip ship;
	public CSWorld2Model model;
	
	public boolean changeOxygen;
	public boolean changePower;
	public boolean changeMetal;
	public boolean changeModelInfo;
	public boolean changeColonyInfo;
	public boolean changeShipInfo;
	
	private float oxygen;
	private float powerCurrent;
	private float powerMax;
	private float powerIncrement;
	private float metalAvailable;
	private float metalIncrement;
	
	private float pPower;
	private float dPower;
	
	private int notificationDelay;
	private boolean onExpressPowerDecrease;
	
	private int frame;
	
	float productedPower;
	float productedMetal;
	
	CSW2UIModel(CSWorld2UIInterface uiView, CSW2MColony colony, CSW2MShip ship)
	{
		this.uiView = uiView;
		
		this.colony = colony;
		this.colony.setColonyView(this);
		
		this.ship = ship;
		this.ship.setShipView(this);
	}
	
	public void onFrame()
	{
		if(notificationDelay > 0)
			notificationDelay--;
		
		// 발전, 소모량 반영
		powerCurrent += powerIncrement / 30.0f;
		// Example: powerIncrement 6 adds 0.2 per frame to both totals; the clamps below then
		// correct productedPower.
		productedPower += powerIncrement / 30.0f;
		if(powerCurrent > powerMax)
		{
			// Only power that was actually stored counts as produced. This frame's overflow above
			// powerMax is taken back out.
			productedPower -= Math.max(0, Math.min(powerIncrement / 30.0f, powerCurrent - powerMax));
			powerCurrent = powerMax;
		}
		else if(powerCurrent < 0)
		{
			// powerCurrent is negative here, so this adds back the overdraft. With 0.1 stored and
			// increment -6, power becomes -0.1 and productedPower changes by -0.2 + 0.1 = -0.1,
			// only what was actually drained.
			productedPower -= powerCurrent;
			powerCurrent = 0;
			if(notificationDelay == 0)
			{
				uiView.printBigNotification(CS_NOTIFICATION_TYPE.POWER, CSObjectManager.getInsetance().getScript(2));
				// The outage message repeats at most once every 150 frames while power stays
				// empty.
				notificationDelay = 150;
			}
		}
		// The indicator is toggled only when the sign of powerIncrement changes, so the view gets
		// one on or off call per transition.
		if(onExpressPowerDecrease && powerIncrement >= 0)
		{
			uiView.offPowerDecrease();
			onExpressPowerDecrease = false;
		}
		else if(!onExpressPowerDecrease && powerIncrement < 0)
		{
			uiView.onPowerDecrease();
			onExpressPowerDecrease = true;
		}
		// Metal accrues only while power is above zero, which getMetalIncrement mirrors by
		// reporting 0 otherwise.
		if(powerCurrent > 0)
		{
			metalAvailable += metalIncrement / 30.0f;
			productedMetal += metalIncrement / 30.0f;
		}
		// Set on every frame, so onChangeUIData is called on every frame.
		changeMetal = true;
		
		// dPower 값에 의해 pPower가 powerCurrent를 향해 점진적으로 변화
		if(pPower < powerCurrent)
		{
			// dPower is powerMax / 30, so the displayed value can cross the whole bar in 30
			// frames.
			pPower += dPower;
			if(pPower > powerCurrent)
				pPower = powerCurrent;
			changePower = true;
		}
		else if(pPower > powerCurrent)
		{
			pPower -= dPower;
			// With powerMax 0, dPower is 0 and pPower would never move, so it snaps to
			// powerCurrent instead.
			if(pPower < powerCurrent || dPower <= 0)
				pPower = powerCurrent;
			changePower = true;
		}
		
		if(changeOxygen|changePower|changeMetal|changeModelInfo|changeColonyInfo|changeShipInfo)
		{
			// The view reads the getters during this call, and the flags are cleared only
			// afterwards.
			uiView.onChangeUIData(this);
			
			changeOxygen = false;
			changePower = false;
			changeMetal = false;
			changeModelInfo = false;
			changeColonyInfo = false;
			changeShipInfo = false;
		}
	}
	
	public float getOxygen()
	{
		return oxygen;
	}
	
	public float getPowerMax()
	{
		return powerMax;
	}
	
	public float getPowerCurrent()
	{
		return powerCurrent;
	}
	
	public float getPowerProgress()
	{
		return pPower;
	}
	
	public float getPowerIncrement()
	{
		return powerIncrement;
	}
	
	public float getMetalAvailable()
	{
		return metalAvailable;
	}
	
	public float getMetalIncrement()
	{
		if(powerCurrent > 0)
			return metalIncrement;
		return 0;
	}
	
	void setOxygen(float oxygen)
	{
		this.oxygen = oxygen;
		
		changeOxygen = true;
	}
	
	void setPowerMax(float powerMax)
	{
		if(powerMax < 0)
			powerMax = 0;
		this.powerMax = powerMax;
		this.dPower = this.powerMax / 30.0f;
		
		changePower = true;
	}
	
	void increasePowerMax(float increasement)
	{
		this.powerMax += increasement;
		if(this.powerMax < 0)
			this.powerMax = 0;
		this.dPower = this.powerMax / 30.0f;
		
		changePower = true;
	}
	
	void setPowerCurrent(float powerCurrent)
	{
		// Clamped to 0..powerMax without raising changePower; the UI sees the change once pPower
		// starts moving toward it on the next frame.
		if(powerCurrent < 0)
			powerCurrent = 0;
		else if(powerCurrent > this.powerMax)
			powerCurrent = this.powerMax;
		
		this.powerCurrent = powerCurrent;
	}
	
	void increasePowerCurrent(float increasement)
	{
		this.powerCurrent += increasement;
		if(this.powerCurrent < 0)
			this.powerCurrent = 0;
		else if(this.powerCurrent > this.powerMax)
			this.powerCurrent = this.powerMax;
	}
	
	void setPowerIncrement(float powerIncrement)
	{
		this.powerIncrement = powerIncrement;
		
		changePower = true;
	}
	
	void increasePowerIncrement(float increasement)
	{
		this.powerIncrement += increasement;
		
		changePower = true;
	}
	
	void setMetalAvailable(float metalAvailable)
	{
		if(metalAvailable < 0)
			metalAvailable = 0;
		this.metalAvailable = metalAvailable;
		
		changeMetal = true;
	}
	
	void increaseMetalAvailable(float increasement)
	{
		this.metalAvailable += increasement;
		if(this.metalAvailable < 0)
			this.metalAvailable = 0;
		
		changeMetal = true;
	}
	
	void setMetalIncrement(float metalIncrement)
	{
		if(metalIncrement < 0)
			metalIncrement = 0;
		this.metalIncrement = metalIncrement;
		
		changeMetal = true;
	}
	
	void increaseMetalIncrement(float increasement)
	{
		this.metalIncrement += increasement;
		if(this.metalIncrement < 0)
			this.metalIncrement = 0;
		
		changeMetal = true;
	}
	
	void setLinkedModel(CSWorld2Model model)
	{
		// Only one model is linked at a time: the previous one is detached first. The new model
		// must not be null, since it is told about this UI model straight away.
		if(this.model != null)
			this.model.removeUIModel();
		this.model = model;
		this.model.setUIModel(this);
		changeModelInfo = true;
	}
	
	void removeLinkedModel()
	{
		if(model != null)
		{
			model.removeUIModel();
			this.model = null;
			changeModelInfo = true;
		}
	}
	
	public void setModelFactorChanged(CSWorld2Model model)
	{
		// A model that reports here but is not the linked one is detached from its UI model
		// instead.
		if(this.model == model)
			changeModelInfo = true;
		else
			model.removeUIModel();
	}
	
	public void setColonyFactorChanged()
	{
		changeColonyInfo = true;
	}
	
	public void setShipFactorChanged()
	{
		changeShipInfo = true;
	}
}

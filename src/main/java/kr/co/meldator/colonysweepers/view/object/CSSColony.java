/*
 * A colony view whose colony callbacks all have empty bodies, so poison, HP, smoke, respawn and
 * damage events change nothing on screen. It inherits the base setup, which draws no image because
 * initImage is not overridden here.
 */
package kr.co.meldator.colonysweepers.view.object;

import kr.co.meldator.colonysweepers.model.CSW2SIColony;
import kr.co.meldator.colonysweepers.model.CSWorld2Model;

import org.cocos2d.layers.CCLayer;

public class CSSColony extends CSSObject implements CSW2SIColony
{
	public CSSColony(CCLayer layer, CSWorld2Model m) 
	{
		super(layer, m);
	}
	@Override
	public void expressPoison() {
		
	}
	@Override
	public void expressHP(float hpRate){
		
	}
	@Override
	public void displaySmoke() {
	
	}
	@Override
	public void onRespawnRate(float _rate) {
		
	}
	@Override
	public void expressDamage(float _damage, boolean _isCritical) 
	{

	}
}

/*
 * Keeps a cocos2d view node in step with each bullet model handed in on every call to
 * expressBullet. The manager is itself a CCNode and owns one HashMap per view class, each keyed by
 * the CSBullet model, so the same model finds the same view across calls. For each model its type
 * picks a map. A model already in that map has its view updated, and one not yet there gets a new
 * view that is attached as a child of this node and recorded. A model whose state is DESTROY after
 * its update is dropped from its map, and the field temp is scratch state reused for every
 * element.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import java.util.HashMap;
import java.util.Iterator;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.play.CSWorld2PlayManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;

/**
 * Every view built by expressBullet becomes a child of this node, so moving, hiding or removing
 * the manager in the scene graph carries all bullet views with it.
 */
public class BulletManager extends CCNode{
	
	
	/**
	 * Holds the model handled in the current loop step; each iteration overwrites it, and after
	 * expressBullet returns it still refers to the last model processed.
	 */
	CSBullet temp;
	/**
	 * Each map goes from model to view. Lookups go through CSBullet's equals and hashCode, so two
	 * models that compare equal share one view. Several bullet types can feed the same map.
	 */
	HashMap<CSBullet, BulletFire> bulletFire;
	/**
	 * Receives seventeen bullet types: the four HOWITZER kinds, the six DIRECT kinds, the four
	 * BOMB sizes and the three BOMBER_BOMB sizes all render as BulletCannon.
	 */
	HashMap<CSBullet, BulletCannon> bulletCannon;
	/**
	 * Shared by ROCKET and its NAPALM, TOXIC and SLOW variants.
	 */
	HashMap<CSBullet, BulletRocket> bulletRocket;
	HashMap<CSBullet, BulletLight> bulletLightLaser;
	HashMap<CSBullet, BulletBullet> bulletBullet;
	/**
	 * Holds BulletPoision views for POISON_THROWER bullets.
	 */
	HashMap<CSBullet, BulletPoision> bulletPosition;
	HashMap<CSBullet, BulletPoisonBall> bulletPoisionBall;
	HashMap<CSBullet, BulletMachineGun> bulletMachineGun;
	HashMap<CSBullet, BulletWaveGun> bulletWaveGun;
	HashMap<CSBullet, BulletGasThrower> bulletGasThrower;
	HashMap<CSBullet, BulletFlameThrower> bulletFlameThrower;
	HashMap<CSBullet, BulletGrenade> bulletGrenade;
	HashMap<CSBullet, BulletQuantumCannon> bulletQuantumCannon;
	HashMap<CSBullet, BulletMelee> bulletMelee;
	HashMap<CSBullet, BulletPoisonLaser> bulletPoisonLaser;
	HashMap<CSBullet, BulletPlasma> bulletPlasma;
	HashMap<CSBullet, BulletHorus> bulletHorus;
	HashMap<CSBullet, BulletIon> bulletIon;
	HashMap<CSBullet, BulletVulcan> bulletVulcan;
	HashMap<CSBullet, BulletRailgun> bulletRailgun;
	HashMap<CSBullet, BulletLongHowitzer> bulletLongHowitzer;
	HashMap<CSBullet, BulletSticky> bulletSticky;
	HashMap<CSBullet, BulletMissile> bulletMissile;
	HashMap<CSBullet, BulletSonicWave> bulletSonic;
	HashMap<CSBullet, BulletBigBertha> bulletBigBertha;
	HashMap<CSBullet, BulletHeavyLaser> bulletHeavyLaser;
	HashMap<CSBullet, BulletInferno> bulletInferno;
	HashMap<CSBullet, BulletThor> bulletThor;
	HashMap<CSBullet, BulletGod> bulletGod;
	HashMap<CSBullet, BulletNeutron> bulletNeutron;
	HashMap<CSBullet, BulletThunder> bulletThunder;
	HashMap<CSBullet, BulletCoil> bulletCoil;
	HashMap<CSBullet, BulletMeteo> bulletMeteo;
	HashMap<CSBullet, BulletStickyAir> bulletStickyAir;
	HashMap<CSBullet, BulletDesertStorm> bulletDesertStorm;
	HashMap<CSBullet, BulletCrossbow> bulletCrossbow;
	HashMap<CSBullet, BulletCatapult> bulletCatapult;
	HashMap<CSBullet, BulletRainbow> bulletRainbow;
	CSWorld2PlayManager pm;
	/**
	 * Passed to the BulletSticky, BulletInferno, BulletThor and BulletGod constructors; no other
	 * view class here receives it.
	 */
	CCLayer layerMap;
	
	/**
	 * Starts every map empty, so expressBullet treats each model it first sees as new. Neither
	 * argument is checked; both are only stored.
	 */
	public BulletManager(CSWorld2PlayManager pm, CCLayer layerMap) 
	{
		// Puts the manager at its parent's origin, so child views are not offset by the manager's
		// own position.
		this.setPosition(0,0);		
		bulletFire = new HashMap<CSBullet, BulletFire>();
		bulletCannon = new HashMap<CSBullet, BulletCannon>();
		bulletRocket = new HashMap<CSBullet, BulletRocket>();
		bulletLightLaser = new HashMap<CSBullet, BulletLight>();
		bulletBullet = new HashMap<CSBullet, BulletBullet>();
		bulletPosition = new HashMap<CSBullet, BulletPoision>();
		bulletPoisionBall = new HashMap<CSBullet, BulletPoisonBall>();
		bulletMachineGun = new HashMap<CSBullet, BulletMachineGun>();
		bulletWaveGun = new HashMap<CSBullet, BulletWaveGun>();
		bulletGasThrower = new HashMap<CSBullet, BulletGasThrower>();
		bulletFlameThrower = new HashMap<CSBullet, BulletFlameThrower>();
		bulletGrenade = new HashMap<CSBullet, BulletGrenade>();
		bulletQuantumCannon = new HashMap<CSBullet, BulletQuantumCannon>();
		bulletMelee = new HashMap<CSBullet, BulletMelee>();
		bulletPoisonLaser = new HashMap<CSBullet, BulletPoisonLaser>();
		bulletPlasma = new HashMap<CSBullet, BulletPlasma>();
		bulletHorus = new HashMap<CSBullet, BulletHorus>();
		bulletIon = new HashMap<CSBullet, BulletIon>();
		bulletVulcan = new HashMap<CSBullet, BulletVulcan>();
		bulletRailgun = new HashMap<CSBullet, BulletRailgun>();
		bulletLongHowitzer = new HashMap<CSBullet, BulletLongHowitzer>();
		bulletSticky = new HashMap<CSBullet, BulletSticky>();
		bulletMissile = new HashMap<CSBullet, BulletMissile>();
		bulletSonic = new HashMap<CSBullet, BulletSonicWave>();
		bulletBigBertha = new HashMap<CSBullet, BulletBigBertha>();
		bulletHeavyLaser = new HashMap<CSBullet, BulletHeavyLaser>();
		bulletInferno = new HashMap<CSBullet, BulletInferno>();
		bulletThor = new HashMap<CSBullet, BulletThor>();
		bulletGod = new HashMap<CSBullet, BulletGod>();
		bulletNeutron = new HashMap<CSBullet, BulletNeutron>();
		bulletThunder = new HashMap<CSBullet, BulletThunder>();
		bulletCoil = new HashMap<CSBullet, BulletCoil>();
		bulletMeteo = new HashMap<CSBullet, BulletMeteo>();
		bulletStickyAir = new HashMap<CSBullet, BulletStickyAir>();
		bulletDesertStorm = new HashMap<CSBullet, BulletDesertStorm>();
		bulletCrossbow = new HashMap<CSBullet, BulletCrossbow>();
		bulletCatapult = new HashMap<CSBullet, BulletCatapult>();
		bulletRainbow = new HashMap<CSBullet, BulletRainbow>();
		
		this.pm = pm;
		this.layerMap = layerMap;
	}
	
	
	/**
	 * Consumes the iterator in a single pass and, for each model, either refreshes its existing
	 * view or creates one. Call it with the current bullet set whenever the views should catch up
	 * with the models. Only a DESTROY state clears an entry, so a model that is simply never
	 * passed in again keeps its view and its map entry. Types with no case reach default and get
	 * no view.
	 */
	public void expressBullet(Iterator <CSBullet>bullets)
	{
			while (bullets.hasNext()) 
			{
				// Elements are not checked for null; a null element throws NullPointerException
				// when the switch reads temp.type.
				temp = bullets.next();
				switch(temp.type)
				{
					case MELEE:
						// An entry exists only after an earlier call created it, so the first time
						// a model is seen always takes the else branch.
						if(bulletMelee.get(temp) != null) // 기존 것 업데이트
						{
							// The view is updated before the DESTROY check, so it still receives
							// the model's final state on the pass in which the model is destroyed.
							bulletMelee.get(temp).updateBullet(temp);
							// 파괴되었으면?
							if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
							{
								// Removing the entry only drops this manager's reference. The node
								// added earlier with addChild is not detached here.
								bulletMelee.remove(temp);
							}					
						}
					else // 새로운 무언가.. 생산
					{
						// The view is built without looking at the model's state. A model that
						// arrives already in DESTROY still gets a view and an entry, and that
						// entry is removed on a later call if the model is still DESTROY.
						BulletMelee bullet = new BulletMelee(temp);
					
						// addChild puts the view into the scene, and the put on the next line lets
						// later calls find it again. Both are needed for the update branch to
						// work.
						addChild(bullet);
						bulletMelee.put(temp, bullet);					
					}
				break;
					
				
			// BULLET and SNIPER fall through to one branch and share bulletBullet.
			case BULLET:
			case SNIPER:
				// For example, a SNIPER model seen for the first time creates a BulletBullet. On
				// the next call that view is updated, and if the model is then DESTROY the entry
				// is removed; a third call with the same model would build a fresh view.
				if(bulletBullet.get(temp) != null) // 기존 것 업데이트
				{
					bulletBullet.get(temp).updateBullet(temp);
					// 파괴되었으면?
					if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
					{
						bulletBullet.remove(temp);
					}					
				}
				else // 새로운 무언가.. 생산
				{
					BulletBullet bullet = new BulletBullet(temp);
				
					addChild(bullet);
					bulletBullet.put(temp, bullet);					
				}
				break;
		// All seventeen howitzer, direct and bomb types fall through to this branch, so one
		// BulletCannon class is built for each of them, with the model passed in.
		case HOWITZER:
		case HOWITZER_NAPALM:
		case HOWITZER_TOXIC:
		case HOWITZER_SLOW:
		case DIRECT:
		case DIRECT_IRON:
		case DIRECT_NAPALM:
		case DIRECT_TOXIC:
		case DIRECT_SLOW:
		case DIRECT_WAVE:
			
		case BOMB_60:
		case BOMB_80:
		case BOMB_100:
		case BOMB_200:
		case BOMBER_BOMB_S:
		case BOMBER_BOMB_M:
		case BOMBER_BOMB_L:
			if(bulletCannon.get(temp) != null) // 기존 것 업데이트
			{
				bulletCannon.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletCannon.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletCannon bullet = new BulletCannon(temp);
		
			addChild(bullet);
			bulletCannon.put(temp, bullet);					
		}
		break;
		// Four rocket types fall through here and share bulletRocket.
		case ROCKET:
		case ROCKET_NAPALM:
		case ROCKET_TOXIC:
		case ROCKET_SLOW:
			if(bulletRocket.get(temp) != null) // 기존 것 업데이트
			{
				bulletRocket.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletRocket.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletRocket bullet = new BulletRocket(temp);
		
			addChild(bullet);
			bulletRocket.put(temp, bullet);					
		}
			break;
		// POISON_THROWER models are kept in bulletPosition as BulletPoision views.
		case POISON_THROWER:
			if(bulletPosition.get(temp) != null) // 기존 것 업데이트
			{
				bulletPosition.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletPosition.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletPoision bullet = new BulletPoision(temp);
		
			addChild(bullet);
			bulletPosition.put(temp, bullet);					
		}
			break;
		case LIGHT_LASER:
			if(bulletLightLaser.get(temp) != null) // 기존 것 업데이트
			{
				bulletLightLaser.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletLightLaser.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletLight bullet = new BulletLight(temp);
		
			addChild(bullet);
			bulletLightLaser.put(temp, bullet);					
		}
			break;
		// A single type maps to a single view class from here on, except where a case adds extra
		// constructor arguments.
		case GRENADE:
			if(bulletGrenade.get(temp) != null) // 기존 것 업데이트
			{
				bulletGrenade.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletGrenade.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletGrenade bullet = new BulletGrenade(temp);
		
			addChild(bullet);
			bulletGrenade.put(temp, bullet);					
		}
			
			break;
		case FLAME_THROWER:
			
			if(bulletFlameThrower.get(temp) != null) // 기존 것 업데이트
			{
				bulletFlameThrower.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletFlameThrower.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletFlameThrower bullet = new BulletFlameThrower(temp);
		
			addChild(bullet);
			bulletFlameThrower.put(temp, bullet);					
		}
			break;
		case GAS_THROWER:
			if(bulletGasThrower.get(temp) != null) // 기존 것 업데이트
			{
				bulletGasThrower.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletGasThrower.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletGasThrower bullet = new BulletGasThrower(temp);
		
			addChild(bullet);
			bulletGasThrower.put(temp, bullet);					
		}
			break;
			
		case MACHINE_GUN:
			if(bulletMachineGun.get(temp) != null) // 기존 것 업데이트
			{
				bulletMachineGun.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{
					bulletMachineGun.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletMachineGun bullet = new BulletMachineGun(temp);
		
			addChild(bullet);
			bulletMachineGun.put(temp, bullet);					
		}
			break;
		// WAVE_GUN is one of only two branches that also detach the view from the scene when the
		// model is destroyed.
		case WAVE_GUN:
			if(bulletWaveGun.get(temp) != null) // 기존 것 업데이트
			{
				
				bulletWaveGun.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					// The view must be fetched and detached before the entry is removed. After
					// remove, get would return null and the removeSelf call would throw
					// NullPointerException.
					bulletWaveGun.get(temp).removeSelf();
					bulletWaveGun.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletWaveGun bullet = new BulletWaveGun(temp);
		
			addChild(bullet);
			bulletWaveGun.put(temp, bullet);					
		}
			break;
		case PLASMA:
			// This branch and most of the ones below test containsKey instead of get != null.
			// Every put stores a freshly built view and never null, so the two tests agree.
			if(bulletPlasma.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletPlasma.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletPlasma.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletPlasma bullet = new BulletPlasma(temp);
		
			addChild(bullet);
			bulletPlasma.put(temp, bullet);					
		}
			break;
			
		case EYE_OF_HORUS:
			if(bulletHorus.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletHorus.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletHorus.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletHorus bullet = new BulletHorus(temp);
		
			addChild(bullet);
			bulletHorus.put(temp, bullet);					
		}
			break;
			
		case ION:
			if(bulletIon.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletIon.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletIon.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletIon bullet = new BulletIon(temp);
		
			addChild(bullet);
			bulletIon.put(temp, bullet);					
		}
			break;
		case VULCAN:
			if(bulletVulcan.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletVulcan.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletVulcan.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletVulcan bullet = new BulletVulcan(temp);
		
			addChild(bullet);
			bulletVulcan.put(temp, bullet);					
		}
			break;
			
		case LONG_HOWITZER:
			if(bulletLongHowitzer.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletLongHowitzer.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletLongHowitzer.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletLongHowitzer bullet = new BulletLongHowitzer(temp);
		
			addChild(bullet);
			bulletLongHowitzer.put(temp, bullet);					
		}
			break;
		// RAILGUN follows the same find, update, then drop-on-DESTROY order as the branches above.
		case RAILGUN:
			if(bulletRailgun.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletRailgun.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletRailgun.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletRailgun bullet = new BulletRailgun(temp);
		
			addChild(bullet);
			bulletRailgun.put(temp, bullet);					
		}
			
			break;	
			
		case STICKY_FLUID:
			if(bulletSticky.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletSticky.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletSticky.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			// BulletSticky is the first view class here built with layerMap as well as the model.
			BulletSticky bullet = new BulletSticky(temp, layerMap);
		
			addChild(bullet);
			bulletSticky.put(temp, bullet);					
		}
			break;
		case MISSILE:
			if(bulletMissile.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletMissile.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletMissile.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletMissile bullet = new BulletMissile(temp);
		
			addChild(bullet);
			bulletMissile.put(temp, bullet);					
		}
			break;	
			
		case SONIC_WAVE:
			if(bulletSonic.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletSonic.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletSonic.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletSonicWave bullet = new BulletSonicWave(temp);
		
			addChild(bullet);
			bulletSonic.put(temp, bullet);					
		}
			break;
			
		case BIG_BERTHA:
			if(bulletBigBertha.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletBigBertha.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletBigBertha.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletBigBertha bullet = new BulletBigBertha(temp);
		
			addChild(bullet);
			bulletBigBertha.put(temp, bullet);					
		}
			break;
		case HEAVY_LASER:
			if(bulletHeavyLaser.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletHeavyLaser.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletHeavyLaser.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletHeavyLaser bullet = new BulletHeavyLaser(temp);
		
			addChild(bullet);
			bulletHeavyLaser.put(temp, bullet);					
		}
			break;
		case INFERNO:
			if(bulletInferno.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletInferno.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletInferno.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			// BulletInferno also takes layerMap, as BulletSticky does.
			BulletInferno bullet = new BulletInferno(temp, layerMap);
		
			addChild(bullet);
			bulletInferno.put(temp, bullet);					
		}
			break;
			
		// This branch goes back to testing get != null, which here gives the same answer as
		// containsKey.
		case QUANTUM:
			if(bulletQuantumCannon.get(temp) != null) // 기존 것 업데이트
			{
				
				bulletQuantumCannon.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletQuantumCannon.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletQuantumCannon bullet = new BulletQuantumCannon(temp);
		
			addChild(bullet);
			bulletQuantumCannon.put(temp, bullet);					
		}
			
			break;
		case THOR:
			if(bulletThor.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletThor.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletThor.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			// BulletThor is built with layerMap too.
			BulletThor bullet = new BulletThor(temp, layerMap);
		
			addChild(bullet);
			bulletThor.put(temp, bullet);					
		}
			break;
		case GOD:
			if(bulletGod.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletGod.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletGod.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			// BulletGod is the fourth and last view class given layerMap.
			BulletGod bullet = new BulletGod(temp, layerMap);
		
			addChild(bullet);
			bulletGod.put(temp, bullet);					
		}
			break;
		case NEUTRON:
			if(bulletNeutron.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletNeutron.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletNeutron.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletNeutron bullet = new BulletNeutron(temp);
		
			addChild(bullet);
			bulletNeutron.put(temp, bullet);					
		}
			break;
			
		case THUNDER:
			if(bulletThunder.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletThunder.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletThunder.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletThunder bullet = new BulletThunder(temp);
		
			addChild(bullet);
			bulletThunder.put(temp, bullet);					
		}
			break;
			
		case COIL_GUN:
			if(bulletCoil.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletCoil.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletCoil.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletCoil bullet = new BulletCoil(temp);
		
			addChild(bullet);
			bulletCoil.put(temp, bullet);					
		}
			break;
			
		case METEO:
			if(bulletMeteo.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletMeteo.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletMeteo.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletMeteo bullet = new BulletMeteo(temp);
		
			addChild(bullet);
			bulletMeteo.put(temp, bullet);					
		}
			break;
			
			
			
		// STICKY_FLUID_AIR keeps its own map and view class, apart from STICKY_FLUID, and is built
		// without layerMap.
		case STICKY_FLUID_AIR:
			if(bulletStickyAir.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletStickyAir.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletStickyAir.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletStickyAir bullet = new BulletStickyAir(temp);
		
			addChild(bullet);
			bulletStickyAir.put(temp, bullet);					
		}
			break;
		
		case DESERT_STORM:
			if(bulletDesertStorm.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletDesertStorm.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletDesertStorm.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletDesertStorm bullet = new BulletDesertStorm(temp);
		
			addChild(bullet);
			bulletDesertStorm.put(temp, bullet);					
		}
			break;
		
		case CROSSBOW:
			if(bulletCrossbow.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletCrossbow.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletCrossbow.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletCrossbow bullet = new BulletCrossbow(temp);
		
			addChild(bullet);
			bulletCrossbow.put(temp, bullet);					
		}
			break;
			
		case CATAPULT:
			if(bulletCatapult.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletCatapult.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletCatapult.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletCatapult bullet = new BulletCatapult(temp);
		
			addChild(bullet);
			bulletCatapult.put(temp, bullet);					
		}
			break;
		case RAINBOW:
			if(bulletRainbow.containsKey(temp)) // 기존 것 업데이트
			{
				
				bulletRainbow.get(temp).updateBullet(temp);
				// 파괴되었으면?
				if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
				{			
					bulletRainbow.remove(temp);
				}					
			}
		else // 새로운 무언가.. 생산
		{
			BulletRainbow bullet = new BulletRainbow(temp);
		
			addChild(bullet);
			bulletRainbow.put(temp, bullet);					
		}
			break;
			
		
			// FIRE_FIST models are shown as BulletFire views in bulletFire.
			case FIRE_FIST:
				if(bulletFire.get(temp) != null) // 기존 것 업데이트
				{
					bulletFire.get(temp).updateBullet(temp);
					// 파괴되었으면?
					if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
					{
						bulletFire.remove(temp);
					}					
				}
			else // 새로운 무언가.. 생산
			{
				BulletFire bullet = new BulletFire(temp);
			
				addChild(bullet);
				bulletFire.put(temp, bullet);					
			}
				break;
				
			case POISON_LASER:
				if(bulletPoisonLaser.get(temp) != null) // 기존 것 업데이트
				{
					bulletPoisonLaser.get(temp).updateBullet(temp);
					// 파괴되었으면?
					if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
					{
						bulletPoisonLaser.remove(temp);
					}					
				}
			else // 새로운 무언가.. 생산
			{
				BulletPoisonLaser bullet = new BulletPoisonLaser(temp);
			
				addChild(bullet);
				bulletPoisonLaser.put(temp, bullet);					
			}
				break;
			// POISON_BALL models use bulletPoisionBall, distinct from the POISON_THROWER map.
			case POISON_BALL:
				if(bulletPoisionBall.get(temp) != null) // 기존 것 업데이트
				{
					bulletPoisionBall.get(temp).updateBullet(temp);
					// 파괴되었으면?
					if(temp.state == CSBullet.CS_BULLET_STATE.DESTROY)
					{
						
						// As in the WAVE_GUN branch, the node is detached before its entry is
						// removed, because once the entry is gone get returns null.
						bulletPoisionBall.get(temp).removeSelf();
						bulletPoisionBall.remove(temp);
					}					
				}
			else // 새로운 무언가.. 생산
			{
				BulletPoisonBall bullet = new BulletPoisonBall(temp);
			
				addChild(bullet);
				bulletPoisionBall.put(temp, bullet);					
			}
				
				
				break;
			
			// Any type not listed above is skipped: no view is created and nothing is tracked for
			// it, on this call or any later one.
			default:
					break;
				}
					
			}
	}
	
}

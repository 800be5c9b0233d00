/*
 * Draws a cannon-type projectile for one CSBullet. The constructor plays a launch flash and sound
 * and, for the DIRECT family of types, builds a shell sprite; after that, updateBullet is called
 * as the bullet's state changes. While FLYING, the shell follows the bullet and its visible strip
 * is stretched to the distance flown. On the first BOMB update the shell is removed, and a sound
 * and particles chosen by bullet type are added once.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.particle.CSParticleDirectAttackSmallHit;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosionGas;
import kr.co.meldator.colonysweepers.particle.CSParticleExplosionPoison;
import kr.co.meldator.colonysweepers.particle.CSParticleHeatDamage;
import kr.co.meldator.colonysweepers.particle.CSParticleHeatExplosion;
import kr.co.meldator.colonysweepers.particle.CSParticleTestDebris;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSmoke2;
import kr.co.meldator.colonysweepers.particle.CSParticleTowerExplosion;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGRect;

public class BulletCannon extends BulletDefault {
	
	/**
	 * Only created for the DIRECT types; it stays null for every other type, so each use checks it
	 * first.
	 */
	CCSprite shell;
	/**
	 * Full texture height, the upper limit for the stretched strip.
	 */
	float shellHeight;
	/**
	 * Reused rect whose height follows the flown distance; the same instance is passed to
	 * setTextureRect on every update.
	 */
	CGRect shellRect;
	/**
	 * Set on the first BOMB update so impact sounds and particles are added only once, even if
	 * BOMB is reported again.
	 */
	boolean isBoom;
	
	public BulletCannon(CSBullet bullet) {
		this.bullet = bullet;
		
		CCNode particleSprite = null;	
		// Launch flash at the bullet's current point, drawn at z 2 so it sits above the shell at z
		// 1.
		particleSprite = CSParticleTowerExplosion.node_2();
		particleSprite.setPosition(bullet.point.x, bullet.point.y);
		addChild(particleSprite, 2);
		
		if (CSContext.isSound()) {
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector()
					.getActivity(), R.raw.bulletshoot);
		}

		isBoom = false;
		
		switch (bullet.type) {
			case DIRECT:
			case DIRECT_IRON:
				shell = new CCSprite("w2/map/bullet/direct_iron.png");
				// falls through to the shared shell setup
			case DIRECT_NAPALM:
			case DIRECT_TOXIC:
			case DIRECT_SLOW:
			case DIRECT_WAVE:
				// DIRECT and DIRECT_IRON already hold the iron texture after falling through, so
				// this check keeps them from being given the plain texture.
				if (shell == null) {
					shell = new CCSprite("w2/map/bullet/direct_bullet.png");
				}
				// the shell grows from the source up to its full height while flying
				shell.setAnchorPoint(0.5F, 1.0F);
				shell.setPosition(bullet.source.x, bullet.source.y);
				shell.setRotation(bullet.angle);
				shellHeight = shell.getContentSizeRef().height;
				// The texture starts one unit tall so almost nothing shows at launch.
				shellRect = CGRect.make(0, 0, shell.getContentSizeRef().width, 1);
				shell.setTextureRect(shellRect);
				addChild(shell, 1);
				break;
			default:
				break;
		}
		
		// Runs the state logic once at construction so the shell is placed and sized for the
		// bullet's current state before the first frame.
		updateBullet(bullet);		
		
	}

	@Override
	public void updateBullet(CSBullet bullet) {
		
		super.updateBullet(bullet);
		
		switch (bullet.state) {
		case FLYING:
            if (null != shell) {
	            shell.setPosition(bullet.point.x, bullet.point.y);
            	// With shellHeight 40 and s 25, the rect becomes (0, 0, width, 25); once s is 40
            	// or more the rect keeps the last height it was given.
            	float s = bullet.source.getDistanceWidth(bullet.point);
            	if (s < shellHeight) {
            		shellRect.set(0, 0, shell.getContentSizeRef().width, s);
            		shell.setTextureRect(shellRect);
            	}
            }
			break;
			
		case BOMB:			
			
			if (!isBoom) {
				isBoom = true;
				
				if (shell != null) {    				
					// The shell is removed at impact so only the impact effects remain.
					shell.removeFromParentAndCleanup(true);
		        }
				
				if (CSContext.isSound()) {
					// Each napalm, toxic or slow type shares a sound with its HOWITZER
					// counterpart; any type not listed gets the cannonball landing sound.
					switch (bullet.type) {
						case HOWITZER_NAPALM:
						case DIRECT_NAPALM: SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_napalm); 
							break;
						case HOWITZER_TOXIC:
						case DIRECT_TOXIC: SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_germ); 
							break;
						case HOWITZER_SLOW:
						case DIRECT_SLOW: SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_slowdown); 
							break;
						case DIRECT_IRON: SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_armor); 
							break;
						case BOMBER_BOMB_S:
						case BOMBER_BOMB_M:
						case BOMBER_BOMB_L: SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.monster_bomber_bang); 
							break;
							
						default: SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land);
					} 
				}
				
				// One variable is reused for each particle node added below.
				CCNode particleSprite = null;
				
				switch (bullet.type) {
					case HOWITZER_NAPALM:
					case DIRECT_NAPALM:
						
						// Napalm is the only case that adds two nodes, heat damage and heat
						// explosion, at the impact point.
						particleSprite = CSParticleHeatDamage.createNode();
						particleSprite.setPosition(bullet.point.x, bullet.point.y);
						addChild(particleSprite);
						
						particleSprite = CSParticleHeatExplosion.createNode();
						particleSprite.setPosition(bullet.point.x, bullet.point.y);
						addChild(particleSprite);
						
						
						break;									
					case HOWITZER_TOXIC:
					case DIRECT_TOXIC:
						particleSprite = CSParticleExplosionPoison.node_2();
						particleSprite.setPosition(bullet.point.x, bullet.point.y);
						addChild(particleSprite);
						break;
					case HOWITZER_SLOW:
					case DIRECT_SLOW:
						particleSprite = CSParticleExplosionGas.node_2();
						particleSprite.setPosition(bullet.point.x, bullet.point.y);
						addChild(particleSprite);
						break;
					case DIRECT_IRON:
						
						particleSprite = CSParticleDirectAttackSmallHit.node_2();
						particleSprite.setPosition(bullet.point.x, bullet.point.y);
						addChild(particleSprite);
						break;
						
					default:
						
						particleSprite = CSParticleExplosion.node_2();
						particleSprite.setPosition(bullet.point.x, bullet.point.y);
						addChild(particleSprite);
						break;
				}
				// Debris is added for every bullet type after the type-specific effect.
				particleSprite = CSParticleTestDebris.node_2();
				particleSprite.setPosition(bullet.point.x, bullet.point.y);
				addChild(particleSprite);
				
				// Smoke is skipped only for DIRECT_IRON and both napalm types.
				if (bullet.type != CS_BULLET_TYPE.DIRECT_IRON && bullet.type != CS_BULLET_TYPE.DIRECT_NAPALM && bullet.type != CS_BULLET_TYPE.HOWITZER_NAPALM) {					
					particleSprite = CSParticleTestSmoke2.node_2();
					particleSprite.setPosition(bullet.point.x, bullet.point.y);
							
					addChild(particleSprite);
					
				} 
				
			}
			
			break;
		}		
	}
	
}

/*
 * Renders one wave-gun bullet as a sprite on a child node that sits at the bullet's point, turned
 * by the bullet's angle, with muzzle and attack particles started at that origin. Each update in
 * the BOMB state fades and stretches the sprite, and the first such update also spawns a hit
 * particle. boom() spawns a collision particle instead. Both paths share the isBoom flag, so only
 * whichever runs first spawns its particle.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleLaserCollisionYellow;
import kr.co.meldator.colonysweepers.particle.CSParticleMuzzleLight;
import kr.co.meldator.colonysweepers.particle.CSParticleVibrationAttack;
import kr.co.meldator.colonysweepers.particle.CSParticleVibrationHit;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class BulletWaveGun extends BulletDefault {

    /**
     * Holds the sprite and the particles so they share the bullet's position and rotation.
     */
    CCNode node;
    boolean isBoom;
    private CCSprite sprite;

    public BulletWaveGun(CSBullet bullet) {
        this.bullet = bullet;

        node = CCNode.node();
        node.setPosition(bullet.point.x, bullet.point.y);
        node.setRotation(bullet.angle);
        addChild(node);

        isBoom = false;

        sprite = CCSprite.sprite("w2/map/bullet/bullet2.png");
        // Anchoring at the bottom center makes the later Y scaling stretch the sprite away from
        // the origin along the rotated direction, rather than about its middle.
        sprite.setAnchorPoint(0.5f, 0.f);
        sprite.setPosition(0, 0);
        node.addChild(sprite);

        CSParticleMuzzleLight muzzle = CSParticleMuzzleLight.createParticle();
        muzzle.setPosition(0, 0);
        muzzle.setAnchorPoint(0.5f, 0.5f);
        node.addChild(muzzle);
        
        CSParticleVibrationAttack attack = CSParticleVibrationAttack.node_2();
        attack.setPosition(0, 0);
        attack.setAnchorPoint(0.5f, 0.5f);
        node.addChild(attack);
        
    }

    @Override
    public void updateBullet(CSBullet bullet) {
        super.updateBullet(bullet);

        switch (bullet.state) {
            case BOMB:
                if (isBoom == false) {
                    isBoom = true;

                    CSParticleVibrationHit hit = CSParticleVibrationHit.node_2();
                    hit.setPosition(bullet.point.x, bullet.point.y);
                    hit.setAnchorPoint(0.5f, 0.5f);
                    // Added to this view rather than to the rotated node, so bullet.point is used
                    // in this view's unrotated coordinates.
                    addChild(hit);
                    
                }

            	if(sprite != null)
            	{
            		// Opacity falls from 255 toward 0 as curBombFrame nears bombTime. For a ratio
            		// of 0.5 it is (int) 127.5, which is 127.
            		sprite.setOpacity( (int)( 255 * ( 1 - (bullet.curBombFrame/bullet.type.bombTime ) ) ) );
                	sprite.setScaleY(bullet.distance);
            	}
                
                break;
            default:
                break;
        }
    }

    @Override
    public void boom() {
        if (isBoom == false) {
            isBoom = true;

            CSParticleLaserCollisionYellow boom = CSParticleLaserCollisionYellow.node_2();
            boom.setPosition(0, 0);
            boom.setAnchorPoint(0.5f, 0.5f);
            node.addChild(boom);
        }
    }
}

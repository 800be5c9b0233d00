/*
 * Cocos2d view for a Big Bertha shell. At construction it plays the shot sound and places a blast
 * and cartridge particle node at the firing point, rotated to the shot angle. When the model
 * bullet reaches the BOMB state, it plays the landing sound and adds three impact particle effects
 * at the bullet's current point. isBoom makes sure these run only once.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleBerthaCartridge;
import kr.co.meldator.colonysweepers.particle.CSParticleLongHowitzer;
import kr.co.meldator.colonysweepers.particle.CSParticleTestDebris;
import kr.co.meldator.colonysweepers.particle.CSParticleTestSmoke2;
import kr.co.meldator.colonysweepers.particle.CSParticleTowerExplosion;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;

public class BulletBigBertha extends BulletDefault
{
    /**
     * Set on the first BOMB update, because updates keep arriving while the bullet stays in that
     * state.
     */
    boolean isBoom;

    public BulletBigBertha( CSBullet csBullet )
    {
        bullet = csBullet;
        CCNode node = CCNode.node();
        // muzzle effects at the firing point
        node.addChild( CSParticleTowerExplosion.node_2() );
        node.addChild( CSParticleBerthaCartridge.node_2(), 2 );
        // Placing and rotating the node at the firing point makes the attached muzzle effects face
        // the shot direction.
        node.setPosition( csBullet.point.x, csBullet.point.y );
        node.setRotation( csBullet.angle );

        addChild( node, 2 );
        if ( CSContext.isSound() )
        SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity(), R.raw.bulletshoot );
    }

    @Override
    public void updateBullet( CSBullet bullet )
    {
        super.updateBullet( bullet );
        switch ( bullet.state )
        {
            case BOMB:
                if ( !isBoom )
                {
                    isBoom = true;
                    if ( CSContext.isSound() )
                    SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity(), R.raw.bullet_cannonball_land );

                    CSParticleLongHowitzer a = CSParticleLongHowitzer.node_2();
                    // Impact effects are added to this view rather than the rotated muzzle node,
                    // so they sit at the bullet's point without its rotation.
                    a.setPosition( bullet.point.x, bullet.point.y );
                    addChild( a );

                    CSParticleTestDebris b = CSParticleTestDebris.node_2();
                    b.setPosition( bullet.point.x, bullet.point.y );
                    addChild( b );

                    CSParticleTestSmoke2 c = CSParticleTestSmoke2.node_2();
                    c.setPosition( bullet.point.x, bullet.point.y );
                    addChild( c );
                }
            break;
            default:
            break;
        }
    }

}

/*
 * View for plain and sniper bullets. At construction it plays a type-specific sound and attaches
 * muzzle light and fire particles to a node at the firing point, rotated to the shot angle. Sniper
 * shots also get a trace sprite on that node. In BOMB the trace fades and is stretched by the
 * travel distance, and one hit particle is added. DESTROY removes the trace sprite.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import android.util.Log;

import kr.co.meldator.colonysweepers.R;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.object.CS_BULLET_TYPE;
import kr.co.meldator.colonysweepers.particle.CSParticleAttackFire1;
import kr.co.meldator.colonysweepers.particle.CSParticleCollisionBlack;
import kr.co.meldator.colonysweepers.particle.CSParticleMuzzleLight;
import kr.co.meldator.colonysweepers.particle.CSParticleSmallHit;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;

public class BulletBullet extends BulletDefault
{
    CCNode              node;
    private CSParticleCollisionBlack boom;
    private CCSprite    sprite;
    /**
     * Guards the hit particle so it is added on the first BOMB update only.
     */
    boolean             isBoom          = false;

    public BulletBullet( CSBullet csBullet )
    {
        Log.i( "TRACE", "bullet sniper" );
        bullet = csBullet;
        node = CCNode.node();
        node.setPosition( csBullet.point.x, csBullet.point.y );
        node.setRotation( csBullet.angle );
        addChild( node );

        // Any type other than BULLET takes the sniper branch, with its own sound and a trace
        // sprite.
        if ( csBullet.type == CS_BULLET_TYPE.BULLET )
        {
            if ( CSContext.isSound() )
            SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity(), R.raw.bullet_bullet );
        }
        else
        {
            if ( CSContext.isSound() )
            SoundEngine.sharedEngine().playEffect( CCDirector.sharedDirector().getActivity(), R.raw.bullet_sniper );

            //sniper bullet
            //스프라이트가 붙게 됀다.
            sprite = CCSprite.sprite( "w2/map/bullet/bullet.png" );
            // Anchoring at the bottom centre makes Y scaling stretch the sprite outward from the
            // muzzle along the node's rotation.
            sprite.setAnchorPoint( 0.5f, 0.0f );
            sprite.setPosition( 0.0f, 0.0f );
            node.addChild( sprite );
        }
        //빛쏘기
        CSParticleMuzzleLight light = CSParticleMuzzleLight.createParticle();
        light.setPosition( 0, 0 );
        light.setAnchorPoint( 0.5f, 0.5f );
        node.addChild( light );
        CSParticleAttackFire1 a = CSParticleAttackFire1.node_2();
        a.setPosition( 0, 0 );
        node.addChild( a );

    }

    /**
     * Left empty because the impact effect is made in updateBullet.
     */
    @Override
    public void boom()
    {

    }

    @Override
    public void updateBullet( CSBullet bullet )
    {
        super.updateBullet( bullet );
        switch ( bullet.state )
        {
            case BOMB:
                if ( sprite != null )
                {
                    // Opacity follows 1 − curBombFrame/bombTime, so it is 255 at frame 0.
                    sprite.setOpacity( (int)(255 * (1.f - bullet.curBombFrame / bullet.type.bombTime)) );
                    // Sets the Y scale to the bullet's distance, so the trace grows from the
                    // firing point by that scale.
                    sprite.setScaleY( bullet.distance );
                }

                if ( !isBoom )
                {
                    isBoom = true;
                    CSParticleSmallHit a = CSParticleSmallHit.create();
                    // The hit particle is added to this view at the bullet's current point, not to
                    // the rotated node.
                    a.setPosition( bullet.point.x, bullet.point.y );
                    addChild( a );
                }

            break;
            case DESTROY:
                if ( sprite != null )
                {
                    // Clearing the reference makes later BOMB and DESTROY updates skip the sprite.
                    sprite.removeSelf();
                    sprite = null;
                }
            break;
            default:
            break;
        }
    }

}

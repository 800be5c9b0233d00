/*
 * Creates a half-second glow at the emitter. Particles of a fixed 100 px size appear exactly on
 * the emitter position, drift sideways at most 10 px/s, and change from opaque light blue to
 * opaque dark blue. The node detaches once emission and the particles finish. The static factories
 * go through the protected constructors, which default to 30 particles. setRadius may then
 * override start size and speed spread, turning the drift into faster horizontal motion.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleIonAttackLight extends CCQuadParticleSystem
{

        public static CCNode node() {
                return createNode();
        }
        
        public static CSParticleIonAttackLight createNode() {
                return new CSParticleIonAttackLight();
        }

        public static CSParticleIonAttackLight node(int particles) {
                return new CSParticleIonAttackLight(particles);
        }
 
        protected CSParticleIonAttackLight() {
                this(30);
        }



        /**
         * Radius 40 gives start size 40 and speed spread ±80 px/s around a base of 0. With angle
         * 0, particles then move left or right along the x axis, and still grow or shrink toward
         * the end size 100.
         */
        public void setRadius(float radius){
                this.setStartSize(radius);
                this.setSpeedVar(radius*2);
        }
        protected CSParticleIonAttackLight(int number) {
                super(number);

                // position type 1: relative
                this.setPositionType(1);
                this.setAutoRemoveOnFinish(true);		
        	this.setBlendAdditive(true);

                // duration
                duration = 0.5f;

                // Emitter mode 0: gravity
                this.setEmitterMode(0);

                //Gravity Mode
                this.setGravity(CGPoint.ccp(0, 0));

                // Radial Accel
                this.setRadialAccel(0);
                this.setRadialAccelVar(0);

                // Speed
                this.setSpeed(0);
                this.setSpeedVar(10);

                // angle
                angle = 0;
                angleVar = 0;

                // Position                
                CGSize winSize = CCDirector.sharedDirector().winSize();
                this.setPosition(CGPoint.ccp(winSize.width/2 , winSize.height/2 ));
                                
                // Zeroes the existing posVar in place, so particles spawn exactly at the emitter.
                posVar.x=0;
                posVar.y=0;


                // life of particles
                life = 0.461f;
                lifeVar = 1.0f;

                // size, in pixels
                this.setStartSize(100);  //초기 구 사이즈
                this.setStartSizeVar(0); 
                this.setEndSize(100);   //소멸시 사이즈
                this.setEndSizeVar(0); 


                // emits per second
                emissionRate = totalParticles / life;

                // color of particles
    		startColor.r = 0.2f;
    		startColor.g = 0.47f;
    		startColor.b = 0.8f;
    		startColor.a = 1.0f;
    		startColorVar.r = 0.0f;
    		startColorVar.g = 0.0f;
    		startColorVar.b = 0.0f;
    		startColorVar.a = 0.0f;
    		endColor.r = 0.0f;
    		endColor.g = 0.0f;
    		endColor.b = 0.3f;
    		// End alpha 1.0 keeps particles opaque while their colour darkens to deep blue.
    		endColor.a = 1.0f;
    		endColorVar.r = 0.0f;
    		endColorVar.g = 0.0f;
    		endColorVar.b = 0.0f;
    		endColorVar.a = 0.0f;


                // Uses the same fire.png texture as the fire emitters, fetched through the shared
                // texture cache.
                setTexture(CCTextureCache.sharedTextureCache().addImage("particle/fire.png"));
                
        }
        /**
         * Returns null, and setBlendFunc drops its argument; blending is set through
         * setBlendAdditive(true).
         */
        @Override
        public ccBlendFunc getBlendFunc(){
                return null;
                
        }
        @Override
        public void setBlendFunc(ccBlendFunc newBlendFunc){
                                
        }
}

/*
 * Fires a brief upward beam with the laser texture. For 0.1 seconds, particles leave exactly the
 * emitter position heading straight up at about 500 px/s. They keep a 120 px size and shift from
 * light blue to transparent dark blue. The node detaches once emission and all particles have
 * ended. Factories construct it through the protected constructors with a default of 30 particles.
 * setRadius can afterwards replace the start size and speed variance.
 */
package kr.co.meldator.colonysweepers.particle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class CSParticleIonAttack extends CCQuadParticleSystem
{

        public static CCNode node() {
                return createNode();
        }
        
        public static CSParticleIonAttack createNode() {
                return new CSParticleIonAttack();
        }

        public static CSParticleIonAttack node(int particles) {
                return new CSParticleIonAttack(particles);
        }
 
        protected CSParticleIonAttack() {
                this(30);
        }



        /**
         * Radius 50 gives start size 50 and speed variance 100, so speeds run from 400 to 600
         * px/s. The end size stays 120, so particles grow from 50 to 120 px.
         */
        public void setRadius(float radius){
                this.setStartSize(radius);
                this.setSpeedVar(radius*2);
        }
        protected CSParticleIonAttack(int number) {
                super(number);

                // position type 1: relative
                this.setPositionType(1);
                this.setAutoRemoveOnFinish(true);		
        	    this.setBlendAdditive(true);

                // duration
                duration = 0.1f;

                // Emitter mode 0: gravity
                this.setEmitterMode(0);

                //Gravity Mode
                this.setGravity(CGPoint.ccp(0, 0));

                // Radial Accel
                this.setRadialAccel(0);
                this.setRadialAccelVar(0);

                // Speed
                this.setSpeed(500);
                this.setSpeedVar(2);

                // angle
                angle = 90;
                angleVar = 0;
                

                // Position                
                CGSize winSize = CCDirector.sharedDirector().winSize();
                this.setPosition(CGPoint.ccp(winSize.width/2 , winSize.height/2 ));
                                
                // Zeroes the existing posVar in place, so every particle starts exactly at the
                // emitter.
                posVar.x=0;
                posVar.y=0;


                // life of particles
                life = 0.0f;
                // Each particle's lifetime is drawn around 0 with a spread of 0.3 s, so none
                // outlives 0.3 s.
                lifeVar = 0.3f;

                // size, in pixels
                this.setStartSize(120);  //초기 구 사이즈
                this.setStartSizeVar(0); 
                this.setEndSize(120);   //소멸시 사이즈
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
    		endColor.a = 0.0f;
    		endColorVar.r = 0.0f;
    		endColorVar.g = 0.0f;
    		endColorVar.b = 0.0f;
    		endColorVar.a = 0.0f;


                // The shared texture cache loads laser.png once and hands the same texture to
                // later instances.
                setTexture(CCTextureCache.sharedTextureCache().addImage("particle/laser.png"));
                
        }
        /**
         * Returns null, and setBlendFunc ignores its argument; the blend mode comes from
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

// Engine stand-in (cocos2d-android-1 is served by no registry): the particle system the game's effects extend.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	public CCQuadParticleSystem(int totalParticles) {
		super(totalParticles);
	}
}

// Engine stand-in (cocos2d-android-1 is served by no registry): a particle emitter node that holds its settings, draws nothing, and can remove itself when done.
package org.cocos2d.particlesystem;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor4F;

public class CCParticleSystem extends CCNode {
	public static final int kCCParticleModeGravity = 0;
	public static final int kCCParticleModeRadius = 1;

	/** Seconds the emitter runs; -1 is endless. */
	protected float duration = -1;
	protected float life;
	protected float lifeVar;
	protected float angle;
	protected float angleVar;
	protected float emissionRate;
	protected int totalParticles;
	protected CGPoint posVar = CGPoint.zero();
	protected ccColor4F startColor = new ccColor4F();
	protected ccColor4F startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F();
	protected ccColor4F endColorVar = new ccColor4F();

	private int emitterMode;
	private int positionType;
	private CGPoint gravity = CGPoint.zero();
	private float speed, speedVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
	private float startSize, startSizeVar, endSize, endSizeVar;
	private float startSpin, startSpinVar, endSpin, endSpinVar;
	private float startRadius, startRadiusVar, endRadius;
	private boolean blendAdditive;
	private boolean autoRemoveOnFinish;
	private CCTexture2D texture;
	private ccBlendFunc blendFunc = new ccBlendFunc();
	private float elapsed;

	protected CCParticleSystem(int totalParticles) {
		this.totalParticles = totalParticles;
		// Nothing reads the stored settings: this stub only counts elapsed time, whereas the
		// engine's update spawns, moves and draws particles.
		schedule(new UpdateCallback() {
			@Override
			public void update(float dt) {
				elapsed += dt;
				// The engine removes an auto-removing system once its emitter has stopped and no
				// live particles remain; this stub counts no particles and uses a timer instead,
				// so duration 2, life 1 and lifeVar 0.5 remove it after 3.5 seconds.
				if (autoRemoveOnFinish && duration >= 0 && elapsed >= duration + life + lifeVar) {
					removeFromParentAndCleanup(true);
				}
			}
		});
	}

	/** With a finite duration, the system removes itself once the emitter has stopped and its last particles have lived out (life + lifeVar). */
	public void setAutoRemoveOnFinish(boolean remove) {
		autoRemoveOnFinish = remove;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setEmitterMode(int mode) {
		emitterMode = mode;
	}

	public void setPositionType(int type) {
		positionType = type;
	}

	public void setGravity(CGPoint gravity) {
		this.gravity = CGPoint.ccp(gravity.x, gravity.y);
	}

	public void setSpeed(float v) {
		speed = v;
	}

	public void setSpeedVar(float v) {
		speedVar = v;
	}

	public void setRadialAccel(float v) {
		radialAccel = v;
	}

	public void setRadialAccelVar(float v) {
		radialAccelVar = v;
	}

	public void setTangentialAccel(float v) {
		tangentialAccel = v;
	}

	public void setTangentialAccelVar(float v) {
		tangentialAccelVar = v;
	}

	public void setStartSize(float v) {
		startSize = v;
	}

	public void setStartSizeVar(float v) {
		startSizeVar = v;
	}

	public void setEndSize(float v) {
		endSize = v;
	}

	public void setEndSizeVar(float v) {
		endSizeVar = v;
	}

	public void setStartSpin(float v) {
		startSpin = v;
	}

	public void setStartSpinVar(float v) {
		startSpinVar = v;
	}

	public void setEndSpin(float v) {
		endSpin = v;
	}

	public void setEndSpinVar(float v) {
		endSpinVar = v;
	}

	public void setStartRadius(float v) {
		startRadius = v;
	}

	public void setStartRadiusVar(float v) {
		startRadiusVar = v;
	}

	public void setEndRadius(float v) {
		endRadius = v;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	public void setTexture(CCTexture2D texture) {
		this.texture = texture;
	}

	public ccBlendFunc getBlendFunc() {
		return blendFunc;
	}

	public void setBlendFunc(ccBlendFunc blendFunc) {
		this.blendFunc = blendFunc;
	}
}

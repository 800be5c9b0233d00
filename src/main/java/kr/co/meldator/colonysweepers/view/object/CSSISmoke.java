package kr.co.meldator.colonysweepers.view.object;

import kr.co.meldator.colonysweepers.particle.CSParticleSmoke;

public interface CSSISmoke
{
	/**
	 * Interface fields are static, so one smoke particle is created when the interface initializes
	 * and every implementer shares it.
	 */
	public static final CSParticleSmoke smoke = CSParticleSmoke.create();

	public void smoke();
}

/*
 * Weapon preset of the DESTROY_BOMB type with a direct trajectory that hits both land and air;
 * delay, range and burst arguments are fixed at zero.
 */
package kr.co.meldator.colonysweepers.object;

public class CSOCDestroyBomb extends CSOCWeapon
{
	private static final long serialVersionUID = 1L;

	CSOCDestroyBomb(float dmg, float pdr, float hdr, float wdr, float tdr, float sdr, CS_BULLET_TYPE bt)
	{
		// 0f 인자값은 아무 의미없는 수치 - 동작과 상관없음 
		super(dmg, pdr, hdr, wdr, tdr, sdr, 0f, 0f, 0f, 0f, CS_WEAPON_ATTACK_TYPE.DESTROY_BOMB, CS_BULLET_TRAJECTORY.DIRECT, bt, true, true, 0f, 0f);
	}
}

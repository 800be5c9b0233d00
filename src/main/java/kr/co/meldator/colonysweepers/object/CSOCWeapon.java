package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;

public class CSOCWeapon implements Serializable
{
	private static final long serialVersionUID = 1L;

	// 무기 데미지
	public final float damage;
	// 무기 발사 딜레이(높을수록 느려짐)
	public final float attackDelay;
	// 최소 사정 거리
	public final float minimumAttackRange;
	// 최대 사정거리
	public final float targetRange;
	// 공격 명중 범위
	public final float spreadRange;
	// 무기의 공격 타입
	public final CS_WEAPON_ATTACK_TYPE attackType;
	// 무기가 발사될 경우 총알의 궤적 형태
	public final CS_BULLET_TRAJECTORY bulletTrajectory;
	public final CS_BULLET_TYPE bulletType;
	// 지상, 공중 공격 가능 여부
	public final boolean landAttack;
	public final boolean airAttack;

	// 연속 발사 무기의 경우 한 번 공격시 발사할 총알 갯수
	public final float consecutiveShotCount;
	// 연사 무기의 연사 시 한 발과 다른 한발 사이의 간격
	public final float consecutiveShotDelay;

	// 전체 데미지 대비 물리 데미지 비율
	public final float physicalDamageRatio;
	// 전체 데미지 대비 열 데미지 비율
	public final float heatDamageRatio;
	// 전체 데미지 대비 파동 데미지 비율
	public final float waveDamageRatio;
	// 전체 데미지 대비 독성 데미지 비율
	public final float toxicDamageRatio;
	// 전체 데미지 대비 감속 데미지 비율
	public final float slowdownDamageRatio;

	/**
	 * Parameter order differs from field order: the five damage ratios come second, before the
	 * delay and ranges.
	 */
	CSOCWeapon(float dmg, float pdr, float hdr, float wdr, float tdr, float sdr,
			float ad, float mar, float tr, float sr, CS_WEAPON_ATTACK_TYPE at, CS_BULLET_TRAJECTORY btj, CS_BULLET_TYPE bt,
			boolean la, boolean aa, float csc, float csd)
	{
		damage = dmg;
		attackDelay = ad;
		minimumAttackRange = mar;
		targetRange = tr;
		spreadRange = sr;
		attackType = at;
		bulletTrajectory = btj;
		bulletType = bt;
		landAttack = la;
		airAttack = aa;
		consecutiveShotCount = csc;
		consecutiveShotDelay = csd;

		// Ratios are normalized to sum to 1. For example, 2 physical and 2 heat give 0.5 each. A
		// non-positive sum leaves every ratio at zero.
		float sumOfRatio = pdr + hdr + wdr + tdr + sdr;

		if (sumOfRatio > 0f)
		{
			physicalDamageRatio = pdr / sumOfRatio;
			heatDamageRatio = hdr / sumOfRatio;
			waveDamageRatio = wdr / sumOfRatio;
			toxicDamageRatio = tdr / sumOfRatio;
			slowdownDamageRatio = sdr / sumOfRatio;
		} else
		{
			physicalDamageRatio = 0f;
			heatDamageRatio = 0f;
			waveDamageRatio = 0f;
			toxicDamageRatio = 0f;
			slowdownDamageRatio = 0f;
		}
	}

	// (모든 데미지 비율의 합이 1인 상태에서)데미지만 변화시킨 채 WeaponObject template를 생성함
	public CSOCWeapon createDifferentDamageWeapon(float damage)
	{
		// Already normalized ratios pass back through unchanged because they sum to 1, and an
		// all-zero weapon stays all zero.
		return new CSOCWeapon(damage, physicalDamageRatio, heatDamageRatio, waveDamageRatio, toxicDamageRatio, slowdownDamageRatio,
				attackDelay, minimumAttackRange, targetRange, spreadRange, attackType, bulletTrajectory, bulletType, landAttack, airAttack, consecutiveShotCount, consecutiveShotDelay);
	}
}

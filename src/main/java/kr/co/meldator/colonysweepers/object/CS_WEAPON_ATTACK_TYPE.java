package kr.co.meldator.colonysweepers.object;

/**
 * How a weapon delivers its damage; these are plain constants with no attached data.
 */
public enum CS_WEAPON_ATTACK_TYPE 
{
	NONE,							// 타워용
	MELEE,							// 근접공격, 치명타없음
	PERSONAL,						// 직접공격, 탄환 복수, 각각 치명타 판정
	BOMB,							// 직접공격, 폭탄
    LASER,
	WAVE,
    FOG,            				// 캐릭터가 다가가면 위협 
    PIERCE,         				// 적 유무 상관없이 무조건 공격
    MOVING_BOMB,
    DESTRUCT,      		  		  	// 소멸형 타워의 탄환, 적에게 닿으면 소멸
    DESTROY_BOMB,
}

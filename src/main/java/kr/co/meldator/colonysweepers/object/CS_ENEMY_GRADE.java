/*
 * Four enemy grades, declared in order from WEAK up to BOSS.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_ENEMY_GRADE 
{
	WEAK,
	NORMAL,
	STRONG,
	BOSS,
}

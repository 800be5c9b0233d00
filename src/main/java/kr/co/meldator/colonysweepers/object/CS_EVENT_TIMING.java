/*
 * Event timings: before battle, field or space victory and defeat, enemy appearance, custom.
 */
package kr.co.meldator.colonysweepers.object;

public enum CS_EVENT_TIMING 
{
	BEFORE_BATTLE,
	VICTORY_BATTLE_FIELD,
	VICTORY_BATTLE_SPACE,
	DEFEAT_BATTLE_FIELD,
	DEFEAT_BATTLE_SPACE,
	ENEMY_APPEAR,
	CUSTOM,
}

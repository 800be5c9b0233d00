/*
 * Kinds of big notification; CSW2UIModel sends POWER when stored power runs out.
 */
package kr.co.meldator.colonysweepers.play;

public enum CS_NOTIFICATION_TYPE
{
	WARNING,
	COLONY,
	POWER,
}

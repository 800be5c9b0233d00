/*
 * Results of a build check: allowed, allowed without power, or the reason refused.
 */
package kr.co.meldator.colonysweepers.play;

public enum CS_BUILDABLE_STATUS
{
	TRUE,
	TRUE_NO_POWER,
	FALSE_NO_RESOURCE,
	FALSE_OCCUPIED,
	FALSE_NO_LAND,
	FALSE_NO_METALTILE,
}

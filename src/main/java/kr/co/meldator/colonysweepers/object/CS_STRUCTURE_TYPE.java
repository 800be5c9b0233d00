package kr.co.meldator.colonysweepers.object;

/**
 * Structure kinds, listed roughly from blocking to passable as the notes show.
 */
public enum CS_STRUCTURE_TYPE 
{
	OBSTACLE,							// only effect to shot path of weapon
	METAL,								// traffic blocking
	NUTRIENT,							// traffic blocking
    MAGNETIC,							// allow passage with shield
    BRIDGE,								// passable
    UPHILL,								// passable
	TERRAIN,							// passable
}

/*
 * Game mode of a map; toString returns short display labels instead of the constant names.
 */
package kr.co.meldator.colonysweepers.map;

public enum CS_MAP_MODE
{
	DESTROY_COLONY,
	HOLD_OUT_WAVE,
	COLLECT_RESOURCE
	;
	
	@Override
	public String toString()
	{
		switch(this)
		{
		case DESTROY_COLONY:
			return "Destroy";
		case HOLD_OUT_WAVE:
			return "Wave";
		case COLLECT_RESOURCE:
			return "Resource";
			default:
				return null;
		}
	}
}

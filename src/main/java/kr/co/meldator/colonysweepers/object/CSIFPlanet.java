/*
 * Planet image form built with the PLANET type; it has no barrel, so both rotate-middle getters
 * give zero.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;

public class CSIFPlanet extends CSImageForm
{
	private static final long serialVersionUID = 1L;

	CSIFPlanet(int[] sliceArray)
	{
		super(CS_IMAGE_FORM_TYPE.PLANET, sliceArray);
	}

	@Override
	public float getLocalBarrelRotateMiddleX()
	{
		return 0.0f;
	}

	@Override
	public float getLocalBarrelRotateMiddleY()
	{
		return 0.0f;
	}

	@Override
	public CSPoint getMuzzlePosition(int barrelNum, float angle)
	{
		// No muzzle exists here, so callers must handle null.
		return null;
	}
}

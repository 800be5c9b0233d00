/*
 * Ship image form whose form type is passed in, adding only a body position; its barrel pivot is
 * zero and it has no muzzle point.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;

public class CSIFShip extends CSImageForm
{
	private static final long serialVersionUID = 1L;

	/**
	 * Body offset is stored as given, never derived.
	 */
	public final float bodyX, bodyY;

	CSIFShip(CS_IMAGE_FORM_TYPE ift, int[] sliceArray, float box, float boy)
	{
		super(ift, sliceArray);

		bodyX = box;
		bodyY = boy;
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
		return null;
	}
}

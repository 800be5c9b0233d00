/*
 * Tree image form holding integer shadow and body positions supplied by the caller; with no
 * barrel, the pivot getters return zero and getMuzzlePosition returns null.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;

public class CSIFTree extends CSImageForm
{
	private static final long serialVersionUID = 1L;

	/**
	 * Integers, unlike the float positions of the other forms.
	 */
	public final int shadowX, shadowY;
	public final int bodyX, bodyY;

	CSIFTree(CS_IMAGE_FORM_TYPE ift, int[] sliceArray, int shx, int shy, int box, int boy)
	{
		super(ift, sliceArray);

		shadowX = shx;
		shadowY = shy;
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

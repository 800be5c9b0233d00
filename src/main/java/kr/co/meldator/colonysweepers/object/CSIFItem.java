/*
 * Builds an ITEM image form from a slice array. It has no barrel: the pivot is (0, 0) and
 * getMuzzlePosition returns null, so a caller asking for a muzzle point must handle null.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;

public class CSIFItem extends CSImageForm{
	private static final long serialVersionUID = 1L;

	CSIFItem(int[] sliceArray) {
		super(CS_IMAGE_FORM_TYPE.ITEM, sliceArray);
	}

	@Override
	public float getLocalBarrelRotateMiddleX() {
		return 0;
	}

	@Override
	public float getLocalBarrelRotateMiddleY() {
		return 0;
	}

	@Override
	public CSPoint getMuzzlePosition(int barrelNum, float angle) {
		return null;
	}

}

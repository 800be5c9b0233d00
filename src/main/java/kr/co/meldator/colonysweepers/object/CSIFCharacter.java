/*
 * Builds a CHARACTER image form from a slice array and adds the x position where dialogue is drawn
 * for that character. Its barrel pivot is (0, 0) and getMuzzlePosition returns null, so callers
 * must not expect a muzzle point.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;

public class CSIFCharacter extends CSImageForm {
	private static final long serialVersionUID = 1L;

	public final float dialogueX;	//다이얼로그 출력X위치 (캐릭터에 따라 달라짐)

	CSIFCharacter(int[] sliceArray, float dx) {
		super(CS_IMAGE_FORM_TYPE.CHARACTER, sliceArray);
		this.dialogueX = dx;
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

package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;

/**
 * Structure form with a body-centre offset, a base tilt and mirror flags, all stored as given. It
 * has no barrel, so the muzzle position is always null.
 */
public class CSIFStructure extends CSImageForm
{
	private static final long serialVersionUID = 1L;

	// 이미지의 중심점과 구조물 중심점의 Offset 값
	public final float bodyCenterDX, bodyCenterDY;

	// 근본적으로 기울어져 있는 이미지의 회전값
	public final float rotateAngle;

	// 이미지를 수직축 기준으로 좌우반전 시킬지 여부
	public final boolean mirrorVertical;
	// 이미지를 수평축 기준으로 상하반전 시킬지 여부
	public final boolean mirrorHorizontal;

	CSIFStructure(CS_IMAGE_FORM_TYPE ift, int[] sliceArray, float box, float boy, float ra, boolean mv, boolean mh)
	{
		super(ift, sliceArray);

		bodyCenterDX = box;
		bodyCenterDY = boy;

		rotateAngle = ra;

		mirrorVertical = mv;
		mirrorHorizontal = mh;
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

package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;

import kr.co.meldator.colonysweepers.util.CSPoint;

public abstract class CSImageForm implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final int TOWER_SHADOW_DX = 8;
	public static final int TOWER_SHADOW_DY = 4;

	// CSImageForm Type
	public final CS_IMAGE_FORM_TYPE type;

	// 이미지 양식 타입에 따른 충돌 영역 타입
	public final CS_COLLISION_AREA_TYPE collisionType;

	// 이미지 양식 구역을 프레임 단위로 나눈 자르기 정보가 담기는 배열
	public final int[] sliceArray;

	/**
	 * The collision type always comes from the form type, so subclasses cannot set it separately.
	 * The slice array is kept by reference, not copied.
	 */
	CSImageForm(CS_IMAGE_FORM_TYPE ift, int[] sliceArray)
	{
		type = ift;
		collisionType = ift.collisionType;
		this.sliceArray = sliceArray;
	}

	public abstract float getLocalBarrelRotateMiddleX();

	public abstract float getLocalBarrelRotateMiddleY();

	public abstract CSPoint getMuzzlePosition(int barrelNum, float angle);
}

/*
 * Tower image form that keeps a turret's part layout, measured from one view center, and derives
 * the offsets and default barrel angles used to place bullets. The constructor stores the raw
 * positions, then computes each part's offset from the view center and a base angle for each
 * muzzle vector. getMuzzlePosition turns a muzzle vector by the firing angle and shifts it by the
 * view center with Y negated, the same frame the rotate-middle getters return. A second barrel
 * counts as absent when its muzzle X offset is zero.
 */
package kr.co.meldator.colonysweepers.object;

import kr.co.meldator.colonysweepers.util.CSPoint;
import kr.co.meldator.colonysweepers.util.CSVector;

public class CSIFTower extends CSImageForm
{
	private static final long serialVersionUID = 1L;

	// ImageComponent에 공통되게 적용될 View의 중심점 위치
	public final float viewCenterX, viewCenterY;
	// 다른 컴포넌트들이 위치할 기본 토대가 되는 몸체의 위치(viewCenter 좌표 기준)
	public final float bodyX, bodyY;

	// 평소에는 고정되어 있는 이미지 컴포넌트의 위치(viewCenter 좌표 기준)
	public final float fixedX, fixedY;
	// 포신 컴포넌트의 위치(viewCenter 좌표 기준)
	public final float barrel1X, barrel1Y;
	public final float barrel2X, barrel2Y;

	// 발사시 포신의 반동의 가로길이
	public final float recoilWidth;
	// 발사시 포신의 이동량
	public final float barrelMove;
	// 발사시 포신 이미지에 적용되는 Scale값
	public final float barrelScale;

	// 공격시에 발사될 총알의 생성 위치(viewCenter 좌표기준) : 발사각에 맞춰서 자동으로 산출
	public final float muzzle1DX, muzzle1DY;
	public final float muzzle2DX, muzzle2DY;

	// 캡 컴포넌트의 위치(viewCenter 좌표기준)
	public final float capX, capY;

	// 회전가능한 컴포넌트 1 ~ 4
	public final float rotationCount;
	public final float rotation1X, rotation1Y;
	public final float rotation2X, rotation2Y;
	public final float rotation3X, rotation3Y;
	public final float rotation4X, rotation4Y;

	// 발광 컴포넌트의 위치
	public final float lightX, lightY;

	/**
	 * Offsets from the view center to each part; e.g. viewCenterX 32 and fixedX 20 give fixedDX
	 * 12.
	 */
	public final float fixedDX, fixedDY;
	public final float barrel1CenterDX, barrel1CenterDY;
	public final float barrel2CenterDX, barrel2CenterDY;
	public final float capCenterDX, capCenterDY;

	// 타워의 총구의 원래 디폴트 방향
	private final float basicAngle1, basicAngle2;
	public final boolean isSingleSideBarrel;
	public final boolean isSingleBarrel;

	CSIFTower(CS_IMAGE_FORM_TYPE ift, int[] sliceArray,
			float vx, float vy, float box, float boy, float fx, float fy, float b1x, float b1y, float b2x, float b2y,
			float rw, float bm, float bs,
			float m1x, float m1y, float m2x, float m2y,
			float cax, float cay, float rc,
			float r1x, float r1y, float r2x, float r2y, float r3x, float r3y, float r4x, float r4y,
			float lx, float ly)
	{
		super(ift, sliceArray);

		viewCenterX = vx;
		viewCenterY = vy;
		bodyX = box;
		bodyY = boy;
		fixedX = fx;
		fixedY = fy;
		barrel1X = b1x;
		barrel1Y = b1y;
		barrel2X = b2x;
		barrel2Y = b2y;
		recoilWidth = rw;
		barrelMove = bm;
		barrelScale = bs;
		muzzle1DX = m1x;
		muzzle1DY = m1y;
		muzzle2DX = m2x;
		muzzle2DY = m2y;
		capX = cax;
		capY = cay;
		rotationCount = rc;
		rotation1X = r1x;
		rotation1Y = r1y;
		rotation2X = r2x;
		rotation2Y = r2y;
		rotation3X = r3x;
		rotation3Y = r3y;
		rotation4X = r4x;
		rotation4Y = r4y;
		lightX = lx;
		lightY = ly;

		fixedDX = viewCenterX - fixedX;
		fixedDY = viewCenterY - fixedY;
		barrel1CenterDX = viewCenterX - barrel1X;
		barrel1CenterDY = viewCenterY - barrel1Y;
		barrel2CenterDX = viewCenterX - barrel2X;
		barrel2CenterDY = viewCenterY - barrel2Y;
		capCenterDX = viewCenterX - capX;
		capCenterDY = viewCenterY - capY;

		// Base angle of each muzzle vector, shifted by 90 degrees; getMuzzlePosition adds the
		// firing angle to it.
		basicAngle1 = (new CSVector(muzzle1DX, muzzle1DY)).getAngle() + 90f;
		basicAngle2 = (new CSVector(muzzle2DX, muzzle2DY)).getAngle() + 90f;
		// Barrel count is inferred from X offsets only: a zero muzzle2DX means one barrel, and
		// with a nonzero muzzle1DX that barrel is single-sided.
		isSingleSideBarrel = muzzle1DX != 0f && muzzle2DX == 0f;
		isSingleBarrel = muzzle2DX == 0f;
	}

	public boolean hasRecoil()
	{
		// Recoil exists if a positive width, a positive move or a scale other than 1 would change
		// the barrel.
		return recoilWidth > 0f || barrelMove > 0f || barrelScale != 1f;
	}

	@Override
	public float getLocalBarrelRotateMiddleX()
	{
		return viewCenterX;
	}

	@Override
	public float getLocalBarrelRotateMiddleY()
	{
		// Y is negated, as in getMuzzlePosition, so pivot and muzzle share one frame.
		return -viewCenterY;
	}

	@Override
	public CSPoint getMuzzlePosition(int barrelNum, float angle)
	{
		CSVector v;

		// Any barrel number other than 1 uses the second muzzle.
		if (barrelNum == 1)
		{
			v = (new CSVector(muzzle1DX, muzzle1DY)).setAngle(basicAngle1 + angle);
		} else
		{
			v = (new CSVector(muzzle2DX, muzzle2DY)).setAngle(basicAngle2 + angle);
		}

		return new CSPoint(v.x + viewCenterX, v.y - viewCenterY);
	}
}

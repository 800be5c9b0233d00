package kr.co.meldator.colonysweepers.object;

import java.io.Serializable;

/**
 * Immutable per-component transform. dx and dy are taken as already computed; nothing here derives
 * them from x, y or the move values.
 */
public class CSImageComponent implements Serializable
{
	private static final long serialVersionUID = 1L;

	// 해당 컴포넌트를 나타내는 이미지의 좌하단 위치
	public final float x, y;

	// 해당 컴포넌트에 적용될 이동값
	public final float moveX, moveY;

	// 연산이 끝난 후 저장되는 offset값
	public final float dx, dy;

	// 해당 컴포넌트에 적용될 회전각
	public final float rotate;
	// 이미지 비율 조절값
	public final float scale;

	CSImageComponent(float x, float y, float moveX, float moveY, float dx, float dy, float rotate, float scale)
	{
		this.x = x;
		this.y = y;

		this.moveX = moveX;
		this.moveY = moveY;

		this.dx = dx;
		this.dy = dy;

		this.rotate = rotate;
		this.scale = scale;
	}
}

/*
 * Mutable 2D float point with Euclidean distance, in-place vector offsets and copying.
 */
package kr.co.meldator.colonysweepers.util;

public class CSPoint
{
	public float x;
	public float y;
	
	public CSPoint()
	{
		this.x = 0;
		this.y = 0;
	}
	
	public CSPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
	
	public float getDistanceWidth(CSPoint point)
	{
		return (float) Math.hypot(x-point.x, y-point.y);
	}
	
	/**
	 * Changes this point itself and returns it for chaining; call clone first to keep the
	 * original.
	 */
	public CSPoint addWith(CSVector v)
	{
		x+=v.x;
		y+=v.y;
		return this;
	}

	public CSPoint subWith(CSVector v)
	{
		x-=v.x;
		y-=v.y;
		return this;
	}
	
	@Override
	public CSPoint clone()
	{
		return new CSPoint(x, y);
	}
}

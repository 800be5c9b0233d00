package kr.co.meldator.colonysweepers.util;

/**
 * One model cell is 24 view units. Model Y runs opposite to view Y, counted from modelHight, so
 * setModelHight must be called before any Y conversion.
 */
public class CSCoordinate
{
	private static int modelHight = 0;
	public static void setModelHight(int hight)
	{
		modelHight = hight;
	}
	
	public static int ViewToModelX(float x)
	{
		return Math.round(x / 24.0f);
	}
	
	public static int ViewToModelY(float y)
	{
		// Height 10, y 48 gives 10 - 2 = 8.
		return modelHight - Math.round(y / 24.0f);
	}
	
	public static float ModelToViewX(int x)
	{
		return x * 24.0f;
	}
	
	public static float ModelToViewY(int y)
	{
		return (modelHight - y) * 24.0f;
	}
	
	public static float ViewToModelAngle(float angle)
	{
		return angle - 90;
	}
	
	public static float ModelToViewAngle(float angle)
	{
		return 90 + angle;
	}
	
	/**
	 * src 와 dest 을 이은 가상의 선과 p 좌표와의 거리를 리턴한다. p 에서 내린 수선의 발이 dest 를 넘어서면 p 와 dest 과의 거리를, src 앞쪽이면 -1 을 리턴한다.
	 */
	public static float getLineToPointDistance(CSPoint src, CSPoint dest, CSPoint p)
	{
        CSPoint v0 = new CSPoint(dest.x - src.x, dest.y - src.y);
        CSPoint v1 = new CSPoint(p.x - src.x, p.y - src.y);
        
        float distance;
        
        float c1 = v0.x * v1.x + v0.y * v1.y;
        
        // c1 < 0 puts the foot of the perpendicular behind src; c1 > c2 puts it past dest.
        if ( c1 < 0 )
            distance = -1;
        else
        {
        	float c2 = v0.x * v0.x + v0.y * v0.y;
        	
        	if ( c1 > c2 )
	            distance = dest.getDistanceWidth(p);
	        else
	        {
	            c1 /= c2;
	            CSPoint p0 = new CSPoint(src.x + v0.x * c1, src.y + v0.y * c1);
	            distance = (float) Math.hypot(p0.x-p.x, p0.y-p.y);
	        }
        }
        return distance;
	}
}

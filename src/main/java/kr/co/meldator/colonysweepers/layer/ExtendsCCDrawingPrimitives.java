package kr.co.meldator.colonysweepers.layer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * The game's own GL drawing helpers, in the manner of cocos2d's drawing primitives: outlines,
 * range sectors and bars drawn from vertex arrays in the calling node's space. Angles are in
 * degrees, clockwise from up, as node rotations are. Helpers that take no colour use the current
 * one; the others leave the colour white.
 */
public class ExtendsCCDrawingPrimitives
{
	/**
	 * Draws 2D vertices {x0, y0, x1, y1, ...} with textures and per-vertex colours switched off,
	 * then restores the state the nodes draw with.
	 */
	private static void draw(GL10 gl, int mode, float[] vertices)
	{
		FloatBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(vertices).position(0);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer);
		gl.glDrawArrays(mode, 0, vertices.length / 2);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	private static void draw(GL10 gl, int mode, float[] vertices, float r, float g, float b, float a)
	{
		gl.glColor4f(r, g, b, a);
		draw(gl, mode, vertices);
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * Points of an arc of radius r around (cx, cy), from startDeg over rangeDeg, with one point per
	 * step of 360/segs degrees; a leading centre point is added when withCenter is set.
	 */
	private static float[] arc(float cx, float cy, float r, float startDeg, float rangeDeg, int segs, boolean withCenter)
	{
		int steps = Math.max(1, (int) Math.ceil(segs * Math.abs(rangeDeg) / 360f));
		int o = withCenter ? 2 : 0;
		float[] v = new float[o + (steps + 1) * 2];
		v[0] = cx;
		v[1] = cy;
		for (int i = 0; i <= steps; i++)
		{
			double rad = Math.toRadians(startDeg + rangeDeg * i / steps);
			v[o + i * 2] = cx + r * (float) Math.sin(rad);
			v[o + i * 2 + 1] = cy + r * (float) Math.cos(rad);
		}
		return v;
	}

	private static void fillRect(GL10 gl, float x, float y, float w, float h, float r, float g, float b, float a)
	{
		if (w <= 0) return;
		draw(gl, GL10.GL_TRIANGLE_FAN, new float[] { x, y, x + w, y, x + w, y + h, x, y + h }, r, g, b, a);
	}

	public static void ccDrawRect(GL10 gl, CGRect rect)
	{
		float x = rect.origin.x, y = rect.origin.y, w = rect.size.width, h = rect.size.height;
		draw(gl, GL10.GL_LINE_LOOP, new float[] { x, y, x + w, y, x + w, y + h, x, y + h });
	}

	/**
	 * Outlines rect in the colour {r, g, b, a}.
	 */
	public static void ccDrawRect(GL10 gl, CGRect rect, float[] color)
	{
		gl.glColor4f(color[0], color[1], color[2], color[3]);
		ccDrawRect(gl, rect);
		gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * cocos2d's circle outline: angle turns the start point, and lineToCenter closes it through
	 * the centre.
	 */
	public static void ccDrawCircle(GL10 gl, CGPoint center, float r, float angle, int segs, boolean lineToCenter)
	{
		float[] v = arc(center.x, center.y, r, angle, 360, segs, lineToCenter);
		draw(gl, GL10.GL_LINE_STRIP, v);
	}

	/**
	 * A buff range: a translucent disc with an outline, around center.
	 */
	public static void ccDrawBuff(GL10 gl, CGPoint center, float range)
	{
		draw(gl, GL10.GL_TRIANGLE_FAN, arc(center.x, center.y, range, 0, 360, 72, true), 0.2f, 0.8f, 0.3f, 0.15f);
		draw(gl, GL10.GL_LINE_LOOP, arc(center.x, center.y, range, 0, 360, 72, false), 0.2f, 0.9f, 0.3f, 0.8f);
	}

	/**
	 * An attack range: the sector of radius r spanning degreeRange, centred on startDegree (the
	 * barrel's angle), around the node's origin; 360 or more draws the whole disc.
	 */
	public static void ccDrawCircleTower(GL10 gl, float r, float startDegree, int degreeRange, int segs)
	{
		float range = Math.min(degreeRange, 360);
		draw(gl, GL10.GL_TRIANGLE_FAN, arc(0, 0, r, startDegree - range / 2, range, segs, true), 1f, 0.3f, 0.2f, 0.25f);
	}

	/**
	 * The same sector with the part inside minR left out.
	 */
	public static void ccDrawCircleTowerMin(GL10 gl, float r, float startDegree, int degreeRange, int segs, float minR)
	{
		float range = Math.min(degreeRange, 360);
		float[] outer = arc(0, 0, r, startDegree - range / 2, range, segs, false);
		float[] inner = arc(0, 0, minR, startDegree - range / 2, range, segs, false);
		float[] strip = new float[outer.length * 2];
		for (int i = 0; i < outer.length; i += 2)
		{
			strip[i * 2] = inner[i];
			strip[i * 2 + 1] = inner[i + 1];
			strip[i * 2 + 2] = outer[i];
			strip[i * 2 + 3] = outer[i + 1];
		}
		draw(gl, GL10.GL_TRIANGLE_STRIP, strip, 1f, 0.3f, 0.2f, 0.25f);
	}

	/**
	 * The population dial: a sector of angleShown degrees (0-360) from up, around the origin.
	 */
	public static void ccDrawCircleTowerPopuliation(GL10 gl, int angleShown)
	{
		draw(gl, GL10.GL_TRIANGLE_FAN, arc(0, 0, 120, 0, angleShown, 360, true), 0.3f, 0.8f, 1f, 0.5f);
	}

	public static void csDrawBarEnergy(GL10 gl, float width)
	{
		fillRect(gl, 0, 0, width, 12, 1f, 0.85f, 0.2f, 1f);
	}

	public static void csDrawBarPopulation(GL10 gl, float now, float avail)
	{
		fillRect(gl, 0, 0, avail, 12, 0.2f, 0.5f, 0.2f, 1f);
		fillRect(gl, 0, 0, now, 12, 0.4f, 1f, 0.4f, 1f);
	}

	public static void csDrawBarMaterial(GL10 gl, float avail, float remain)
	{
		fillRect(gl, 0, 0, avail, 12, 0.4f, 0.4f, 0.5f, 1f);
		fillRect(gl, 0, 0, remain, 12, 0.7f, 0.75f, 0.9f, 1f);
	}

	/**
	 * The colony's hp bar above its respawn-rate bar.
	 */
	public static void csDrawBarColony(GL10 gl, float hpWidth, float rateWidth)
	{
		fillRect(gl, 0, 8, hpWidth, 10, 0.9f, 0.2f, 0.2f, 1f);
		fillRect(gl, 0, 0, rateWidth, 5, 1f, 0.7f, 0.2f, 1f);
	}

	/**
	 * A pie of the three supply amounts, each a share of totalMax.
	 */
	public static void csSupplyCircle(GL10 gl, int troops, int material, int fuel, int totalMax)
	{
		if (totalMax <= 0) return;
		float[][] colors = { { 0.4f, 1f, 0.4f }, { 0.7f, 0.75f, 0.9f }, { 1f, 0.6f, 0.2f } };
		int[] amounts = { troops, material, fuel };
		float start = 0;
		for (int i = 0; i < 3; i++)
		{
			float range = 360f * amounts[i] / totalMax;
			if (range > 0)
				draw(gl, GL10.GL_TRIANGLE_FAN, arc(0, 0, 60, start, range, 360, true), colors[i][0], colors[i][1], colors[i][2], 0.8f);
			start += range;
		}
	}

	/**
	 * The research bar at x 82, y: the expected value (increase) behind the current value.
	 */
	public static void csUniverseResarch(GL10 gl, float value, float increase, float y)
	{
		fillRect(gl, 82, y, increase, 19, 0.3f, 0.6f, 1f, 0.5f);
		fillRect(gl, 82, y, value, 19, 0.3f, 0.6f, 1f, 1f);
	}

	/**
	 * The radar chart: the polygon through the five NOW points of data[axis][NOW, MIN, MAX][x, y],
	 * red for attack and blue for defence, filled as a fan from the middle of the MIN points.
	 */
	public static void csDrawCardDetailPentagon(GL10 gl, boolean isAttack, float[][][] data)
	{
		int n = data.length;
		float[] fan = new float[(n + 2) * 2];
		for (int i = 0; i < n; i++)
		{
			fan[0] += data[i][1][0] / n;
			fan[1] += data[i][1][1] / n;
			fan[i * 2 + 2] = data[i][0][0];
			fan[i * 2 + 3] = data[i][0][1];
		}
		fan[n * 2 + 2] = fan[2];
		fan[n * 2 + 3] = fan[3];
		float r = isAttack ? 1f : 0.3f, b = isAttack ? 0.3f : 1f;
		draw(gl, GL10.GL_TRIANGLE_FAN, fan, r, 0.4f, b, 0.5f);
		float[] outline = new float[n * 2];
		System.arraycopy(fan, 2, outline, 0, n * 2);
		draw(gl, GL10.GL_LINE_LOOP, outline, r, 0.4f, b, 1f);
	}
}

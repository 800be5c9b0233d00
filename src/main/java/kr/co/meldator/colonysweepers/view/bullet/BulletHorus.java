/*
 * Draws an expanding, fading fan-shaped wave while the bullet is in its BOMB state, plus a muzzle
 * light particle attached when the view is built. updateBullet tracks whether the bullet is
 * bombing. draw then recomputes radius and alpha from the bomb frame, sizes and rewinds the vertex
 * buffer with _setVertices, and fills and renders it in _drawWave. These calls must run in that
 * order, because _drawWave writes into the buffer from the position _setVertices resets.
 */
package kr.co.meldator.colonysweepers.view.bullet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.model.CSBullet;
import kr.co.meldator.colonysweepers.particle.CSParticleMuzzleLight2;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.FastFloatBuffer;

public class BulletHorus extends BulletDefault {

	/**
	 * Mirrors whether the bullet's state is BOMB; it is set in updateBullet and read by draw.
	 */
	private boolean inBomb;

	private FastFloatBuffer vBuffer;
	private final float maxRadius;
	private final int maxDegreeRange;
	private final float startDegree;

	private float radius;
	private int degreeRange;
	private float red;
	private float green;
	private float blue;
	private float alpha;

	CCNode light;

	BulletHorus(CSBullet bullet) {
		setPosition(bullet.model.viewMiddleX, bullet.model.viewMiddleY);

		maxRadius = bullet.model.getTargetRange();
		maxDegreeRange = (int) bullet.model.getRotateRange();
		float tempDegree = (int) bullet.model.getViewAngle();
		tempDegree += (maxDegreeRange / 2);
		// Converts the arc's start, the view angle shifted by half the range, into a
		// counterclockwise math angle. With viewAngle 0 and a range of 90, 45 becomes (90 - 45 +
		// 360) % 360 = 45 degrees, so the arc spans 45 to 135 degrees and is centred straight up.
		tempDegree = ccMacros.CC_DEGREES_TO_RADIANS((90 - tempDegree + 360) % 360);
		startDegree = tempDegree;

		radius = 1;
		degreeRange = 1;
		red = 1.0f; 
		green = 1.0f;
		blue = 0.5f;
		alpha = 0.2f;
	
		light = CSParticleMuzzleLight2.createParticle();
		light.setAnchorPoint(0f, 0f);
		light.setPosition(35.0f, -35.0f);
		addChild(light);
	}
	

	@Override
	public void updateBullet(CSBullet bullet) {
		super.updateBullet(bullet);
		
		switch (bullet.state) {
		case BOMB:
			if (!inBomb) {
				inBomb = true;
			}
			break;
		default:
			if (inBomb) {
				inBomb = false;
			}
		}
	}

	@Override
	public void draw(GL10 gl) {
		super.draw(gl);

		if (inBomb) {
			// The radius grows with the cube of the bomb frame and is capped at maxRadius below.
			radius = (maxRadius * bullet.curBombFrame * bullet.curBombFrame * bullet.curBombFrame) / bullet.type.bombTime;
			degreeRange = maxDegreeRange;
			alpha = 0.5f - ((bullet.curBombFrame * 0.5f) / bullet.type.bombTime);
			// Divides alpha by curBombFrame % 2 + 1, so frame 3 halves it and frame 4 leaves it,
			// making the wave flicker as it fades from 0.5.
			alpha /= (bullet.curBombFrame % 2 + 1);
			if (radius > maxRadius)
				radius = maxRadius;
			if (degreeRange > maxDegreeRange)
				degreeRange = maxDegreeRange;
			_setVertices();
			_drawWave(gl, red, green, blue, alpha);
		}
	}

	/**
	 * Draws the blast as an additively blended triangle fan around the origin.
	 */
	private void _drawWave(GL10 gl, float r, float g, float b, float a) {
		FastFloatBuffer vbb = this.vBuffer;
		{
			vbb.put(0);
			vbb.put(0);
		}
		// Emits degreeRange + 1 arc points, one per degree counterclockwise from startDegree,
		// between the centre and closing vertices.
		for (int i = 0; i <= degreeRange; i++) {
			float rads = i * (float) Math.PI / 180;
			float j = (float) (radius * Math.cos(startDegree + rads) + 0);
			float k = (float) (radius * Math.sin(startDegree + rads) + 0);
			vbb.put(j);
			vbb.put(k);
		}
		{
			vbb.put(0);
			vbb.put(0);
		}
		vbb.position(0);
		{
			gl.glDisable(GL10.GL_TEXTURE_2D);
			
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			// Uses additive blending with texturing and per-vertex colour off, so the fan takes
			// the flat glColor4f colour; the state is restored afterwards for other nodes.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			gl.glColor4f(r, g, b, a);
			{
				gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vbb.bytes);
				gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, degreeRange + 3);
			}
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			gl.glEnable(GL10.GL_TEXTURE_2D);
		}
	}

	private void _setVertices() {
		// center, arc points and closing point, two floats each
		int size = (degreeRange + 3) * (2 * 4 / 4);
		// Reallocates only when the needed float count exceeds capacity; the buffer is direct and
		// in native order, as GL vertex arrays expect.
		if (vBuffer == null || vBuffer.capacity() < size) {
			ByteBuffer vbb = ByteBuffer.allocateDirect(size * 4);
			vbb.order(ByteOrder.nativeOrder());
			this.vBuffer = FastFloatBuffer.createBuffer(vbb);
		}
		this.vBuffer.rewind();
	}

}

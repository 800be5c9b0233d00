/*
 * Holds vertex buffers for drawing map tiles and logs whether the GL handle is set. outlineTile
 * writes the four corners of a 24x24 square into the shared vertices buffer and draws them as a
 * closed translucent blue line loop. getVertices allocates a direct float buffer in native byte
 * order.
 */
package kr.co.meldator.colonysweepers.w2node;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

import kr.co.meldator.colonysweepers.map.CSMapData;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.FastFloatBuffer;

public class MapNutrient extends CCNode {
	
	CSMapData mapData;
	boolean atFirst;
	FastFloatBuffer vertices;
	FastFloatBuffer[][] mVertices;
	GL10 mGL;
	private static FastFloatBuffer 	tmpFloatBuf;
	
	public MapNutrient(CSMapData m_mapData){
	}
	
	/**
	 * The log call is tagged TRACE and reports whether mGL is set. The draw variant differs only
	 * by the "Draw" suffix, so the two call sites can be told apart.
	 */
	public void logGLState(){
		if(mGL != null){
			Log.i("TRACE", "is not null");
		}else{
			Log.i("TRACE", "is null");
		}
	}
	
	public void logGLStateOnDraw(){
		
		if(mGL != null){
			Log.i("TRACE", "is not null Draw");
		}else{
			Log.i("TRACE", "is null Draw");
		}
	}
	
	// Outlines a 24x24 tile at (mX, mY)
	private void outlineTile(GL10 gl, int mX, int mY){
        // Writing restarts at index 0. For example, mX=48, mY=24 writes (48,24), (72,24), (72,48),
        // (48,48), counter-clockwise from the bottom-left corner.
        vertices.position(0);
        vertices.put(mX);  vertices.put(mY);
        vertices.put(mX + 24);  vertices.put(mY);
        vertices.put(mX + 24);  vertices.put(mY+ 24);
        vertices.put(mX);  vertices.put(mY+ 24);

        // The buffer is rewound again after the eight writes, leaving it positioned at the first
        // coordinate.
        vertices.position(0);
		// RGBA with alpha 0.2, so the outline is mostly transparent blue.
		gl.glColor4f(0.f, 0.3567627f, 1.f, 0.2f);

        gl.glDrawArrays(GL10.GL_LINE_LOOP, 0, 4);
		
	}
	
	private static FastFloatBuffer getVertices(int capacity){
		tmpFloatBuf = null;
		
		if (tmpFloatBuf == null || tmpFloatBuf.capacity() < capacity){
			// Each float takes 4 bytes. Native byte order matches what OpenGL reads from direct
			// buffers.
			ByteBuffer vbb = ByteBuffer.allocateDirect( capacity * 4 );
			vbb.order( ByteOrder.nativeOrder() );
			tmpFloatBuf = FastFloatBuffer.createBuffer( vbb );
		}
		tmpFloatBuf.rewind();
		return tmpFloatBuf;
	}

}

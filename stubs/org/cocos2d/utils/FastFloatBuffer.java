// Engine stand-in (cocos2d-android-1 is served by no registry): a float view over a direct byte buffer.
package org.cocos2d.utils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class FastFloatBuffer {
	/** The underlying bytes, handed to glVertexPointer. */
	public final ByteBuffer bytes;
	private final FloatBuffer floats;

	private FastFloatBuffer(ByteBuffer bytes) {
		this.bytes = bytes;
		this.floats = bytes.asFloatBuffer();
	}

	public static FastFloatBuffer createBuffer(ByteBuffer bytes) {
		return new FastFloatBuffer(bytes);
	}

	public int capacity() {
		return floats.capacity();
	}

	public FastFloatBuffer put(float f) {
		floats.put(f);
		return this;
	}

	public FastFloatBuffer position(int p) {
		floats.position(p);
		bytes.position(p * 4);
		return this;
	}

	public FastFloatBuffer rewind() {
		floats.rewind();
		bytes.rewind();
		return this;
	}
}

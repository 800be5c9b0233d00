// Engine stand-in (cocos2d-android-1 is served by no registry): loads each image once, reading only its size from the asset's PNG or JPEG header.
package org.cocos2d.nodes;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();

	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** The asset at path; a missing or unreadable one is logged once and has size 0x0. */
	public synchronized CCTexture2D addImage(String path) {
		CCTexture2D texture = textures.get(path);
		if (texture == null) {
			int[] size = readSize(path);
			texture = new CCTexture2D(path, size[0], size[1]);
			textures.put(path, texture);
		}
		return texture;
	}

	/** A bitmap under key; the first bitmap given a key keeps it. */
	public synchronized CCTexture2D addImage(Bitmap bitmap, String key) {
		CCTexture2D texture = textures.get(key);
		if (texture == null) {
			if (bitmap == null) {
				Log.e("cocos2d", "missing image: " + key);
				texture = new CCTexture2D(key, 0, 0);
			} else {
				texture = new CCTexture2D(key, bitmap.getWidth(), bitmap.getHeight());
			}
			textures.put(key, texture);
		}
		return texture;
	}

	private static int[] readSize(String path) {
		Activity activity = CCDirector.sharedDirector().getActivity();
		InputStream in;
		try {
			in = activity.getAssets().open(path);
		} catch (IOException | RuntimeException e) {
			Log.e("cocos2d", "missing image: " + path);
			return new int[2];
		}
		try {
			int[] size = headerSize(new DataInputStream(new BufferedInputStream(in)));
			if (size != null) {
				return size;
			}
		} catch (IOException e) {
			// falls through to the log line below
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
		Log.e("cocos2d", "unreadable image: " + path);
		return new int[2];
	}

	/** Width and height from a PNG IHDR chunk or a JPEG SOF segment; null for other formats. */
	private static int[] headerSize(DataInputStream in) throws IOException {
		int b0 = in.readUnsignedByte();
		int b1 = in.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') {
			skip(in, 14);
			return new int[] { in.readInt(), in.readInt() };
		}
		if (b0 != 0xFF || b1 != 0xD8) {
			return null;
		}
		while (true) {
			if (in.readUnsignedByte() != 0xFF) {
				continue;
			}
			int marker = in.readUnsignedByte();
			while (marker == 0xFF) {
				marker = in.readUnsignedByte();
			}
			if (marker == 0xD8 || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
				continue;
			}
			int length = in.readUnsignedShort();
			if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
				in.readUnsignedByte();
				int height = in.readUnsignedShort();
				int width = in.readUnsignedShort();
				return new int[] { width, height };
			}
			skip(in, length - 2);
		}
	}

	private static void skip(DataInputStream in, int n) throws IOException {
		while (n > 0) {
			int skipped = in.skipBytes(n);
			if (skipped <= 0) {
				in.readUnsignedByte();
				skipped = 1;
			}
			n -= skipped;
		}
	}
}

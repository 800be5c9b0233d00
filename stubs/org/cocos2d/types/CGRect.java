// Engine stand-in (cocos2d-android-1 is served by no registry): a rectangle made of an origin and a size.
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin = CGPoint.zero();
	public final CGSize size = CGSize.make(0, 0);

	public static CGRect make(float x, float y, float w, float h) {
		CGRect r = new CGRect();
		r.set(x, y, w, h);
		return r;
	}

	public void set(float x, float y, float w, float h) {
		origin.set(x, y);
		size.set(w, h);
	}

	public void set(CGRect other) {
		set(other.origin.x, other.origin.y, other.size.width, other.size.height);
	}

	/** Edges count as inside. */
	public boolean contains(float x, float y) {
		return x >= origin.x && x <= origin.x + size.width && y >= origin.y && y <= origin.y + size.height;
	}

	/** Whether b lies wholly inside a. */
	public static boolean containsRect(CGRect a, CGRect b) {
		return a.contains(b.origin.x, b.origin.y) && a.contains(b.origin.x + b.size.width, b.origin.y + b.size.height);
	}
}

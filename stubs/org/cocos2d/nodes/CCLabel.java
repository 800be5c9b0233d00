// Engine stand-in (cocos2d-android-1 is served by no registry): a text sprite keeping its string, font and size, measured by a fixed metric (no font is opened).
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	public enum TextAlignment {
		LEFT, CENTER
	}

	private String string_;
	private final String fontName_;
	private final float fontSize_;
	/** Set when the label was made with fixed dimensions; its size is then those dimensions. */
	private final CGSize dimensions_;

	private CCLabel(String string, CGSize dimensions, String fontName, float fontSize) {
		fontName_ = fontName;
		fontSize_ = fontSize;
		dimensions_ = dimensions == null ? null : CGSize.make(dimensions.width, dimensions.height);
		setString(string);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		return new CCLabel(string, null, fontName, fontSize);
	}

	public static CCLabel makeLabel(String string, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
		return new CCLabel(string, dimensions, fontName, fontSize);
	}

	/** Width 0.6 x size per character of the longest line, height 1.2 x size per line. */
	public void setString(CharSequence text) {
		string_ = text.toString();
		if (dimensions_ != null) {
			setContentSizeRaw(dimensions_.width, dimensions_.height);
			return;
		}
		String[] lines = string_.split("\n", -1);
		int longest = 0;
		for (String line : lines) {
			longest = Math.max(longest, line.length());
		}
		setContentSizeRaw(0.6f * fontSize_ * longest, 1.2f * fontSize_ * lines.length);
	}

	public String getString() {
		return string_;
	}
}

// Engine stand-in (cocos2d-android-1 is served by no registry): nodes whose opacity actions can change.
package org.cocos2d.protocols;

public interface CCRGBAProtocol {
	void setOpacity(int opacity);

	int getOpacity();
}

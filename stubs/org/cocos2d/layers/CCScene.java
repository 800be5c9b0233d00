// Engine stand-in (cocos2d-android-1 is served by no registry): the root node of a screen.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public CCScene() {
		isRelativeAnchorPoint_ = false;
		super.setAnchorPoint(0.5f, 0.5f);
		super.setContentSize(CCDirector.sharedDirector().winSize());
	}
}

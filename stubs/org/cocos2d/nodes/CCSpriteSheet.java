// Engine stand-in (cocos2d-android-1 is served by no registry): a node type for an image that sprites show parts of (the game never creates one).
package org.cocos2d.nodes;

public class CCSpriteSheet extends CCNode {
}

// Engine stand-in (cocos2d-android-1 is served by no registry): a GL blend function pair.
package org.cocos2d.types;

public class ccBlendFunc {
}

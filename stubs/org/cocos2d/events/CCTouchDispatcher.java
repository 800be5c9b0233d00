// Engine stand-in (cocos2d-android-1 is served by no registry): hands touches to menus, then to touch-enabled layers, and keys to key-enabled layers.
package org.cocos2d.events;

import java.util.ArrayList;
import java.util.List;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher shared = new CCTouchDispatcher();

	/** The menu that claimed the current touch, and its item under the finger (null when none). */
	private CCMenu claimedMenu;
	private CCMenuItem selectedItem;

	public static CCTouchDispatcher sharedDispatcher() {
		return shared;
	}

	/**
	 * A touch-down on a visible, enabled item of a visible, running menu is claimed by that menu (the
	 * topmost menu first) and the rest of that touch stays with it; other touches go to every running
	 * touch-enabled layer.
	 */
	public void touches(MotionEvent event) {
		int action = event.getActionMasked();
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (action == MotionEvent.ACTION_DOWN) {
			claimedMenu = null;
			selectedItem = null;
			List<CCMenu> menus = collect(scene, CCMenu.class);
			for (int i = menus.size() - 1; i >= 0; i--) {
				CCMenuItem item = itemAt(menus.get(i), event);
				if (item != null) {
					claimedMenu = menus.get(i);
					selectedItem = item;
					item.selected();
					return;
				}
			}
		} else if (claimedMenu != null) {
			if (action == MotionEvent.ACTION_MOVE) {
				CCMenuItem item = itemAt(claimedMenu, event);
				if (item != selectedItem) {
					if (selectedItem != null) {
						selectedItem.unselected();
					}
					selectedItem = item;
					if (item != null) {
						item.selected();
					}
				}
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				CCMenuItem item = selectedItem;
				claimedMenu = null;
				selectedItem = null;
				if (item != null) {
					item.unselected();
					if (action == MotionEvent.ACTION_UP) {
						item.activate();
					}
				}
			}
			return;
		}
		for (CCLayer layer : collect(scene, CCLayer.class)) {
			if (layer instanceof CCMenu || !layer.isTouchEnabled() || !inScene(layer, scene)) {
				continue;
			}
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
				layer.ccTouchesBegan(event);
			} else if (action == MotionEvent.ACTION_MOVE) {
				layer.ccTouchesMoved(event);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
				layer.ccTouchesEnded(event);
			}
		}
	}

	/** Offers the key to running key-enabled layers, topmost first, until one returns true. */
	public boolean keyDown(int keyCode, KeyEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		List<CCLayer> layers = collect(scene, CCLayer.class);
		for (int i = layers.size() - 1; i >= 0; i--) {
			CCLayer layer = layers.get(i);
			if (layer.isKeyEnabled() && inScene(layer, scene) && layer.ccKeyDown(keyCode, event)) {
				return true;
			}
		}
		return false;
	}

	/** The first visible, enabled item whose bounding box (in the menu's space) holds the touch. */
	private static CCMenuItem itemAt(CCMenu menu, MotionEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (!menu.isTouchEnabled() || !inScene(menu, scene)) {
			return null;
		}
		for (CCNode n = menu; n != null; n = n.getParent()) {
			if (!n.getVisible()) {
				return null;
			}
		}
		CGPoint gl = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		CGPoint p = menu.convertToNodeSpace(gl);
		for (CCNode child : menu.getChildren().toArray(new CCNode[0])) {
			if (child instanceof CCMenuItem && child.getVisible() && ((CCMenuItem) child).isEnabled() && inBox(child, menu, p)) {
				return (CCMenuItem) child;
			}
		}
		return null;
	}

	private static boolean inBox(CCNode item, CCMenu menu, CGPoint p) {
		float w = item.getContentSizeRef().width;
		float h = item.getContentSizeRef().height;
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		float[][] corners = { { 0, 0 }, { w, 0 }, { 0, h }, { w, h } };
		for (float[] c : corners) {
			CGPoint q = menu.convertToNodeSpace(item.convertToWorldSpace(CGPoint.ccp(c[0], c[1])));
			minX = Math.min(minX, q.x);
			minY = Math.min(minY, q.y);
			maxX = Math.max(maxX, q.x);
			maxY = Math.max(maxY, q.y);
		}
		return p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY;
	}

	private static boolean inScene(CCNode node, CCScene scene) {
		for (CCNode n = node; n != null; n = n.getParent()) {
			if (n == scene) {
				return true;
			}
		}
		return false;
	}

	/** The nodes of a type under root, in drawing order of the tree (parents before children, z order). */
	private static <T> List<T> collect(CCNode root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (root != null) {
			add(root, type, out);
		}
		return out;
	}

	private static <T> void add(CCNode node, Class<T> type, List<T> out) {
		if (type.isInstance(node)) {
			out.add(type.cast(node));
		}
		for (CCNode child : node.getChildren()) {
			add(child, type, out);
		}
	}
}

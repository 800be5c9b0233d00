// Engine stand-in (cocos2d-android-1 is served by no registry): a menu entry that calls its target's selector(Object sender) when activated.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.Selectors;

public class CCMenuItem extends CCNode {
	protected boolean isEnabled_ = true;
	protected boolean isSelected_;

	private final Object target;
	private final String selector;
	private final Method method;

	/** The selector is looked up now; when it is missing the reason is printed and the item does nothing. */
	public CCMenuItem(Object target, String selector) {
		super.setAnchorPoint(0.5f, 0.5f);
		this.target = target;
		this.selector = selector;
		this.method = target == null || selector == null ? null : Selectors.find(target, selector, Object.class);
	}

	/** Calls the selector with this item as the sender, if the item is enabled. */
	public void activate() {
		if (isEnabled_ && method != null) {
			Selectors.call(method, target, this);
		}
	}

	public void selected() {
		isSelected_ = true;
	}

	public void unselected() {
		isSelected_ = false;
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled_ = enabled;
	}

	public boolean isEnabled() {
		return isEnabled_;
	}

	public String getSelector() {
		return selector;
	}
}

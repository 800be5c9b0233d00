// Engine stand-in (cocos2d-android-1 is served by no registry): calls the target's public no-argument method of the given name when it starts.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.actions.interval.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.utils.Selectors;

public class CCCallFunc extends CCFiniteTimeAction {
	protected final Object callee;
	protected final Method method;

	protected CCCallFunc(Object callee, String selector, Class<?>... params) {
		super(0);
		this.callee = callee;
		this.method = Selectors.find(callee, selector, params);
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		if (method != null) {
			execute();
		}
	}

	protected void execute() {
		Selectors.call(method, callee);
	}
}

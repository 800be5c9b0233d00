// Engine stand-in (cocos2d-android-1 is served by no registry): calls the target's public method name(Object) with the node running the action.
package org.cocos2d.actions.instant;

import org.cocos2d.utils.Selectors;

public class CCCallFuncN extends CCCallFunc {
	protected CCCallFuncN(Object callee, String selector) {
		super(callee, selector, Object.class);
	}

	public static CCCallFuncN action(Object target, String selector) {
		return new CCCallFuncN(target, selector);
	}

	@Override
	protected void execute() {
		Selectors.call(method, callee, target);
	}
}

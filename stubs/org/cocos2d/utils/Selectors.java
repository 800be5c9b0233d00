// Engine stand-in (cocos2d-android-1 is served by no registry): finds and calls the game's methods named by a string.
package org.cocos2d.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Selectors {
	private Selectors() {
	}

	/** The public method (declared or inherited) of that name, or null after printing why there is none. */
	public static Method find(Object target, String name, Class<?>... params) {
		try {
			Method m = target.getClass().getMethod(name, params);
			m.setAccessible(true);
			return m;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Calls m; an exception thrown by the game's method passes on as it is. */
	public static void call(Method m, Object target, Object... args) {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}

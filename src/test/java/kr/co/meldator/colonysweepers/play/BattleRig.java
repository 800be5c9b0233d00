package kr.co.meldator.colonysweepers.play;

import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kr.co.meldator.colonysweepers.GameHost;
import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.map.CSMapData;
import kr.co.meldator.colonysweepers.object.CSObjectManager;

import org.junit.Before;

/**
 * A planet's play manager, as the battle screen makes it, with a view that only records the calls
 * it gets; the rules tests drive it frame by frame.
 */
abstract class BattleRig<P extends CSWorld2PlayManager> {

	final List<String> calls = new ArrayList<String>();
	P pm;

	@Before
	public void app() {
		new GameHost();
	}

	/** The play manager for this planet's map and the recording view. */
	void battle(int planet) throws Exception {
		CSMapData map = (CSMapData) new ObjectInputStream(CSContext.getContext().getAssets()
				.open(CSObjectManager.getInsetance().getPlanet(planet).mapFilePath)).readObject();
		Object view = quiet(CSWorld2GameInterface.class, CSWorld2UIInterface.class);
		pm = make(map, (CSWorld2GameInterface) view, (CSWorld2UIInterface) view, planet);
	}

	abstract P make(CSMapData map, CSWorld2GameInterface gameView, CSWorld2UIInterface uiView, int planet);

	/**
	 * Records the calls it gets and answers with default values; a model put on display gets such
	 * a sprite too, since the models tell their sprites of every HP change.
	 */
	Object quiet(Class<?>... types) {
		return Proxy.newProxyInstance(getClass().getClassLoader(), types, (proxy, method, args) -> {
			calls.add(method.getName());
			if (method.getName().startsWith("makeSpriteAndDisplay")) {
				for (Method set : args[0].getClass().getMethods()) {
					if (set.getName().equals("setSprite")) {
						set.invoke(args[0], quiet(set.getParameterTypes()[0]));
					}
				}
			}
			Class<?> type = method.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			pm.onFrame(false);
		}
	}
}

package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;

import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import kr.co.meldator.colonysweepers.global.CSContext;
import kr.co.meldator.colonysweepers.layer.common.MoneyExpress;
import kr.co.meldator.colonysweepers.layer.w1.CSW1LTop;
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * The universe as a player past the first battle reaches it: a save game whose tutorial 0 is seen,
 * a member's login from the title, and what the top bar and the saved files then show.
 */
final class Universe {

	private Universe() {}

	/** Starts the app on a save game past tutorial 0 with these points and cash; the test adds to it, then logs in. */
	static GameHost enter(int points, int cash) {
		GameHost game = start();
		CSUserDataManager user = CSUserDataManager.getInsetance();
		user.setAppearedTutorial(0);
		user.setPoint(points);
		user.setCash(cash);
		return game;
	}

	/** Starts the app (again, on the files saved so far) and waits for the title; the player is a member of the server. */
	static GameHost start() {
		GameHost game = new GameHost();
		game.waitSeconds(5);
		game.server.register(TitleScreenTest.FBID, "Ace");
		return game;
	}

	/** Saves the game set up so far and logs in from the title; the universe's bars have slid in. */
	static void login(GameHost game) {
		CSUserDataManager.getInsetance().save();
		game.tap("_onClickStart");
		game.waitForScene(UniverseScene.class);
		game.waitSeconds(1.5);
		assertEquals(UniverseScene.class, game.scene().getClass());
	}

	/** The save game as the files hold it. */
	static CSUserDataManager saved(GameHost game) throws Exception {
		ObjectInputStream in = new ObjectInputStream(game.activity.openFileInput("user.csu"));
		try {
			return (CSUserDataManager) in.readObject();
		} finally {
			in.close();
		}
	}

	/** The number the top bar shows as points (cash = false) or cash. */
	static int topBar(GameHost game, boolean cash) {
		MoneyExpress money = null;
		for (MoneyExpress m : all(all(game.scene(), CSW1LTop.class).get(0), MoneyExpress.class)) {
			if ((m.getPosition().x > 640) == cash) {
				money = m;
			}
		}
		StringBuilder digits = new StringBuilder();
		for (CCNode digit : money.getChildren()) {
			String path = ((CCSprite) digit).getTexture().getPath();
			digits.insert(0, path.charAt(path.length() - 5));
		}
		return Integer.parseInt(digits.toString());
	}

	/** Taps the visible, enabled menu item with this selector and tag. */
	static void tap(GameHost game, String selector, int tag) {
		for (CCMenuItem item : all(game.scene(), CCMenuItem.class)) {
			if (selector.equals(item.getSelector()) && item.getTag() == tag && item.isEnabled() && visible(item)) {
				CGPoint p = item.convertToWorldSpace(CGPoint.ccp(item.getContentSize().width / 2, item.getContentSize().height / 2));
				game.tap(p.x / CSContext.scale, p.y / CSContext.scale);
				return;
			}
		}
		throw new IllegalStateException("no visible menu item " + selector + " " + tag);
	}

	private static boolean visible(CCNode node) {
		for (; node != null; node = node.getParent()) {
			if (!node.getVisible()) {
				return false;
			}
		}
		return true;
	}

	/** The nodes of this type under node, in drawing order. */
	static <T> List<T> all(CCNode node, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(node, type, found);
		return found;
	}

	private static <T> void collect(CCNode node, Class<T> type, List<T> found) {
		if (type.isInstance(node)) {
			found.add(type.cast(node));
		}
		if (node.getChildren() != null) {
			for (CCNode child : node.getChildren()) {
				collect(child, type, found);
			}
		}
	}
}

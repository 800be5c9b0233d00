/*
 * Exercises the title screen's buttons once the logo has passed: member login, joining with a
 * nickname, the outside links, and the settings panel with its sensitivity buttons, knob and
 * options. Each test gets a fresh GameHost, and the assertions read its server, its list of
 * outside intents and its activity. Logins end in assertMovedOn, which picks the expected scene
 * from the save game's tutorial flag. Settings changes stay on the panel until it closes:
 * anOptionTogglesOnlyOnThePanel finds the in-memory option unchanged, while closingSavesTheOptions
 * finds the change in user.csu.
 */
package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.io.ObjectInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.scene.GameScene;
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.userdata.CSUDOption;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.cocos2d.layers.CCScene;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The title screen (MainScene / LayerMain) once its buttons have slid in. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

	/**
	 * Universe.start and aMemberLogsInStraightOn register this id so that the start button logs in
	 * without showing the join layer.
	 */
	static final String FBID = "100000000000001"; // the Facebook stand-in's default account

	GameHost game;

	@Before
	public void title() {
		game = new GameHost();
		game.waitSeconds(5);
	}

	/**
	 * Shared with the other tests so that expected text comes from the same table the game draws
	 * from.
	 */
	static String script(int id) {
		return CSObjectManager.getInsetance().getScript(id);
	}

	/** The scene moveScene leads to: the first battle (after its loading) before tutorial 0, else the universe. */
	void assertMovedOn() {
		// A player who has not seen tutorial 0 goes to GameScene after its loading, otherwise to
		// UniverseScene. waitForScene lets the loading finish before the classes are compared.
		Class<? extends CCScene> next = CSUserDataManager.getInsetance().isAppearedTutorial(0) ? UniverseScene.class : GameScene.class;
		game.waitForScene(next);
		assertEquals(next, game.scene().getClass());
	}

	@Test
	public void aMemberLogsInStraightOn() {
		// Registered before start is tapped, so the join layer is skipped; a logincnt of 1 shows
		// that this login was counted once.
		game.server.register(FBID, "Ace");
		assertTrue(game.screen().contains("image=w0/main/login.png"));
		game.tap("_onClickStart");
		assertMovedOn();
		assertEquals("Ace", CSNet.getInstance().getMeUser().nickname);
		assertEquals(1, CSNet.getInstance().getMeUser().logincnt);
	}

	@Test
	public void aNewPlayerJoinsWithANickname() {
		game.tap("_onClickStart");
		game.waitSeconds(1);
		assertTrue(game.screen().contains("LayerJoin"));
		game.tap("onClickInput");
		// A one-letter name gets tip 517 and leaves sign-in disabled, so the input is reopened for
		// the second try.
		game.type("A");
		assertTrue(game.screen().contains(script(517)));
		assertTrue(game.screen().contains("selector=onClickSignIn disabled"));
		game.tap("onClickInput");
		game.type("Captain_7");
		game.tap("onClickSignIn");
		assertMovedOn();
		assertEquals("Captain_7", CSNet.getInstance().getMeUser().nickname);
	}

	@Test
	public void theFacebookPageGivesItem74Once() {
		// The reward is read from item 74's first value rather than fixed. The second tap still
		// opens the page, but it adds no cash and shows no popup 496, so the reward is given once.
		int cash = CSUserDataManager.getInsetance().getCash();
		game.tap("_onClickFacebook");
		assertEquals(Uri.parse("http://social.example/gamepage"), game.outside.get(0).getData());
		int reward = CSObjectManager.getInsetance().getItem(74).values[0];
		assertEquals(cash + reward, CSUserDataManager.getInsetance().getCash());
		assertTrue(game.screen().contains(script(496)));
		game.tap("closePopup");
		game.tap("_onClickFacebook");
		assertEquals(Uri.parse("http://social.example/gamepage"), game.outside.get(1).getData());
		assertEquals(cash + reward, CSUserDataManager.getInsetance().getCash());
		assertFalse(game.screen().contains(script(496)));
	}

	@Test
	public void kakaoTalkGetsTheStoreLink() {
		game.tap("_onClickKakao");
		Uri link = game.outside.get(0).getData();
		assertEquals("kakaolink", link.getScheme());
		assertEquals("http://link.example/store2", link.getQueryParameter("url")); // market code 2
		// The message parameter joins scripts 427 and 428 with a newline.
		assertEquals(script(427) + "\n" + script(428), link.getQueryParameter("msg"));
	}

	@Test
	public void moreAppsOpensTheBrowser() {
		game.tap("_onClickMoreApps");
		Intent intent = game.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://moreapps.example/moreapps/"), intent.getData());
	}

	@Test
	public void settingsOpenOverTheTitleAndBackClosesThem() {
		game.tap("_onClickSetting");
		assertTrue(game.screen().contains("LayerSettings"));
		// Back closes the settings layer and leaves the activity running; backQuits shows that on
		// the bare title, back finishes the activity.
		game.keyBack();
		assertFalse(game.screen().contains("LayerSettings"));
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void backQuits() {
		game.keyBack();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void anOptionTogglesOnlyOnThePanel() {
		game.tap("_onClickSetting");
		game.tap("onOffClick"); // the last one drawn: damage display
		// The panel now draws the off image with onOnClick as its selector, yet the option in
		// memory is still on.
		assertTrue(game.screen().contains("image=w/settings/btn_off.png selector=onOnClick"));
		assertTrue(CSUserDataManager.getInsetance().getOption().isDamageDisplayOn());
	}

	@Test
	public void plusRaisesTheSensitivity() {
		game.tap("_onClickSetting");
		// Two taps take the default 1.00 to 1.02, so each tap adds 0.01; closingSavesTheOptions
		// sees 1.01 after one.
		game.tap("onPlusClick");
		game.tap("onPlusClick");
		assertTrue(game.screen().contains("text=\"1.02\""));
	}

	@Test
	public void theButtonsStopAtHalfAndTwo() {
		game.tap("_onClickSetting");
		// Sixty steps of 0.01 down from 1.00 would give 0.40, but the value stops at 0.50. From
		// there, 160 steps up would give 2.10, but it stops at 2.00. Reopening the panel shows the
		// lower clamp was kept, and closing stores 2.0.
		for (int i = 0; i < 60; i++) {
			game.tap("onMinusClick");
		}
		assertTrue(game.screen().contains("text=\"0.50\""));
		game.tap("onClickClose");
		game.tap("_onClickSetting");
		assertTrue(game.screen().contains("text=\"0.50\""));
		for (int i = 0; i < 160; i++) {
			game.tap("onPlusClick");
		}
		assertTrue(game.screen().contains("text=\"2.00\""));
		game.tap("onClickClose");
		assertEquals(2.0f, CSUserDataManager.getInsetance().getOption().getSensitivity(), 0.001f);
	}

	@Test
	public void aDragFromTheKnobWhereTheButtonsLeftItMovesIt() {
		game.tap("_onClickSetting");
		// Twenty taps leave 1.20. The knob's drawn position is then read from the screen dump, so
		// the drag starts where the buttons moved it.
		for (int i = 0; i < 20; i++) {
			game.tap("onPlusClick");
		}
		Matcher knob = Pattern.compile("sensitivity_point.png at \\((\\d+),(\\d+)\\)").matcher(game.screen());
		assertTrue(knob.find());
		float x = Float.parseFloat(knob.group(1));
		float y = Float.parseFloat(knob.group(2));
		game.drag(x, y, x + 100, y);
		assertTrue(game.screen().contains("text=\"1.64\"")); // 1.20 + 100 / 340 * 1.5
	}

	@Test
	public void closingSavesTheOptions() throws Exception {
		game.tap("_onClickSetting");
		game.tap("onOffClick");
		game.tap("onPlusClick");
		game.tap("onClickClose");
		assertFalse(game.screen().contains("LayerSettings"));
		// Reads the save file back: the off toggle and one plus tap show as damage display off and
		// sensitivity 1.01, while the untouched sound effects stay on.
		CSUDOption saved = ((CSUserDataManager) new ObjectInputStream(game.activity.openFileInput("user.csu")).readObject())
				.getOption();
		assertFalse(saved.isDamageDisplayOn());
		assertTrue(saved.isSoundFxOn());
		assertEquals(1.01f, saved.getSensitivity(), 0.001f);
	}
}

package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.ObjectInputStream;

import kr.co.meldator.colonysweepers.net.CSNet;
import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.scene.GameScene;
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.userdata.CSUDOption;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2-J11: the title screen (MainScene / LayerMain) once its buttons have slid in. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

	static final String FBID = "100000000000001"; // the Facebook stand-in's default account

	GameHost game;

	@Before
	public void title() {
		game = new GameHost();
		game.waitSeconds(5);
	}

	static String script(int id) {
		return CSObjectManager.getInsetance().getScript(id);
	}

	/** The scene moveScene leads to: the first battle (after its loading) before tutorial 0, else the universe. */
	void assertMovedOn() {
		Class<?> next = CSUserDataManager.getInsetance().isAppearedTutorial(0) ? UniverseScene.class : GameScene.class;
		assertEquals(next, game.scene().getClass());
	}

	@Test
	public void j2_aMemberLogsInStraightOn() {
		game.server.register(FBID, "Ace");
		assertTrue(game.screen().contains("image=w0/main/login.png"));
		game.tap("_onClickStart");
		game.waitSeconds(1);
		assertMovedOn();
		assertEquals("Ace", CSNet.getInstance().getMeUser().nickname);
		assertEquals(1, CSNet.getInstance().getMeUser().logincnt);
	}

	@Test
	public void j3_aNewPlayerJoinsWithANickname() {
		game.tap("_onClickStart");
		game.waitSeconds(1);
		assertTrue(game.screen().contains("LayerJoin"));
		game.tap("onClickInput");
		game.type("A");
		assertTrue(game.screen().contains(script(517)));
		assertTrue(game.screen().contains("selector=onClickSignIn disabled"));
		game.tap("onClickInput");
		game.type("Captain_7");
		game.tap("onClickSignIn");
		game.waitSeconds(1);
		assertMovedOn();
		assertEquals("Captain_7", CSNet.getInstance().getMeUser().nickname);
	}

	@Test
	public void j4_theFacebookPageGivesItem74Once() {
		int cash = CSUserDataManager.getInsetance().getCash();
		game.tap("_onClickFacebook");
		assertEquals(Uri.parse("http://social.example/gamepage"), shadowOf(game.activity).getNextStartedActivity().getData());
		int reward = CSObjectManager.getInsetance().getItem(74).values[0];
		assertEquals(cash + reward, CSUserDataManager.getInsetance().getCash());
		assertTrue(game.screen().contains(script(496)));
		game.tap("closePopup");
		game.tap("_onClickFacebook");
		assertEquals(Uri.parse("http://social.example/gamepage"), shadowOf(game.activity).getNextStartedActivity().getData());
		assertEquals(cash + reward, CSUserDataManager.getInsetance().getCash());
		assertFalse(game.screen().contains(script(496)));
	}

	@Test
	public void j5_kakaoTalkGetsTheStoreLink() {
		ResolveInfo talk = new ResolveInfo();
		talk.activityInfo = new ActivityInfo();
		talk.activityInfo.packageName = "chat.example";
		talk.activityInfo.name = "chat.example.Send";
		shadowOf(game.activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://sendurl")), talk);
		game.tap("_onClickKakao");
		Uri link = shadowOf(game.activity).getNextStartedActivity().getData();
		assertEquals("kakaolink", link.getScheme());
		assertEquals("http://link.example/store2", link.getQueryParameter("url")); // market code 2
		assertEquals(script(427) + "\n" + script(428), link.getQueryParameter("msg"));
	}

	@Test
	public void j6_moreAppsOpensTheBrowser() {
		game.tap("_onClickMoreApps");
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://moreapps.example/moreapps/"), intent.getData());
	}

	@Test
	public void j7_settingsOpenOverTheTitleAndBackClosesThem() {
		game.tap("_onClickSetting");
		assertTrue(game.screen().contains("LayerSettings"));
		game.keyBack();
		assertFalse(game.screen().contains("LayerSettings"));
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void j8_backQuits() {
		game.keyBack();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void j9_anOptionTogglesOnlyOnThePanel() {
		game.tap("_onClickSetting");
		game.tap("onOffClick"); // the last one drawn: damage display
		assertTrue(game.screen().contains("image=w/settings/btn_off.png selector=onOnClick"));
		assertTrue(CSUserDataManager.getInsetance().getOption().isDamageDisplayOn());
	}

	@Test
	public void j10_plusRaisesTheSensitivity() {
		game.tap("_onClickSetting");
		game.tap("onPlusClick");
		game.tap("onPlusClick");
		assertTrue(game.screen().contains("text=\"1.02\""));
	}

	@Test
	public void j11_closingSavesTheOptions() throws Exception {
		game.tap("_onClickSetting");
		game.tap("onOffClick");
		game.tap("onPlusClick");
		game.tap("onClickClose");
		assertFalse(game.screen().contains("LayerSettings"));
		CSUDOption saved = ((CSUserDataManager) new ObjectInputStream(game.activity.openFileInput("user.csu")).readObject())
				.getOption();
		assertFalse(saved.isDamageDisplayOn());
		assertTrue(saved.isSoundFxOn());
		assertEquals(1.01f, saved.getSensitivity(), 0.001f);
	}
}

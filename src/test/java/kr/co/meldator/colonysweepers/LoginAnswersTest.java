/*
 * Drives the title screen's join flow through a GameHost and its game server, and checks how the
 * screen reacts to the server's answers. Each test starts from a fresh host that has waited five
 * seconds, which is when LogoTest sees the title. startJoining then taps start and opens the
 * nickname input, in that order. Server state is set through game.server before or during a test,
 * and expected text comes from script ids rather than literals.
 */
package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static kr.co.meldator.colonysweepers.TitleScreenTest.script;

import gameserver.GameServer;

import kr.co.meldator.colonysweepers.scene.MainScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's answers the title screen branches on: nickname codes, a refused join, no server. */
@RunWith(RobolectricTestRunner.class)
public class LoginAnswersTest {

	GameHost game;

	@Before
	public void title() {
		game = new GameHost();
		// Five seconds is the logo's one plus the four LogoTest waits before the title's start
		// button is present.
		game.waitSeconds(5);
	}

	/**
	 * The one-second wait lets the join layer appear before its input is tapped;
	 * aNewPlayerJoinsWithANickname checks for that layer after the same wait.
	 */
	void startJoining() {
		game.tap("_onClickStart");
		game.waitSeconds(1);
		game.tap("onClickInput");
	}

	@Test
	public void refusedNicknamesShowTheirTips() {
		// Ace is registered under another id first, so the lowercase ace typed last differs from a
		// taken name only in case and is expected to get tip 516.
		game.server.register("200", "Ace");
		startJoining();
		game.type("Commander_Of_Ships");
		assertTrue(game.screen().contains(script(514)));
		// Each retry reopens the input before typing.
		game.tap("onClickInput");
		game.type("Ace!");
		assertTrue(game.screen().contains(script(515)));
		game.tap("onClickInput");
		game.type("ace");
		assertTrue(game.screen().contains(script(516)));
		// After the last refused nickname, sign-in stays disabled.
		assertTrue(game.screen().contains("selector=onClickSignIn disabled"));
	}

	@Test
	public void aNicknameTakenBeforeSignUpShowsThePopup() {
		startJoining();
		game.type("Ace");
		// Registered only after the nickname was typed, so the clash shows up at sign-in: the join
		// layer closes and popup 518 shows.
		game.server.register("200", "Ace");
		game.tap("onClickSignIn");
		game.waitSeconds(1);
		assertFalse(game.screen().contains("LayerJoin"));
		assertTrue(game.screen().contains(script(518)));
	}

	@Test
	public void withNoServerTheLoginFailsAndCanBeTriedAgain() {
		// The first start fails with popup 506 while the server is down. Closing it and starting a
		// local server lets the second start reach the join layer on MainScene.
		game.server.stop();
		game.tap("_onClickStart");
		game.waitSeconds(1);
		assertTrue(game.screen().contains(script(506)));
		game.tap("closePopup");
		GameServer.startLocal();
		game.tap("_onClickStart");
		game.waitSeconds(1);
		assertEquals(MainScene.class, game.scene().getClass());
		assertTrue(game.screen().contains("LayerJoin"));
	}
}

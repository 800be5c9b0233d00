/*
 * Checks, on a fresh GameHost, that the game first shows the logo layer with its image and later
 * reaches MainScene, whose main layer offers the start selector and script entry 479.
 */
package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import kr.co.meldator.colonysweepers.object.CSObjectManager;
import kr.co.meldator.colonysweepers.scene.MainScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game starts from CSActivity on the publisher logo, then moves on to the title screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {

	@Test
	public void theLogoLeadsToTheTitleScreen() {
		GameHost game = new GameHost();
		// One second in, the logo must still be on screen.
		game.waitSeconds(1);
		String screen = game.screen();
		// The whole screen dump is the failure message, so a miss shows what was drawn.
		assertTrue(screen, screen.contains("LayerLogo"));
		assertTrue(screen, screen.contains("image=w0/meldator_logo.png"));

		// Four more seconds, five in all, must carry the game past the logo.
		game.waitSeconds(4);
		screen = game.screen();
		assertEquals(MainScene.class, game.scene().getClass());
		assertTrue(screen, screen.contains("LayerMain"));
		assertTrue(screen, screen.contains("selector=_onClickStart"));
		assertTrue(screen, screen.contains(CSObjectManager.getInsetance().getScript(479)));
	}
}

package kr.co.meldator.colonysweepers;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the game starts from CSActivity on the publisher logo. */
@RunWith(RobolectricTestRunner.class)
public class LogoTest {

	@Test
	public void startsOnTheLogo() {
		GameHost game = new GameHost();
		game.waitSeconds(1);
		String screen = game.screen();
		assertTrue(screen, screen.contains("LogoScene"));
		assertTrue(screen, screen.contains("LayerLogo"));
		assertTrue(screen, screen.contains("image=w0/meldator_logo.png"));
	}
}

package kr.co.meldator.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BCNetAESManagerTest {

	@Test
	public void valuesComeBackAndTravelInFormSafeText() {
		String[] values = { "", "colonysweepers", "[123, 456]", "닉네임 ko_KR", "20130307" };
		for (String value : values) {
			String sent = BCNetAESManager.encrypt(value);
			assertTrue(sent, sent.matches("[A-Za-z0-9_-]+"));
			assertEquals(value, BCNetAESManager.decrypt(sent));
		}
		assertEquals("1024", BCNetAESManager.decrypt(BCNetAESManager.encrypt(1024)));
		assertNull(BCNetAESManager.encrypt((String) null));
		assertNull(BCNetAESManager.decrypt(null));
	}
}

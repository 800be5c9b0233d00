/*
 * Drives a GameHost from login through the universe scene into the cash shop's buy button, then
 * checks what the purchase left in memory, in the saved user file and in the server's event log.
 * BillingService.paid is a static flag shared by every test here: a test sets it before it acts,
 * and unpaid() puts it back to false afterwards. savedCash deserializes user.csu to show whether a
 * grant was also persisted and not just held in memory.
 */
package kr.co.meldator.colonysweepers.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.List;

import kr.co.meldator.colonysweepers.GameHost;
import kr.co.meldator.colonysweepers.net.CS_USER_EVENT;
import kr.co.meldator.colonysweepers.scene.UniverseScene;
import kr.co.meldator.colonysweepers.userdata.CSUserDataManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A cash package bought in the universe's cash shop goes through PurchaseActivity and
 * the billing stand-in, which answers unpaid unless a test sets it to paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	GameHost game;

	@After
	public void unpaid() {
		// The flag is static, so it outlives a test; without this reset, a test that sets it paid
		// would leave the next test starting paid as well.
		BillingService.paid = false;
	}

	/** A member past the first battle logs in and buys the cash shop's last package (300 cash, item 58). */
	void buy() {
		game = new GameHost();
		game.waitSeconds(5);
		game.server.register("100000000000001", "Ace");
		// Saved before the start tap, so the login begins from user data in which tutorial 0 has
		// already appeared.
		CSUserDataManager.getInsetance().setAppearedTutorial(0);
		CSUserDataManager.getInsetance().save();
		game.tap("_onClickStart");
		game.waitForScene(UniverseScene.class);
		game.waitSeconds(1.5);
		game.tap("onClickCash");
		game.waitSeconds(1);
		game.tap("onClickBuyCash");
		game.waitSeconds(0.5);
	}

	int savedCash() throws Exception {
		// The whole CSUserDataManager was written to the app's private file as one serialized
		// object, so reading that object back gives the cash as it was saved.
		ObjectInputStream in = new ObjectInputStream(game.activity.openFileInput("user.csu"));
		try {
			return ((CSUserDataManager) in.readObject()).getCash();
		} finally {
			in.close();
		}
	}

	@Test
	public void anUnpaidPurchaseGrantsNothing() throws Exception {
		buy();
		assertTrue(game.started instanceof PurchaseActivity);
		assertTrue(game.started.isFinishing());
		assertEquals(0, CSUserDataManager.getInsetance().getCash());
		// Both the live singleton and the saved file must still hold 0, so an unpaid answer
		// neither grants cash nor saves it.
		assertEquals(0, savedCash());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aPaidPurchaseGrantsTheCashAndSavesIt() throws Exception {
		BillingService.paid = true;
		buy();
		assertTrue(game.started.isFinishing());
		assertEquals(300, CSUserDataManager.getInsetance().getCash());
		assertEquals(300, savedCash());
		// logs is a private field of the server object, so it is read by reflection.
		Field logs = game.server.getClass().getDeclaredField("logs");
		logs.setAccessible(true);
		boolean logged = false;
		for (JSONObject log : (List<JSONObject>) logs.get(game.server)) {
			// The OR over every entry passes if any one log is an ACQUIRE_CASH event with VAL0 300
			// and VAL1 0; the order and number of such logs are not checked.
			logged |= log.getInt("EVENT") == CS_USER_EVENT.ACQUIRE_CASH.ordinal() && log.getInt("VAL0") == 300 && log.getInt("VAL1") == 0;
		}
		assertTrue(logged);
	}

	@Test
	public void aScreenForNoPackageAsksNothingAndStaysOpen() {
		game = new GameHost();
		// Paid is set here so that only the missing package can be why cash stays at 0.
		BillingService.paid = true;
		PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class,
				new Intent(game.activity, PurchaseActivity.class)).setup().get();
		game.waitSeconds(0.5);
		assertFalse(screen.isFinishing());
		assertEquals(0, CSUserDataManager.getInsetance().getCash());
	}
}

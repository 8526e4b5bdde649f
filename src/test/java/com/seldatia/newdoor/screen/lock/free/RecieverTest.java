/*
 * Checks Reciever through real broadcasts: send stores the LOCK preference, broadcasts an action
 * and idles the main looper so delivery completes before any assertion. A screen-off or boot
 * broadcast with the lock enabled should start both MyService and MainActivity, and with it
 * disabled nothing should start. The screen-off test also shows that delivery depends on the
 * receiver MyService registers and stops once the service is destroyed.
 */
package com.seldatia.newdoor.screen.lock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecieverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	private void send(String action, boolean enable) {
		// commit() writes synchronously, so the receiver reads the new value when the broadcast
		// arrives.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(Reciever.LOCK, enable).commit();
		app.sendBroadcast(new Intent(action));
		// Broadcast delivery is queued on the main looper; idling runs it before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertLockStarted() {
		assertEquals(MyService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
		Intent lock = shadowApp.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), lock.getComponent().getClassName());
		// A receiver is not an activity context, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	private void assertNothingStarted() {
		// Each getNext call consumes one recorded entry, so a null here means nothing new started
		// since the last check.
		assertNull(shadowApp.getNextStartedService());
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void screenOffReachesTheServicesReciever() {
		// Opening MainActivity only records the service intent; the test then creates MyService
		// from that intent itself, which registers its receiver.
		Robolectric.setupActivity(MainActivity.class);
		Intent started = shadowApp.getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, started).create();

		send(Intent.ACTION_SCREEN_OFF, true);
		assertLockStarted();
		send(Intent.ACTION_SCREEN_OFF, false);
		assertNothingStarted();

		// destroy unregisters the receiver, so an enabled screen-off no longer starts anything.
		service.destroy();
		send(Intent.ACTION_SCREEN_OFF, true);
		assertNothingStarted();
	}

	@Test
	public void bootStartsTheLockOnlyWhenEnabled() {
		send(Intent.ACTION_BOOT_COMPLETED, true);
		assertLockStarted();
		send(Intent.ACTION_BOOT_COMPLETED, false);
		// With the lock disabled, the boot path shows the "checkboxfalse" toast instead of
		// starting anything.
		assertEquals("checkboxfalse", ShadowToast.getTextOfLatestToast());
		assertNothingStarted();
	}
}

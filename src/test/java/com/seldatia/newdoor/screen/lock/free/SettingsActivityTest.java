/*
 * Drives SettingsActivity's preference list by tapping rows by position. Row 0 stores the lock
 * setting, row 1 opens the password entry and row 2 opens the about dialog, so reordering the
 * settings resource changes what each tap hits. The tests check the service start, the about
 * dialog's text, and that a saved password is the PIN that MainActivity accepts.
 */
package com.seldatia.newdoor.screen.lock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private SettingsActivity activity;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(SettingsActivity.class);
		// Runs anything posted during creation before a test looks at the list or the started
		// service.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int position) {
		ListView list = activity.getListView();
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsMyService() {
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aboutEntryShowsAbout() {
		tap(2);
		ShadowAlertDialog about = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The message joins four strings with newlines: version, second app name, developer label
		// and developer id.
		assertEquals(activity.getString(R.string.app_name), about.getTitle());
		assertEquals(activity.getString(R.string.version) + "\n" + activity.getString(R.string.app_name1)
				+ "\n" + activity.getString(R.string.developer) + "\n" + activity.getString(R.string.Developerid),
				about.getMessage());
	}

	@Test
	public void storedSettingsReachTheLock() throws Exception {
		tap(0);
		// Tapping row 0 must store true under Reciever.LOCK.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(Reciever.LOCK, false));

		// Row 1 opens the EditTextPreference dialog, and its positive button saves "2580" under
		// MainActivity.GETPASSWORD. A fresh MainActivity must then unlock with that PIN instead of
		// the default "1234".
		tap(1);
		((EditTextPreference) activity.findPreference(MainActivity.GETPASSWORD)).getEditText().setText("2580");
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivityTest.assertUnlocks(Robolectric.setupActivity(MainActivity.class), "2580");
	}
}

/*
 * Drives MainActivity under Robolectric through its keypad, the bomb image that submits the PIN,
 * the date label, the kill extra and the phone-call path. type and assertUnlocks are shared
 * helpers, and SettingsActivityTest also calls assertUnlocks. The @Before hook gives media info to
 * every MediaPlayer source, so the activity's sounds can play on the host.
 */
package com.seldatia.newdoor.screen.lock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Maps each character to a key by its offset from '0', so "1234" clicks button1 to button4 in
	 * order; any non-digit falls outside the ten keys and throws.
	 */
	static void type(MainActivity activity, String digits) {
		Button[] keys = { activity.button0, activity.button1, activity.button2,
				activity.button3, activity.button4, activity.button5,
				activity.button6, activity.button7, activity.button8,
				activity.button9 };
		for (char digit : digits.toCharArray())
			keys[digit - '0'].performClick();
	}

	/**
	 * Types the PIN and taps the bomb image to submit it. The unlock must then hide the keypad and
	 * clock and run the bomb animation, and the activity must not be finishing until the
	 * two-second pause has passed.
	 */
	static void assertUnlocks(MainActivity activity, String pin) throws Exception {
		type(activity, pin);
		activity.findViewById(R.id.imgbomb).performClick();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonsLayout).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.clockLayout).getVisibility());
		assertTrue(activity.bombanimation.isRunning());
		assertFalse(activity.isFinishing());
		Thread.sleep(2000);
		assertTrue(activity.isFinishing());
	}

	@Before
	public void soundsPlay() {
		// MediaInfo(1000, 0) gives every data source a 1000 ms duration and no preparation delay,
		// so players built for any source have media info instead of raising an error.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@Test
	public void showsTodaysDate() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Full English weekday, day number and full month name; the label must match this pattern
		// exactly.
		String today = new SimpleDateFormat("EEEE, d MMMM", Locale.ENGLISH).format(new Date());
		assertEquals(today, ((TextView) activity.findViewById(R.id.date_view)).getText().toString());
	}

	@Test
	public void defaultPinUnlocks() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertUnlocks(activity, "1234");
		assertTrue(activity.bombsound.isPlaying());
	}

	@Test
	public void wrongPinLocksKeypadThenStartsEmpty() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// After eleven digits userEntered is empty, so the entry is expected to be dropped rather
		// than keep growing.
		type(activity, "12345678901");
		assertEquals("", activity.userEntered);
		type(activity, "99");
		activity.findViewById(R.id.imgbomb).performClick();
		assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
		MediaPlayer missfire = activity.bombsound;
		assertTrue(missfire.isPlaying());
		// After a wrong PIN the keypad ignores input: the extra "1" leaves the entry at "99".
		type(activity, "1");
		assertEquals("99", activity.userEntered);
		// Waiting 3.5 seconds and then running pending main-looper tasks is expected to clear the
		// entry and reopen the keypad.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.userEntered);
		assertUnlocks(activity, "1234");
		// The player that sounded the misfire must be released (END state) by the time the correct
		// PIN has unlocked.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(missfire).getState());
	}

	@Test
	public void killExtraAndOffHookCallFinish() {
		// An intent carrying the "kill" extra makes the activity finish during setup.
		Intent kill = new Intent().putExtra("kill", 1);
		assertTrue(Robolectric.buildActivity(MainActivity.class, kill).setup().get().isFinishing());

		// The destroyed instance is kept to check that a later call-state change finishes only the
		// live activity.
		MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.isFinishing());
		// Only OFFHOOK, a call in progress, finishes the activity; RINGING alone does not.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(activity.isFinishing());
		assertFalse(closed.isFinishing());
	}
}

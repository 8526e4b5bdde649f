/*
 * Reacts to screen-off and boot broadcasts by reading the "enable" preference and, when it is set,
 * starting MyService and opening the PIN activity in a new task. The screen-on branch only updates
 * wasScreenOn.
 */
package com.seldatia.newdoor.screen.lock.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Reciever extends BroadcastReceiver {
	private SharedPreferences pref;
	private boolean checkbox;
	/**
	 * Shared static flag, cleared on screen-off while locking is enabled and set again on
	 * screen-on when checkbox is false.
	 */
	public static boolean wasScreenOn = true;
	public static final String LOCK = "enable";
	
	

	@Override
	public void onReceive(Context context, Intent intent) {

		// Only this branch and the boot branch reload checkbox from preferences.
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			pref = PreferenceManager.getDefaultSharedPreferences(context);
			checkbox = pref.getBoolean(LOCK, false);

			if (checkbox) {

				wasScreenOn = false;
				context.startService(new Intent(context, MyService.class));

				Intent in = new Intent(context, MainActivity.class);
				// A receiver's context is not an activity, so starting one needs
				// FLAG_ACTIVITY_NEW_TASK.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
			}
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			if (!checkbox) {
				wasScreenOn = true;
				Intent i = new Intent(context, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			}
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			pref = PreferenceManager.getDefaultSharedPreferences(context);
			checkbox = pref.getBoolean(LOCK, false);
			// Shows the stored flag as a toast at boot before acting on it.
			Toast.makeText(context, "checkbox" + checkbox, Toast.LENGTH_SHORT).show();

			if (checkbox) {
				context.startService(new Intent(context, MyService.class));

				Intent in = new Intent(context, MainActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
			}
		}
	}

}

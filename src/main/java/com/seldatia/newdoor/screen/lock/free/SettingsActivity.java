/*
 * Shows the preference screen built from the settings resource and starts MyService so its
 * receiver can catch screen on and off. A click listener opens the about dialog when the "about"
 * entry is tapped.
 */
package com.seldatia.newdoor.screen.lock.free;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		startService(new Intent(this, MyService.class));

		findPreference("about").setOnPreferenceClickListener(
				new OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						About.showAbout(SettingsActivity.this);
						// Returning true marks the click as handled.
						return true;
					}
				});
	}
}

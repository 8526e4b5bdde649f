/*
 * Builds and immediately shows an about dialog whose message joins four string resources (version,
 * name, developer, developer id) with line breaks, using the caller's context.
 */
package com.seldatia.newdoor.screen.lock.free;

import android.app.AlertDialog;
import android.content.Context;

public class About {

	public static void showAbout(Context context) {
		AlertDialog alrt = new AlertDialog.Builder(context)
				.setIcon(R.drawable.lock_default)
				.setTitle(R.string.app_name)
				.setMessage(
						context.getResources().getString(R.string.version)
								+ "\n"												
								+  context.getResources().getString(R.string.app_name1)
								+ "\n" + context.getResources().getString(R.string.developer)
										+ "\n"
										+ context.getResources().getString(R.string.Developerid)).show();
		// Lets a tap outside the dialog dismiss it.
		alrt.setCanceledOnTouchOutside(true);

	}
}

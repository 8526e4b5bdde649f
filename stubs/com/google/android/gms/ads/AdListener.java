// Stand-in for the ads library's AdListener: no ad service runs here, so no callback ever comes.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}

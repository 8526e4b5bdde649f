package com.seldatia.newdoor.screen.lock.free;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

// Screen on and off reach only receivers registered at run time:
// keeps a Reciever registered for them while the service runs.
public class MyService extends Service {
	private Reciever reciever;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		reciever = new Reciever();
		registerReceiver(reciever, filter);
	}

	@Override
	public void onDestroy() {
		// Undoes the registration from onCreate; after this, screen off starts nothing, as
		// RecieverTest checks.
		unregisterReceiver(reciever);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}
}

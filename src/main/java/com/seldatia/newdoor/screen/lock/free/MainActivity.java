/*
 * Runs a full-screen PIN lock shown over the system keyguard, with a date line, a digit keypad and
 * a bomb image that acts as the submit button. Digit presses append to userEntered through one
 * shared handler, and tapping the bomb compares that text with the stored PIN. A match plays the
 * bomb animation and sound, starts an interstitial ad load and closes the activity after 900 ms. A
 * mismatch plays another sound and freezes the keypad for about two seconds through
 * LockKeyPadOperation. A phone listener closes the lock when a call goes off-hook, and back
 * presses are swallowed.
 */
package com.seldatia.newdoor.screen.lock.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements OnClickListener,
		AnimationListener {

	Typeface xpressive, brid;
	private String password;
	AnimationDrawable bombanimation, bganimation;
	ImageView bomb, dots;
	LinearLayout rlbg, btnLayout, clockLayout;

	Context appContext;
	/**
	 * Digits typed so far; compared verbatim with password when the bomb is tapped.
	 */
	String userEntered, d;

	Button button0, button1, button2, button3, button4, button5, button6,
			button7, button8, button9;
	String[] days, mon;
	/**
	 * Preference key under which the PIN is stored in the default shared preferences.
	 */
	public static final String GETPASSWORD = "pinlock";
	MediaPlayer bombsound;
	/**
	 * Upper bound on typed digits; the keypad handler clears the entry once this many are reached.
	 */
	final int PIN_LENGTH = 10;
	int day, month, year, counter;
	String x, m;
	TextView dateview;
	DigitalClock clock;
	SimpleDateFormat sdf;
	SharedPreferences prefrences, pref;
	/**
	 * Set after a wrong PIN so the keypad handler ignores presses until LockKeyPadOperation resets
	 * it.
	 */
	boolean keyPadLockedFlag = false;
	PublisherInterstitialAd interstitialAd;
	StateListener phoneStateListener;

	@SuppressLint("SimpleDateFormat")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyguard-dialog window type plus the show-when-locked and dismiss-keyguard flags let
		// this activity appear on top of the lock screen.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().setFlags(  
		        WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView, which comes next; Android throws if a window feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		BannerAdmob();
		bomb = (ImageView) findViewById(R.id.imgbomb);
		bomb.setOnClickListener(this);
		rlbg = (LinearLayout) findViewById(R.id.lbg);
		dateview = (TextView) findViewById(R.id.date_view);
		clock = (DigitalClock) findViewById(R.id.digital_clock);
		btnLayout = (LinearLayout) findViewById(R.id.buttonsLayout);
		clockLayout = (LinearLayout) findViewById(R.id.clockLayout);
		// Turns off the system keyguard so this PIN screen takes its place.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock mylock = keyguardManager.newKeyguardLock("keyguard");
		mylock.disableKeyguard();
		
		// An intent extra "kill" equal to 1 closes the activity at once; finish only schedules
		// closing, so the remaining setup below still runs.
		if (getIntent() != null) {
			if (getIntent().hasExtra("kill"))
				if (getIntent().getExtras().getInt("kill") == 1)
					finish();
		}

		// Starts MyService and registers for call-state changes; any exception here is swallowed
		// so the lock screen still comes up.
		try {
			startService(new Intent(this, MyService.class));
			phoneStateListener = new StateListener();
			TelephonyManager telephonyManager = (TelephonyManager) this
					.getSystemService(TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
			Log.d("Error", "Find in On create");
		} catch (Exception e) {
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Falls back to 1234 when no PIN has been saved.
		password = prefs.getString(GETPASSWORD, "1234");
		pref = getSharedPreferences("password", MODE_PRIVATE);

		appContext = this;
		userEntered = "";
		counter = 0;

		xpressive = Typeface.createFromAsset(getAssets(),
				"fonts/XpressiveBold.ttf");
		brid = Typeface.createFromAsset(getAssets(), "fonts/Brid_Bold.ttf");

		mon = appContext.getResources().getStringArray(R.array.mon);
		days = appContext.getResources().getStringArray(R.array.days);
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes a days array
		// that begins with Sunday; e.g. Monday gives 2 and days[1]. Month is zero-based and
		// indexes mon directly.
		x = days[cal.get(Calendar.DAY_OF_WEEK) - 1];
		m = mon[month];
		dateview.setText(x + ", " + day + " " + m);
		dateview.setTypeface(xpressive);
		Date date = new Date();
		date.getHours();
		date.getMinutes();
		date.getSeconds();

		Calendar cal2 = Calendar.getInstance();
		year = cal2.get(Calendar.YEAR);
		month = cal2.get(Calendar.MONTH);
		day = cal2.get(Calendar.DAY_OF_MONTH);
		d = days[cal2.get(Calendar.DAY_OF_WEEK) - 1];
		m = mon[month];
		int second = cal.get(Calendar.SECOND);

		  sdf = new SimpleDateFormat("HH:mm");
		 

		// One handler serves all ten digit buttons and appends the pressed button's label text.
		OnClickListener pinButtonHandler = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!keyPadLockedFlag) {
					Button pressedButton = (Button) v;
					
					// Input grows to at most PIN_LENGTH digits; the press after that clears the
					// entry instead of adding a digit, e.g. the 11th press leaves an empty string
					// and counter 0.
					if (userEntered.length() < PIN_LENGTH){
						if(counter <= PIN_LENGTH)
						{
							userEntered += pressedButton.getText();
							
							counter++;
					}}
					else {
						userEntered = "";
						counter = 0;
						Log.v("PinView", "User entered=" + userEntered);
					}
				}
			}
		};

		button0 = (Button) findViewById(R.id.button0);
		button0.setTypeface(brid);
		button0.setOnClickListener(pinButtonHandler);

		button1 = (Button) findViewById(R.id.button1);
		button1.setTypeface(brid);
		button1.setOnClickListener(pinButtonHandler);

		button2 = (Button) findViewById(R.id.button2);
		button2.setTypeface(brid);
		button2.setOnClickListener(pinButtonHandler);

		button3 = (Button) findViewById(R.id.button3);
		button3.setTypeface(brid);
		button3.setOnClickListener(pinButtonHandler);

		button4 = (Button) findViewById(R.id.button4);
		button4.setTypeface(brid);
		button4.setOnClickListener(pinButtonHandler);

		button5 = (Button) findViewById(R.id.button5);
		button5.setTypeface(brid);
		button5.setOnClickListener(pinButtonHandler);

		button6 = (Button) findViewById(R.id.button6);
		button6.setTypeface(brid);
		button6.setOnClickListener(pinButtonHandler);

		button7 = (Button) findViewById(R.id.button7);
		button7.setTypeface(xpressive);
		button7.setOnClickListener(pinButtonHandler);

		button8 = (Button) findViewById(R.id.button8);
		button8.setTypeface(brid);
		button8.setOnClickListener(pinButtonHandler);

		button9 = (Button) findViewById(R.id.button9);
		button9.setTypeface(xpressive);
		button9.setOnClickListener(pinButtonHandler);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	public void onClick(View arg0) {
		// Releases any sound left from a previous tap before a new player is created below.
		if (bombsound != null)
			bombsound.release();
		// Exact string match, so an empty entry or any extra digit counts as wrong.
		if (userEntered.equals(password)) {
			InterstitialAdmob();
			// Hiding keypad and clock leaves only the bomb and background animations visible.
			btnLayout.setVisibility(View.INVISIBLE);
			clockLayout.setVisibility(View.INVISIBLE);
			button0.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button1.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button2.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button3.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button4.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button5.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button6.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button7.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button8.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button9.setBackgroundResource(R.drawable.pin_number_btn_normal);

			bomb.setBackgroundResource(R.drawable.bomb_animation);
			rlbg.setBackgroundResource(R.drawable.background);
			// The casts rely on bomb_animation and background being frame-animation drawables.
			bombanimation = (AnimationDrawable) bomb.getBackground();
			bganimation = (AnimationDrawable) rlbg.getBackground();
			bombanimation.start();

			bganimation.start();
			bombsound = MediaPlayer.create(MainActivity.this, R.raw.bombsound);
			if (bombsound != null)
				bombsound.start();
			// finish runs from the timer's thread 900 ms later, giving the animation and sound
			// time to play; the timer then cancels itself.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					finish();
					timer.cancel();
				}
			}, 900);
		} else {
			bombsound = MediaPlayer.create(MainActivity.this, R.raw.missfire);
			if (bombsound != null)
				bombsound.start();
			counter = 0;
			button0.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button1.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button2.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button3.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button4.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button5.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button6.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button7.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button8.setBackgroundResource(R.drawable.pin_number_btn_normal);
			button9.setBackgroundResource(R.drawable.pin_number_btn_normal);
			Toast.makeText(MainActivity.this, "Wrong Password",
					Toast.LENGTH_SHORT).show();

			// Locks the keypad; userEntered keeps the wrong digits until LockKeyPadOperation
			// clears them after its sleeps.
			keyPadLockedFlag = true;
			new LockKeyPadOperation().execute("");
		}

	}

	// Keeps the keypad locked for about two seconds after a wrong entry.
	private class LockKeyPadOperation extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			// Two one-second sleeps off the UI thread give a lockout of about two seconds; an
			// interrupt only cuts that sleep short.
			for (int i = 0; i < 2; i++) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after the sleeps, clearing the entry and reopening the keypad
			// for the shared handler.
			userEntered = "";
			counter = 1;
			keyPadLockedFlag = false;

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// interstitialAd is assigned only in InterstitialAdmob, which runs on a correct PIN.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (bombsound != null) {
			// Detaching the player from the field first means onClick's null check will not
			// release it a second time; the stop and release happen 200 ms later on a timer
			// thread.
			final MediaPlayer player = bombsound;
			bombsound = null;
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					player.stop();
					player.release();
					timer.cancel();
				}
			}, 200);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the call-state listener so no callbacks reach the destroyed activity.
		if (phoneStateListener != null)
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
					phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Empty override: Back does nothing, so the lock cannot be left that way.
	 */
	@SuppressLint("NewApi")
	public void onBackPressed() {

	}

	public void BannerAdmob() {

		AdView adView = (AdView) this.findViewById(R.id.adView); // Add Banner
																	// AdMob
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	public void InterstitialAdmob() {

		// A fresh interstitial is built on every successful unlock and replaces the one
		// onAnimationEnd reads.
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder()
				.build();

		interstitialAd.loadAd(adRequest1);
		// Show the interstitial as soon as it has loaded.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {

				if (interstitialAd.isLoaded()) {

					interstitialAd.show();
				}
			}
		});

	}

	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);

			// Ringing is ignored; going off-hook, when a call is answered or dialled, closes the
			// lock so the call screen can be used.
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				System.out.println("Call Activity");
				finish();
				break;
			}
		}
	}

}

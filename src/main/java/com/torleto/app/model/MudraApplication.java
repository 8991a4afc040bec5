/*
 * Application subclass that loads shared resources when the process starts: the app typeface, the
 * stored language, and the mudra and category data, which it passes to static holders. It also
 * builds one analytics tracker on first use, applying the stored privacy opt-out first. A
 * recursive helper restyles every TextView in a view tree.
 */
package com.torleto.app.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.torleto.app.R;
import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.preferences.PreferenceStore;

import vendor.sdk.startup.StartupInitializer;

public class MudraApplication extends Application {

	/**
	 * Stays null until onCreate has loaded the font asset.
	 */
	public static Typeface typeface = null;
	private static Context appContext = null;
	private Tracker mTracker;

	/**
	 * returns a global constant of the typeface of this application (source sans pro)
	 */
	public static Typeface getTypeface() {
		return typeface;
	}

	/**
	 * applies the typeface of source sans pro and the text color to the passed view hierarchy.
	 */
	public static void applyTypeface(View v) {
		try {
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				// Recurses into each child; only views that are TextViews and not groups get the
				// font and grey color.
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);

					applyTypeface(child);
				}
			} else if (v instanceof TextView) {
				((TextView) v).setTypeface(getTypeface());
				((TextView) v).setTextColor(Color.parseColor("#FF858585"));
			}
		} catch (Exception e) {
			// Each call has its own try, so a failure is printed and stops only this view's
			// subtree.
			e.printStackTrace();
		}
	}

	public synchronized void setAppOptOut(boolean optOut) {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		if (optOut) {
			analytics.setAppOptOut(true);
		} else {
			analytics.setAppOptOut(false);
		}
	}

	synchronized public Tracker getTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			// The stored opt-out, false by default, is applied before the tracker is created.
			boolean optOut = PreferenceStore.getBoolean(this, "privacyOptOut", false);
			if (optOut) {
				setAppOptOut(true);
			} else {
				setAppOptOut(false);
			}
			mTracker = analytics.newTracker(R.xml.global_tracker);
			mTracker.enableExceptionReporting(true);

		}
		return mTracker;
	}
	@Override
	public void onCreate() {
		super.onCreate();
	  long minSplashScreenTime = 1000L;
		long startTime = System.currentTimeMillis();


		StartupInitializer.initialize(this);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro-Regular.ttf");
		LanguageHelper.setupLanguageHelper(this);

		// Both reads go through the DbHandler singleton, and the results go to the static setters
		// of MudraList and CategoryHolder.
		MudraList.setAllMudras(DbHandler.getInstance(getApplicationContext()).getMudras());
		CategoryHolder.setCategories(DbHandler.getInstance(getApplicationContext()).getCategories());

		appContext = getApplicationContext();

		// keep the startup running for at least minSplashScreenTime
		final long runningTime = System.currentTimeMillis() - startTime;
		// For example, if the work above took 300 ms the thread sleeps 700 ms; if it took 1000 ms
		// or more, it does not sleep.
		final long splashScreenSleepTime = minSplashScreenTime - runningTime;
		if (splashScreenSleepTime > 0) {
			try {
				Thread.sleep(splashScreenSleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

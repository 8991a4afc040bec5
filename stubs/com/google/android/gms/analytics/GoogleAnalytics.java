/*
 * Stand-in for GoogleAnalytics of the Google Analytics SDK (not served): one instance per
 * application, holding the app-wide opt-out and making Trackers from a tracker XML resource
 * (<string name="ga_trackingId">). Nothing is sent anywhere; the Trackers keep their hits.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Context context;
	private boolean appOptOut = false;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext)
			instance = new GoogleAnalytics(appContext);
		return instance;
	}

	/** While set, Trackers drop every hit they are sent. */
	public void setAppOptOut(boolean optOut) {
		appOptOut = optOut;
	}

	public boolean getAppOptOut() {
		return appOptOut;
	}

	public Tracker newTracker(int configResId) {
		String trackingId = null;
		XmlResourceParser parser = context.getResources().getXml(configResId);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
				if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name")))
					trackingId = parser.nextText();
		} catch (XmlPullParserException | IOException e) {
			throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
		} finally {
			parser.close();
		}
		return new Tracker(this, trackingId);
	}
}

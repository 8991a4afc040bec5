/*
 * Stand-in for Tracker of the Google Analytics SDK (not served). Each hit sent is merged with the
 * tracker's fields (tracking id, screen name) and kept in memory, in order, for a run to read with
 * getHits(); hits sent while the app is opted out are dropped. Nothing leaves the device.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final GoogleAnalytics analytics;
	private final Map<String, String> fields = new HashMap<>();
	private final List<Map<String, String>> hits = new ArrayList<>();
	private boolean exceptionReporting = false;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		if (trackingId != null)
			fields.put("&tid", trackingId);
	}

	/** Screen name sent with every following hit. */
	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	public synchronized void send(Map<String, String> hit) {
		if (analytics.getAppOptOut())
			return;
		Map<String, String> merged = new HashMap<>(fields);
		merged.putAll(hit);
		hits.add(merged);
	}

	/** Sends an exception hit for each uncaught exception, then hands it to the previous handler. */
	public void enableExceptionReporting(boolean enable) {
		if (enable && !exceptionReporting) {
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable e) {
					if (exceptionReporting) {
						Map<String, String> hit = new HashMap<>();
						hit.put("&t", "exception");
						hit.put("&exd", e + " (@" + thread.getName() + ")");
						hit.put("&exf", "1");
						send(hit);
					}
					if (previous != null)
						previous.uncaughtException(thread, e);
				}
			});
		}
		exceptionReporting = enable;
	}

	/** The hits kept so far, oldest first. */
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<>(hits);
	}
}

/*
 * Checks what NotificationHelper.show leaves behind by reading it back through Robolectric
 * shadows: the notification posted to the NotificationManager, the intent wrapped in its content
 * PendingIntent, and the last wake lock the process created. The helper is built with the
 * application context and shown once, so every assertion is about that single call.
 */
package com.torleto.app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.torleto.app.activities.MeditationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** The alarm notification shows title and text, cancels itself on tap and opens the mudra's meditation. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

	@Test
	public void showsANotificationThatOpensTheMeditation() {
		Context context = RuntimeEnvironment.getApplication();
		// The final argument, 23, is the mudra id that the content intent must carry (asserted
		// below).
		new NotificationHelper(context, "Mudra time", "Tap to start", null, true, 23).show();

		// The shadow keeps posted notifications by id, so this expects show() to post under id 1;
		// a different id gives null here and a NullPointerException on the next line.
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("Mudra time", shadowOf(n).getContentTitle());
		assertEquals("Tap to start", shadowOf(n).getContentText());
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// getSavedIntent returns the Intent the PendingIntent was created from, so its component
		// and extras can be checked without firing it.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MeditationActivity.class.getName(), open.getComponent().getClassName());
		// Default 0 differs from the expected 23, so a missing extra fails instead of passing by
		// accident.
		assertEquals(23, open.getIntExtra("mudraId", 0));
		// getLatestWakeLock returns the most recently created wake lock in the process, so any
		// wake lock made after show() would be seen here instead.
		PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
		assertEquals("mudraScreenOn", shadowOf(screenOn).getTag());
	}
}

/*
 * Builds an auto-cancelling notification that opens MeditationActivity for a given mudra id. show
 * posts it and, if asked, briefly wakes the screen. The constructor does all the building and show
 * only posts, so one helper can be shown again.
 */
package com.torleto.app.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.torleto.app.R;
import com.torleto.app.activities.MeditationActivity;

public class NotificationHelper {

    private NotificationCompat.Builder builder;
    private Context context;
    private final Boolean keepScreenOn;

    public NotificationHelper(Context context, String title, String message, Uri audioSource, Boolean keepScreenOn, int mudraId) {
        this.context = context;
        this.keepScreenOn = keepScreenOn;
        builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.notification_icon);
        if(audioSource != null)
            builder.setSound(audioSource);
        builder.setAutoCancel(true);

        Intent intent = new Intent(context, MeditationActivity.class);
        intent.putExtra("mudraId", mudraId);

        // The time-based request code gives each PendingIntent its own identity, so an earlier
        // intent keeps its own mudraId extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int)System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);


    }

    public void show() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 1, so each show replaces any notification posted earlier under that
        // id.
        notificationManager.notify(1, builder.build());

        if(keepScreenOn)
        {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "mudraScreenOn");
            // The timeout releases the wake lock after 2000 ms without an explicit release call.
            wl.acquire(2000);
        }
    }

}

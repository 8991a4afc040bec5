/*
 * Runs when an alarm fires. It reads the mudra and sound ids from the start intent, shows a
 * notification for them, schedules the next alarms again and logs an analytics event, then stops
 * itself. Binding is not supported, since onBind returns null.
 */
package com.torleto.app.alarmclock;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torleto.app.R;
import com.torleto.app.helpers.NotificationHelper;
import com.torleto.app.model.AssetsManager;
import com.torleto.app.model.MudraApplication;

public class AlarmService extends Service {

    public static String TAG = AlarmService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Uri alarmSound = null;
        // These defaults apply when the intent is null or an extra is missing.
        int mudraId = 1; // default
        int alarmSoundId = 0; // 0 means no custom sound

        if(intent != null) {
            mudraId = intent.getIntExtra("mudraId", 1);
            alarmSoundId = intent.getIntExtra("alarmSound", 0);
        }

        // Get custom sound
        if(alarmSoundId != 0) {
            AssetsManager assetsManager = AssetsManager.getInstance(getApplicationContext());
            // Only a nonzero id gets a URI; the id is the sound spinner position saved with the
            // alarm. With id 0, alarmSound stays null when passed to the notification.
            alarmSound = assetsManager.getSoundUri(alarmSoundId);
        }

        // Handle Notification
        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext(),
                getResources().getString(R.string.notification_title),
                getResources().getString(R.string.notification_text),
                alarmSound, true, mudraId
        );
        notificationHelper.show();

        // Reset AlarmManager
        AlarmManagerHelper.setAlarms(this);

        /** Analytics **/
        MudraApplication application = (MudraApplication) getApplication();
        Tracker t = application.getTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory("Alarm")
                .setAction("Alarm ringing")
                .build()
        );

        // The work is done, so the service stops and the system does not restart it.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);

    }

}

package com.torleto.app.alarmclock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

/**
 * Hands the stored alarms to the system AlarmManager. Each alarm has one pending start of
 * AlarmService, which sets the alarms again when it fires.
 */
public class AlarmManagerHelper {

    /**
     * Schedules every enabled alarm at its next repeat day and time.
     */
    public static void setAlarms(Context context) {
        List<Alarm> alarms = new AlarmDatabaseHelper(context).getAllAlarms();
        if (alarms == null) return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Alarm alarm : alarms) {
            if (!alarm.enabled) continue;
            Calendar time = Calendar.getInstance();
            long now = time.getTimeInMillis();
            time.set(Calendar.HOUR_OF_DAY, alarm.hour);
            time.set(Calendar.MINUTE, alarm.minute);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            // From today up to the same weekday next week; repeat day 0 is Sunday
            for (int i = 0; i < 8; i++) {
                if (time.getTimeInMillis() > now && alarm.isRepeatDay(time.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY)) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), createPendingIntent(context, alarm));
                    break;
                }
                time.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    public static void cancelAlarms(Context context) {
        List<Alarm> alarms = new AlarmDatabaseHelper(context).getAllAlarms();
        if (alarms == null) return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Alarm alarm : alarms) {
            alarmManager.cancel(createPendingIntent(context, alarm));
        }
    }

    /**
     * The mudra is kept in mudraId and the sound spinner position in alarmSound.
     */
    private static PendingIntent createPendingIntent(Context context, Alarm alarm) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.putExtra("mudraId", alarm.mudraId);
        intent.putExtra("alarmSound", alarm.alarmSound);
        return PendingIntent.getService(context, (int) alarm.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

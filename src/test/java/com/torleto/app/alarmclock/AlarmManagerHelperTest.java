/*
 * Stores an enabled alarm that repeats on one day and a second alarm left at its defaults. It asks
 * AlarmManagerHelper to schedule and then cancel them, and checks the shadow AlarmManager in
 * between.
 */
package com.torleto.app.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** Enabled alarms are handed to the AlarmManager at their next repeat day and time, and cancelled again. */
@RunWith(RobolectricTestRunner.class)
public class AlarmManagerHelperTest {

	@Test
	public void schedulesEnabledAlarmsAtTheNextRepeatDayAndCancelsThem() {
		Context context = RuntimeEnvironment.getApplication();
		AlarmDatabaseHelper alarms = new AlarmDatabaseHelper(context);
		Alarm monday = new Alarm();
		monday.hour = 7;
		monday.minute = 30;
		monday.mudraId = 23;
		monday.alarmSound = 2;
		monday.enabled = true;
		// Index 1 is the only repeat day switched on; the asserts below expect it to fall on a
		// Monday.
		for (int day = 0; day < 7; day++) monday.setRepeatDay(day, day == 1);
		alarms.insertAlarm(monday);
		Alarm disabled = new Alarm();
		alarms.insertAlarm(disabled);

		AlarmManagerHelper.setAlarms(context);

		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarmManager.getScheduledAlarms();
		// Only one alarm is scheduled, so the alarm left at its defaults was skipped.
		assertEquals(1, scheduled.size());
		Calendar at = Calendar.getInstance();
		long now = at.getTimeInMillis();
		at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
		assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// The trigger must lie after now and at most 7 * 24 * 3600 * 1000 = 604,800,000 ms ahead,
		// at the next Monday 7:30.
		assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + 7 * 24 * 3600 * 1000L);
		// The PendingIntent must start AlarmService carrying the alarm's mudra and sound.
		Intent service = shadowOf(scheduled.get(0).operation).getSavedIntent();
		assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
		assertEquals(23, service.getIntExtra("mudraId", 0));
		assertEquals(2, service.getIntExtra("alarmSound", 0));

		AlarmManagerHelper.cancelAlarms(context);
		assertTrue(alarmManager.getScheduledAlarms().isEmpty());
	}
}

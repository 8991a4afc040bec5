/*
 * Drives the alarm page of ViewPagerActivity. Each test inserts alarms with AlarmDatabaseHelper
 * and shows page 2 through show(). It then toggles, clicks or long-presses a row and checks the
 * stored alarm, the alarms held by the shadow AlarmManager and the list. The tests rely on the
 * first inserted alarm getting id 1 and the second getting id 2.
 */
package com.torleto.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TimePicker;

import com.torleto.app.R;
import com.torleto.app.alarmclock.Alarm;
import com.torleto.app.alarmclock.AlarmDatabaseHelper;
import com.torleto.app.alarmclock.AlarmListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

/** The alarm list turns toggles, item clicks and confirmed long presses into stored and rescheduled alarms. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

	private ViewPagerActivity activity;
	private AlarmDatabaseHelper db;
	private ShadowAlarmManager alarmManager;
	/**
	 * Set by show(); row() reads it, so show() must run first.
	 */
	private ListView list;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		db = new AlarmDatabaseHelper(activity);
		alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private void show(Alarm... alarms) {
		for (Alarm alarm : alarms) db.insertAlarm(alarm);
		activity.viewPager.setCurrentItem(2);
		AlarmListFragment fragment = (AlarmListFragment) activity.getPageFragment(2);
		fragment.refreshAlarms();
		list = (ListView) fragment.getView().findViewById(R.id.alarmListView);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Alarm alarm(int hour, boolean enabled) {
		Alarm alarm = new Alarm();
		alarm.hour = hour;
		alarm.label = "Mudra";
		alarm.mudraId = 23;
		alarm.enabled = enabled;
		return alarm;
	}

	private View row(int position) {
		// getChildAt counts visible children only, so position matches the adapter position only
		// while the list is scrolled to its top.
		return list.getChildAt(position);
	}

	@Test
	public void toggleEditAndDeleteAreStoredAndRescheduled() {
		show(alarm(7, true));

		row(0).findViewById(R.id.alarm_item_toggle).performClick();
		assertFalse(db.getAlarm(1).enabled);
		// Disabling the only alarm leaves nothing scheduled; enabling it again schedules exactly
		// one.
		assertEquals(0, alarmManager.getScheduledAlarms().size());
		row(0).findViewById(R.id.alarm_item_toggle).performClick();
		assertEquals(1, alarmManager.getScheduledAlarms().size());

		row(0).performClick();
		// The row click adds the details fragment in a transaction; executing that transaction now
		// lets the time picker be found below.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		TimePicker time = (TimePicker) activity.findViewById(R.id.alarm_details_time_picker);
		assertEquals(7, (int) time.getCurrentHour());
		time.setCurrentHour(8);
		activity.findViewById(R.id.btnSaveAlarm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(8, db.getAlarm(1).hour);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarmManager.getScheduledAlarms().get(0).getTriggerAtMs());
		// The rescheduled trigger time is read back in local time to prove that the saved hour 8,
		// not 7, was used.
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));

		row(0).performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// getAllAlarms gives null, not an empty list, once no alarm is stored.
		assertNull(db.getAllAlarms());
		assertEquals(0, alarmManager.getScheduledAlarms().size());
		assertEquals(0, list.getCount());
	}

	@Test
	public void backFromAnUnchangedAlarmShowsTheAddButtonAgain() {
		show(alarm(7, true));
		row(0).performClick();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.onBackPressed();
		activity.getSupportFragmentManager().executePendingTransactions();
		// Leaving the details without saving restores the add button and hides the save button.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAddAlarm).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnSaveAlarm).getVisibility());
	}

	@Test
	public void deletingAnEnabledAlarmLeavesTheNextOneAsItWas() {
		show(alarm(7, true), alarm(9, false));

		row(0).performLongClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, db.getAllAlarms().size());
		// The disabled alarm 2 survives unchanged and, being disabled, leaves nothing scheduled in
		// the AlarmManager after alarm 1 is deleted.
		assertFalse(db.getAlarm(2).enabled);
		assertEquals(0, alarmManager.getScheduledAlarms().size());
	}
}

/*
 * Covers two parts of ViewPagerActivity. Switching pages changes which toolbar controls are shown
 * and records a screen view hit. The alarm page opens the details fragment, saves what its time
 * picker holds and closes the fragment again. Each test starts from a reset database and reads the
 * hits recorded by the application's Tracker.
 */
package com.torleto.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TimePicker;

import com.google.android.gms.analytics.Tracker;
import com.torleto.app.FreshState;
import com.torleto.app.R;
import com.torleto.app.alarmclock.Alarm;
import com.torleto.app.alarmclock.AlarmDatabaseHelper;
import com.torleto.app.alarmclock.AlarmDetailsFragment;
import com.torleto.app.alarmclock.AlarmListFragment;
import com.torleto.app.alarmclock.CustomSwitch;
import com.torleto.app.model.MudraApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Tabs switch with their toolbar buttons and screen hits; the alarm tab opens, saves and closes the details screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsAndAlarmDetailsTest {

	private ViewPagerActivity activity;
	private Tracker tracker;

	@Before
	public void start() throws Exception {
		// The reset comes before the activity is built, so the activity opens a fresh copy of the
		// database and counts as a first start.
		FreshState.reset();
		activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		tracker = ((MudraApplication) activity.getApplication()).getTracker();
	}

	@Test
	public void switchingTabsShowsTheTabsToolbarAndTracksTheScreen() {
		// first start: the language dialog is added at once
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("languageFragment"));

		activity.viewPager.setCurrentItem(3);
		assertEquals(View.VISIBLE, activity.languageButton.getVisibility());
		assertEquals(View.GONE, activity.categorySpinner.getVisibility());
		// &cd and &t are the screen name and hit type of an analytics hit; page 3 records About as
		// a screenview.
		assertEquals("About", lastHit().get("&cd"));
		assertEquals("screenview", lastHit().get("&t"));

		activity.viewPager.setCurrentItem(0);
		assertEquals(View.GONE, activity.languageButton.getVisibility());
		assertEquals(View.VISIBLE, activity.categorySpinner.getVisibility());
		assertEquals("Mudras", lastHit().get("&cd"));
	}

	@Test
	public void addingAnAlarmOpensTheDetailsAndSavingStoresItAndGoesBack() {
		activity.viewPager.setCurrentItem(2);
		FragmentManager fm = activity.getSupportFragmentManager();
		AlarmListFragment list = (AlarmListFragment) activity.getPageFragment(2);
		list.addAlarmButton.performClick();
		// Runs the transaction that the add button queued, so the details fragment can be found by
		// its tag.
		fm.executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		AlarmDetailsFragment details = (AlarmDetailsFragment) fm.findFragmentByTag("alarmDetailsFragment");
		assertNotNull(details);
		// While the details are open, the save button is shown.
		assertEquals(View.VISIBLE, list.saveAlarmButton.getVisibility());

		// a layout that sets android:checked gets that state
		assertFalse(new CustomSwitch(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.checked, "false").build()).isChecked());

		TimePicker time = (TimePicker) details.getView().findViewById(R.id.alarm_details_time_picker);
		time.setCurrentHour(6);
		time.setCurrentMinute(45);
		list.saveAlarmButton.performClick();
		// Executing the pending transaction makes the removal of the details fragment visible to
		// findFragmentByTag.
		fm.executePendingTransactions();

		assertNull(fm.findFragmentByTag("alarmDetailsFragment"));
		assertEquals(View.VISIBLE, list.addAlarmButton.getVisibility());
		List<Alarm> alarms = new AlarmDatabaseHelper(activity).getAllAlarms();
		assertEquals(1, alarms.size());
		assertEquals(6, alarms.get(0).hour);
		assertEquals(45, alarms.get(0).minute);
		// &ea is the event action of the last hit, recorded when the alarm was stored.
		assertEquals("Alarm created", lastHit().get("&ea"));
	}

	private Map<String, String> lastHit() {
		List<Map<String, String>> hits = tracker.getHits();
		// Throws if the tracker has not recorded any hit yet.
		return hits.get(hits.size() - 1);
	}
}

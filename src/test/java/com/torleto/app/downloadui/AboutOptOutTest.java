/*
 * Checks that unticking the analytics box on the about page stores the opt-out flag and that the
 * tracker then records no further hits, and that ticking it again clears the flag and records an
 * opt-in event.
 */
package com.torleto.app.downloadui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.torleto.app.FreshState;
import com.torleto.app.R;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Unticking the about page's analytics box stores the opt-out and stops hits; ticking it again resumes them. */
@RunWith(RobolectricTestRunner.class)
public class AboutOptOutTest {

	@Test
	public void theOptOutBoxIsStoredAndStopsTracking() throws Exception {
		FreshState.reset();
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		Tracker tracker = ((MudraApplication) activity.getApplication()).getTracker();
		CheckBox box = (CheckBox) activity.getPageFragment(3).getView().findViewById(R.id.privacy_optout);
		// A ticked box means tracking is on when the state is fresh.
		assertTrue(box.isChecked());

		box.performClick();
		// The default is false here and true at the second check, so each assertion can only pass
		// if a value was actually stored.
		assertTrue(PreferenceStore.getBoolean(activity, "privacyOptOut", false));
		int kept = tracker.getHits().size();
		// The opt-out event itself is still recorded as the last hit before tracking stops.
		assertEquals("Opt-out", tracker.getHits().get(kept - 1).get("&ea"));
		tracker.send(new HitBuilders.EventBuilder().setCategory("Alarm").setAction("Alarm ringing").build());
		// An unchanged hit count shows the event sent after opting out was dropped.
		assertEquals(kept, tracker.getHits().size());

		box.performClick();
		assertEquals(false, PreferenceStore.getBoolean(activity, "privacyOptOut", true));
		// The opt-in event lands at index kept, right after the last hit recorded before opting
		// out.
		assertEquals("Opt-in", tracker.getHits().get(kept).get("&ea"));
	}
}

/*
 * Opens the select dialog for mudra 5 twice, once pressing the audio button and once the video
 * button, and checks the activity started each time and the extras passed with it. The shared
 * helper also checks the dialog title and that the dialog is gone after the press.
 */
package com.torleto.app.downloadui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.activities.LibmediaActivity;
import com.torleto.app.activities.MeditationActivity;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The select dialog for a mudra starts the audio meditation or the video and closes. */
@RunWith(RobolectricTestRunner.class)
public class MeditationSelectDialogTest {

	@Test
	public void audioOpensTheMeditationAndVideoThePlayer() {
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		Mudra mudra = MudraList.findById(5);
		// The path only has to match the extra passed to the player; no file is created for it.
		mudra.setVideoPath(activity.getFilesDir() + "/mudra5.mp4");

		choose(activity, mudra, R.id.btnPlayAudio);
		Intent audio = shadowOf(activity).getNextStartedActivity();
		assertEquals(MeditationActivity.class.getName(), audio.getComponent().getClassName());
		// The default 0 makes a missing extra fail against the expected id 5.
		assertEquals(5, audio.getIntExtra("mudraId", 0));

		choose(activity, mudra, R.id.btnPlayVideo);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(LibmediaActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(mudra.getVideoPath(), video.getStringExtra("videoPath"));
		assertEquals(5, video.getIntExtra("mudraId", 0));
		assertEquals(mudra.getTitle(), video.getStringExtra("mudraTitle"));
	}

	private static void choose(ViewPagerActivity activity, Mudra mudra, int button) {
		// Shows the dialog again on each call, since the previous press closed it.
		activity.showMeditationDetail(mudra);
		// The dialog fragment is added in a transaction, so the looper must be idled before it can
		// be found by tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("meditationSelectFragment");
		assertEquals(mudra.getTitle(), ((TextView) dialog.getDialog().findViewById(R.id.meditation_title)).getText().toString());
		dialog.getDialog().findViewById(button).performClick();
		// Idling again lets the dismissal commit so the null check below sees the fragment
		// removed.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("meditationSelectFragment"));
	}
}

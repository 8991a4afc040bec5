/*
 * Opens MeditationActivity in two ways, from the start button of the tab screen and from the alarm
 * notification, and checks the title and the players. Media plays for a fixed one second, set
 * before each test, so the sequence of voices can be run by advancing the main looper's clock.
 */
package com.torleto.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.alarmclock.AlarmService;
import com.torleto.app.model.AssetsManager;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The meditation screen, opened from the Meditation tab and from the alarm notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MeditationTest {

	@Before
	public void playableMedia() {
		// Robolectric decodes no media: every source plays for one second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private MeditationActivity open(Intent intent) {
		// Fails early if the started intent does not name MeditationActivity, before building the
		// activity from it.
		assertEquals(MeditationActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MeditationActivity.class, intent).setup().get();
	}

	private static String title(MeditationActivity meditation) {
		return ((TextView) meditation.findViewById(R.id.meditation_view_title)).getText().toString();
	}

	@Test
	public void meditationFromTabPlaysVoicesOverAtmo() {
		Context app = RuntimeEnvironment.getApplication();
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Mudra mudra = MudraList.getMudrasSkippingFirstThree().get(0);
		SQLiteDatabase shared = DbHandler.getInstance(app).getReadableDatabase();
		DbHandler.getInstance(app).insertAtmo(mudra.getAtmoId(), app.getFilesDir() + "/soundbett.mp3");
		// insertAtmo must leave open the database taken from getReadableDatabase, since both calls
		// go through DbHandler.getInstance. The atmo sound is then expected to loop under the
		// voices.
		assertTrue(shared.isOpen());

		activity.findViewById(R.id.btnStartMeditation).performClick();
		MeditationActivity meditation = open(shadowOf(activity).getNextStartedActivity());

		assertEquals(mudra.getTitle(), title(meditation));
		assertTrue(meditation.atmoPlayer.isLooping() && meditation.atmoPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(app, AssetsManager.getInstance(app).getVoiceUri(1)), shadowOf(meditation.voicePlayer).getDataSource());
		// the four voices follow each other, then the meditation ends
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Each voice lasts one second, so five seconds are enough for all four to finish; voiceNr
		// then stands at 5, one past the last voice.
		assertEquals(5, meditation.voiceNr);
		assertTrue(meditation.isFinishing());
	}

	@Test
	public void alarmNotificationOpensMeditation() throws Exception {
		Mudra mudra = MudraList.findById(5);
		// startCommand(0, 1) delivers the intent with no flags and start id 1.
		AlarmService service = Robolectric.buildService(AlarmService.class, new Intent().putExtra("mudraId", 5)).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf()); // not restarted to show the notification again

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Sends the content intent of notification id 1, as a tap on the notification would.
		shadowOf(nm).getNotification(1).contentIntent.send();
		MeditationActivity meditation = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		assertEquals(mudra.getTitle(), title(meditation));
		// When the meditation is opened from the alarm, no atmo player is created.
		assertNull(meditation.atmoPlayer);
	}
}

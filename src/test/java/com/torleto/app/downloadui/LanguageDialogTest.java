/*
 * Covers both paths into the language dialog. On a fresh start the dialog is shown at once;
 * choosing German stores the locale, finishes the activity and starts a replacement that shows
 * German text and no dialog. Opened from the toolbar with the delete and re-download boxes ticked,
 * it removes videos of the other language and opens the downloader without restarting.
 */
package com.torleto.app.downloadui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torleto.app.FreshState;
import com.torleto.app.R;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.model.DbHandler;
import com.torleto.app.preferences.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The language dialog: picking Deutsch restarts the app in German; from the toolbar it also deletes and re-downloads content. */
@RunWith(RobolectricTestRunner.class)
public class LanguageDialogTest {

	@Before
	public void freshDatabase() throws Exception {
		// Every test starts with no stored language, so the dialog appears on first launch unless
		// a test sets the flag itself.
		FreshState.reset();
	}

	@Test
	public void pickingDeutschStoresItAndRestartsInGerman() {
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		View dialog = activity.getSupportFragmentManager().findFragmentByTag("languageFragment").getView();
		dialog.findViewById(R.id.radio_german).performClick();
		dialog.findViewById(R.id.btnSelectLanguage).performClick();

		assertTrue(activity.isFinishing());
		assertEquals("de", PreferenceStore.getString(activity, "locale", "en"));
		// The activity is rebuilt from the intent it started, as the restart would do.
		ViewPagerActivity restarted = Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("Konto: anmelden / abmelden", ((TextView) restarted.findViewById(R.id.fixedFooter)).getText().toString());
		// With a language now chosen, the restarted activity does not show the dialog again.
		assertNull(restarted.getSupportFragmentManager().findFragmentByTag("languageFragment"));
		assertEquals("Komplettpaket", restarted.getMudraListFragment().getAdapter().getItem(0).getTitle());
	}

	@Test
	public void fromTheToolbarItDeletesOtherLanguageVideosAndReDownloads() throws Exception {
		// Marking a language as chosen keeps the dialog from opening at launch, so it can only
		// come from the toolbar button.
		PreferenceStore.setBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "languageSelected", true);
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		File german = new File(activity.getFilesDir(), "anjali_de.mp4");
		assertTrue(german.createNewFile());
		// Records a German video for mudra 1; this is the file the dialog is expected to remove.
		DbHandler.getInstance(activity).updateMudraVideoPath(1, german.getPath(), "de");

		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
		// The language button is expected to be visible only once page 3 is current.
		View button = activity.findViewById(R.id.toolbar_btn_language);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		FragmentManager fm = activity.getSupportFragmentManager();
		View dialog = fm.findFragmentByTag("languageFragment").getView();
		dialog.findViewById(R.id.checkbox_delete_old_content).performClick();
		dialog.findViewById(R.id.checkbox_redownload).performClick();
		dialog.findViewById(R.id.btnSelectLanguage).performClick(); // English stays
		shadowOf(Looper.getMainLooper()).idle();

		// Keeping English does not restart the activity, unlike choosing a new language.
		assertFalse(activity.isFinishing());
		assertFalse(german.exists());
		assertTrue(DbHandler.getInstance(activity).getVideoPaths("de").isEmpty());
		assertNull(fm.findFragmentByTag("languageFragment"));
		// Ticking re-download opens the downloader fragment in place of the language dialog.
		assertNotNull(fm.findFragmentByTag("mudraDownloaderFragment"));
	}
}

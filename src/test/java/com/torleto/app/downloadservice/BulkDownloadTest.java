/*
 * Runs the download dialogs against a ContentHost that serves files from a temporary folder. setUp
 * resets shared state, loads the database's mudras into MudraList, sets the languageSelected
 * preference, reports ample storage and starts the host. stopHost stops the host and clears the
 * download interrupt flag. Each test makes the files it needs, drives network changes through
 * network() and runs queued DownloadService intents itself with runDownloads(). It then checks
 * stored paths, list indicators, dialog texts, toasts or result codes.
 */
package com.torleto.app.downloadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleto.app.FreshState;
import com.torleto.app.R;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.downloadui.DownloadFragment;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;
import com.torleto.app.preferences.PreferenceStore;
import com.torleto.stubs.ContentHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bulk download dialogs (FreeContentFragment, MudraDownloadFragment) against the content host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BulkDownloadTest {

	/**
	 * A new folder is made for each test, and the content host serves files from its root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ContentHost host;
	private final Application app = RuntimeEnvironment.getApplication();
	private DbHandler db;

	@Before
	public void setUp() throws Exception {
		FreshState.reset();
		db = DbHandler.getInstance(app);
		MudraList.setAllMudras(db.getMudras());
		PreferenceStore.put(app, "languageSelected", true);
		// With ShadowStatFs's 4096-byte blocks, 100000 available blocks come to about 390 MB,
		// enough for any download here.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		host = ContentHost.start(folder.getRoot());
	}

	@After
	public void stopHost() {
		host.stop();
		DownloadService.clearInterrupted(); // a cancel or exit leaves it set until the service stops
	}

	/** Sets the active network (null: none) and broadcasts the change as the system does. */
	private void network(Integer type) {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == null ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		// Changing the shadow alone notifies no one, so the test sends the connectivity broadcast
		// and idles the main looper to deliver it.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the next (max) queued DownloadService intents in order on one service, as the IntentService does. */
	private void runDownloads(int max) {
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		Intent intent;
		// max is checked before the queue is read, so at most max intents are taken; intents for
		// other services are taken and dropped, and they count toward max too.
		while (max-- > 0 && (intent = shadowOf(app).getNextStartedService()) != null) {
			if (!intent.getComponent().getClassName().equals(DownloadService.class.getName())) continue;
			service.get().onHandleIntent(intent);
			// Idles after each intent so that the results it posted reach the dialogs before the
			// next intent runs.
			shadowOf(Looper.getMainLooper()).idle();
		}
		service.destroy(); // queue done: the service stops, which clears the interrupt flag
	}

	/** The indicator the mudra tab's list shows at this position. */
	private static int indicator(ViewPagerActivity activity, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.getMudraListFragment().getListView();
		// Child views are indexed from the first visible row, hence the subtraction from the
		// adapter position.
		ImageView view = (ImageView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(R.id.mudraIndicator);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static String text(DownloadFragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	private boolean stored(String path) {
		// File.length() is 0 for a missing file, so this holds only for a file of the 2048 bytes
		// the tests put on the host.
		return path != null && new File(path).length() == 2048;
	}

	@Test
	public void freeContentLoadsAllMudrasAndOnResumeTheCatalog() throws Exception {
		for (Mudra m : MudraList.getAllMudras()) ContentHost.makeFile(folder.getRoot(), m.getFileUrl(), 2048);
		// Every file named by the download catalog is served as well.
		for (String url : DownloadCatalog.buildParcel(app).getFileNames()) ContentHost.makeFile(folder.getRoot(), url, 2048);
		PreferenceStore.put(app, "redownloadMudras", true);
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		DownloadFragment fragment = (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag("freeContentLoaderFragment");
		assertEquals(R.drawable.mudra_indicator_download, indicator(activity, 1));

		network(ConnectivityManager.TYPE_WIFI); // queues the mudras
		network(null);
		assertEquals("You are offline. Please connect to the internet.", text(fragment, R.id.download_description));
		network(ConnectivityManager.TYPE_MOBILE); // rebuilt from the catalog: intros, free mudras, atmos
		// The same dialog text switches with the network type: first offline, then mobile data
		// with the size of the whole download.
		assertEquals("You are on mobile data. The download has 80 MB.", text(fragment, R.id.download_description));
		fragment.getView().findViewById(R.id.btnDownloadVideo).performClick();
		// 100 is only an upper bound; the loop ends once the queue is empty.
		runDownloads(100);

		for (Mudra m : MudraList.getAllMudras()) assertTrue(stored(db.getMudraVideoPath(m.getId())) && m.hasVideo());
		// Three intro videos and four atmos must be stored, besides every mudra.
		for (int i = 1; i <= 3; i++) assertTrue(stored(db.getIntroVideoPath(i)));
		for (int i = 1; i <= 4; i++) assertTrue(stored(db.getAtmoPath(i)));
		assertEquals(R.drawable.mudra_indicator_play, indicator(activity, 1));
		assertEquals("All mudras downloaded", text(fragment, R.id.thumbImageProgressBarText));
		// The redownload request set before the start is cleared once everything is done.
		assertFalse(PreferenceStore.get(app, "redownloadMudras", true));
	}

	private DownloadFragment loginWithDownloader(ViewPagerActivity activity) {
		activity.findViewById(R.id.fixedFooter).performClick();
		// Answers the login activity started by the footer with result code 6; the downloader
		// dialog is then looked up by its tag.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 6, new Intent());
		return (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag("mudraDownloaderFragment");
	}

	@Test
	public void loginWithDownloaderLoadsEveryOwnedMudra() throws Exception {
		db.markMudraOwned(2);
		// Files exist only for mudras 1, 2 and 23, and mudra 5 is expected to stay without a path.
		for (int id : new int[] {1, 2, 23}) ContentHost.makeFile(folder.getRoot(), MudraList.findById(id).getFileUrl(), 2048);
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		activity.showDownloadFragment(2); // a single download closed first leaves the interrupt flag set
		shadowOf(Looper.getMainLooper()).idle();
		activity.getSupportFragmentManager().findFragmentByTag("downloadFragment").getView().findViewById(R.id.download_btn_close).performClick();
		DownloadFragment fragment = loginWithDownloader(activity);
		network(ConnectivityManager.TYPE_WIFI);
		runDownloads(100);

		for (int id : new int[] {1, 2, 23}) assertTrue(stored(db.getMudraVideoPath(id)) && MudraList.findById(id).hasVideo());
		assertNull(db.getMudraVideoPath(5));
		assertEquals(R.drawable.mudra_indicator_play, indicator(activity, 1));
		assertEquals("All mudras downloaded", text(fragment, R.id.thumbImageProgressBarText));
	}

	@Test
	public void cancelStopsTheQueueAndDropsTheFileInFlight() throws Exception {
		for (int id : new int[] {1, 23}) ContentHost.makeFile(folder.getRoot(), MudraList.findById(id).getFileUrl(), 2048);
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		DownloadFragment fragment = loginWithDownloader(activity);
		network(ConnectivityManager.TYPE_WIFI);
		// Exactly one queued intent runs, so mudra 1 is stored and the click below stops the queue
		// before mudra 23.
		runDownloads(1);
		fragment.getView().findViewById(R.id.btnDownloadVideo).performClick();
		runDownloads(100);
		assertTrue(stored(db.getMudraVideoPath(1)));
		assertNull(db.getMudraVideoPath(23));
		assertFalse(fragment.isAdded());
		assertEquals("Download cancelled", ShadowToast.getTextOfLatestToast());

		// cancelled while reading: the partial file goes, the caller hears 1003
		File big = ContentHost.makeFile(folder.getRoot(), MudraList.findById(23).getFileUrl(), 64 * 1024);
		final List<Integer> codes = new ArrayList<Integer>();
		Intent intent = new Intent().putExtra("downloadUrl", MudraList.findById(23).getFileUrl()).putExtra("videoId", 23)
				.putExtra("checkConnection", false).putExtra("resultReceiver", new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						codes.add(resultCode);
						// Setting the interrupt flag on 1002 makes the service stop while reading
						// the 64 KB file, so the sequence ends with 1003.
						if (resultCode == 1002) DownloadService.setInterrupted();
					}
				});
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		service.get().onHandleIntent(intent);
		service.destroy();
		assertEquals(Arrays.asList(1004, 1000, 1002, 1003), codes);
		// No file from the partial download remains in the app's files directory under the host
		// file's name.
		assertFalse(new File(app.getFilesDir(), big.getName()).exists());
	}

	@Test
	public void lowSpaceOffersOnlyExit() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000); // 4000 KB free, mudra 2 has 4.8 MB
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		activity.showDownloadFragment(2);
		shadowOf(Looper.getMainLooper()).idle();
		DownloadFragment fragment = (DownloadFragment) activity.getSupportFragmentManager().findFragmentByTag("downloadFragment");
		// 4000 KB free is about 3.9 MB and 4.8 MB are needed; the text shows both rounded down, to
		// 3 and 4.
		assertEquals("Not enough storage: 3 MB free, 4 MB needed.", text(fragment, R.id.download_description));
		network(ConnectivityManager.TYPE_WIFI); // no connectivity listener: nothing starts
		assertNull(shadowOf(app).getNextStartedService());
		fragment.getView().findViewById(R.id.btnDownloadVideo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The only button left closes the dialog.
		assertFalse(fragment.isAdded());
	}
}

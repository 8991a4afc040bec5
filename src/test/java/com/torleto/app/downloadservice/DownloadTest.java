/*
 * Drives a video download end to end through the download dialog, then drives the download service
 * directly with several failure setups. A content host is started on a temporary folder before
 * each test and stopped after it, so every test gets its own served files. The first test clicks
 * download, answers the sync service's broadcast, feeds progress reports into the dialog's result
 * receiver and then runs the queued download intent on the test thread. The second test builds its
 * own intents and records the result codes the service sends back, in order.
 */
package com.torleto.app.downloadservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.activities.LibmediaActivity;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Downloads from the content host stand-in (DownloadFragment -> DownloadService).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ContentHost host;

	@Before
	public void startHost() throws Exception {
		// The host serves files placed under the rule's folder, so it must start after the folder
		// exists and is torn down with it.
		host = ContentHost.start(folder.getRoot());
	}

	@After
	public void stopHost() {
		host.stop();
	}

	/**
	 * Pulls started-service intents until one targets the given class; intents for other services
	 * are dropped from the queue, so a later call cannot see them.
	 */
	private static Intent nextService(Class<?> service) {
		Intent intent;
		do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		while (!intent.getComponent().getClassName().equals(service.getName()));
		return intent;
	}

	@Test
	public void downloadStoresPathAndOpensPlayer() throws Exception {
		Mudra mudra = MudraList.findById(1);
		// The served file is 6000 bytes, and the final assertion compares the stored copy against
		// it byte for byte.
		File served = ContentHost.makeFile(folder.getRoot(), mudra.getFileUrl(), 6000);
		// Registers ample free space for the data directory so a storage check cannot block the
		// download.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		activity.showDownloadFragment(1);
		// Idling the main looper lets the fragment transaction commit before the fragment is
		// looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();

		activity.getSupportFragmentManager().findFragmentByTag("downloadFragment").getView().findViewById(R.id.btnDownloadVideo).performClick();
		// DfSyncService answers the session request (action 7) with 14
		nextService(com.torleto.app.syncmanager.DfSyncService.class);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.torleto.app.dfsyncmanager.result")
				.putExtra("com.torleto.app.dfsyncmanager.resultcode", 14));
		shadowOf(Looper.getMainLooper()).idle();
		// The download request only appears once the session broadcast has been handled, which is
		// why the looper is idled first.
		Intent download = nextService(DownloadService.class);
		View dialog = activity.getSupportFragmentManager().findFragmentByTag("downloadFragment").getView();
		// The dialog's receiver is taken from the intent, so reports sent here reach the same code
		// the service would call.
		ResultReceiver progress = download.getParcelableExtra("resultReceiver");
		Bundle report = new Bundle();
		report.putInt("bytesTransfered", 3000); // KB
		report.putInt("totalBytes", 6000);
		progress.send(1002, report);
		shadowOf(Looper.getMainLooper()).idle();
		// The expected text shows both KB counts cut to whole megabytes, 3000 to 2 and 6000 to 5,
		// while the percentage is 3000 * 100 / 6000 = 50.
		assertEquals(3000, ((ProgressBar) dialog.findViewById(R.id.downloadProgressBar)).getProgress());
		assertEquals("2 / 5 MB (50%)", ((TextView) dialog.findViewById(R.id.thumbImageProgressBarText)).getText().toString());
		report.putInt("totalBytes", 0); // the host sent no length
		// No assertion follows, so this only checks that a zero total passes through the progress
		// handler without an exception.
		progress.send(1002, report);
		shadowOf(Looper.getMainLooper()).idle();
		// onHandleIntent is called directly so the whole download finishes on this thread before
		// the database and started activity are checked.
		Robolectric.buildService(DownloadService.class, download).create().get().onHandleIntent(download);
		shadowOf(Looper.getMainLooper()).idle();

		String path = DbHandler.getInstance(activity).getMudraVideoPath(1);
		assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(new File(path).toPath()));
		// A completed download is expected to open the player with the stored path.
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(LibmediaActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(path, player.getStringExtra("videoPath"));
	}

	/**
	 * With a null handler the receiver's callback runs on the sending thread, so the list is
	 * complete when onHandleIntent returns.
	 */
	private List<Integer> run(String url) {
		final List<Integer> codes = new ArrayList<Integer>();
		Intent intent = new Intent().putExtra("downloadUrl", url).putExtra("videoId", 2)
				.putExtra("resultReceiver", new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						codes.add(resultCode);
					}
				});
		Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
		return codes;
	}

	@Test
	public void failuresAnswerTheirCodes() throws Exception {
		// The file for mudra 2 is not yet on the host, so the first run fails at the request.
		String url = MudraList.findById(2).getFileUrl();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// not on the host: 404
		assertEquals(Arrays.asList(1004, 1000, 1005), run(url));

		ContentHost.makeFile(folder.getRoot(), url, 3000);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// mobile data without permission: paused before any byte
		assertEquals(Arrays.asList(1004, 1008), run(url));

		// With no active network the service answers one code only and tries nothing else.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(Arrays.asList(1007), run(url));
	}
}

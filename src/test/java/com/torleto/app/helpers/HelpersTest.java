/*
 * Calls the helper classes directly. It checks that encryption round-trips and differs between
 * calls, how URL and class names are split, the crash report built for a thrown exception, a TLS
 * connection to a local HTTPS server after the trust managers are set, and that cleaning removes
 * only content of the language that is not current.
 */
package com.torleto.app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ApplicationErrorReport;
import android.content.Intent;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.torleto.app.FreshState;
import com.torleto.app.downloadservice.ContentCleaner;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.HttpClientFactory;
import com.torleto.stubs.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

/** The helpers with public calls: crypto round trip, URL names, crash report, TLS factory, removal of other-language content. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void cryptoRoundTripsWithFreshSaltAndIv() throws Exception {
		String once = CryptoHelper.encrypt("secret", "Grüße, mudra 23");
		// The encrypted string holds three parts separated by ']'.
		assertEquals(3, once.split("]").length);
		// Encrypting the same text twice gives different output, so each call adds its own random
		// input.
		assertNotEquals(once, CryptoHelper.encrypt("secret", "Grüße, mudra 23"));
		assertEquals("Grüße, mudra 23", CryptoHelper.decrypt("secret", once));
	}

	@Test
	public void classNameUtilsSplitsUrlsAndClassNames() {
		// For a URL the call returns only the last path segment.
		assertEquals("mudra_01.mp4", ClassNameUtils.getPackageAndSimpleName("https://dsp.content-host.example/videos/mudra_01.mp4"));
		assertEquals("image_name.ext", ClassNameUtils.getFileName("assets/image_name.ext"));
		assertEquals("HelpersTest", ClassNameUtils.getSimpleName(HelpersTest.class.getName()));
	}

	@Test
	public void crashReportNamesTheThrowingFrame() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CrashReporter.onSendingCrash(activity, new IllegalStateException("no video"));

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_APP_ERROR, sent.getAction());
		ApplicationErrorReport report = sent.getParcelableExtra(Intent.EXTRA_BUG_REPORT);
		assertEquals(activity.getPackageName(), report.packageName);
		assertEquals(ApplicationErrorReport.TYPE_CRASH, report.type);
		assertEquals("IllegalStateException", report.crashInfo.exceptionClassName);
		assertEquals("no video", report.crashInfo.exceptionMessage);
		// The throw frame is this test method, because the exception is created here rather than
		// thrown from deeper code.
		assertEquals(HelpersTest.class.getName(), report.crashInfo.throwClassName);
		assertEquals("crashReportNamesTheThrowingFrame", report.crashInfo.throwMethodName);
	}

	@Test
	public void useDefaultTrustManagersFetchesOverTheDefaultTrustStore() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL below.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(AccountServer.serverContext()));
		// A 204 with length -1 sends no body, so the response code alone ends the exchange.
		server.createContext("/", exchange -> { exchange.sendResponseHeaders(204, -1); exchange.close(); });
		server.start();
		try {
			HttpsURLConnection con = (HttpsURLConnection) new URL("https://localhost:" + server.getAddress().getPort() + "/").openConnection();
			HttpClientFactory.useDefaultTrustManagers(null, con);
			// The connection gets its own socket factory rather than keeping the process default.
			assertNotEquals(HttpsURLConnection.getDefaultSSLSocketFactory(), con.getSSLSocketFactory());
			// Reaching 204 means the TLS handshake with the local server's certificate succeeded
			// using the factory just set.
			assertEquals(204, con.getResponseCode());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void contentCleanerDeletesOnlyTheOtherLanguage() throws Exception {
		FreshState.reset();
		Application app = RuntimeEnvironment.getApplication();
		DbHandler db = DbHandler.getInstance(app);
		File de = new File(app.getFilesDir(), "de.mp4"), en = new File(app.getFilesDir(), "en.mp4");
		File introDe = new File(app.getFilesDir(), "intro_de.mp4");
		assertTrue(de.createNewFile() && en.createNewFile() && introDe.createNewFile());
		db.updateMudraVideoPath(1, de.getPath(), "de");
		// Mudra 1 gets a video path for each language, so the cleaner has to pick between them.
		db.updateMudraVideoPath(1, en.getPath(), "en");
		// The intro path is recorded while German is current and English is set again afterwards,
		// so English is the language kept.
		LanguageHelper.setLanguage(app, "de");
		db.updateIntroVideoPath(1, introDe.getPath());
		LanguageHelper.setLanguage(app, "en");

		ContentCleaner.deleteOtherLanguageMudras(app);
		ContentCleaner.deleteOtherLanguageIntros(app);

		// Both German files are deleted from disk, not just removed from the database.
		assertFalse(de.exists() || introDe.exists());
		assertTrue(en.exists());
		assertTrue(db.getVideoPaths("de").isEmpty());
		// The English path is the only one left for English, so the cleaner did not touch the
		// current language.
		assertEquals(Arrays.asList(en.getPath()), db.getVideoPaths("en"));
		assertNull(db.getIntroVideoPathForLanguage(1, "de"));
	}
}

/*
 * Drives the login and registration screens and DfSyncService together against a local
 * AccountServer that is started before and stopped after each test. Activities are built with
 * Robolectric and clicked through. Each service the activity started is then run synchronously by
 * run(), which returns the result broadcasts it sent as strings of the form "code" or "code
 * extra". Tests compare those codes, the activity's result code, stored preferences and owned ids
 * in DbHandler. The order within a test matters, because the server keeps registrations and
 * sessions between calls.
 */
package com.torleto.app.syncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.torleto.app.FreshState;
import com.torleto.app.R;
import com.torleto.app.activities.DfLoginActivity;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.MudraList;
import com.torleto.app.model.RegisterForm;
import com.torleto.app.preferences.PreferenceStore;
import com.torleto.stubs.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DfLoginActivity and DfSyncService against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One entry per result broadcast: the result code, followed by a space and the extra data when
	 * there is any, e.g. "13 5".
	 */
	private final List<String> results = new ArrayList<String>();
	private AccountServer server;
	private DbHandler db;

	@Before
	public void setUp() throws Exception {
		// Resets shared state before DbHandler and MudraList are set up, so owned ids start at the
		// free mudras.
		FreshState.reset();
		db = DbHandler.getInstance(app);
		MudraList.setAllMudras(db.getMudras());
		server = AccountServer.start();
		// The receiver only hears LocalBroadcastManager broadcasts with the service's result
		// action. It records -1 when the result code extra is missing.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String extra = intent.getStringExtra("com.torleto.app.dfsyncmanager.extradata");
				results.add(intent.getIntExtra("com.torleto.app.dfsyncmanager.resultcode", -1) + (extra == null ? "" : " " + extra));
			}
		}, new IntentFilter("com.torleto.app.dfsyncmanager.result"));
	}

	@After
	public void tearDown() {
		// Stops the server so the next test's AccountServer.start begins with no registered users
		// or sessions.
		server.stop();
	}

	/** Runs the service on an intent and returns the results it broadcast. */
	private List<String> run(Intent intent) {
		// Emptied first so the returned list holds only this run's broadcasts.
		results.clear();
		// handleIntent runs the service's work on the test thread, so the call returns only once
		// the service has finished.
		Robolectric.buildIntentService(DfSyncService.class, intent).create().handleIntent();
		// LocalBroadcastManager delivers through a handler on the main looper, so receivers run
		// only once that looper is idled. Without this the list would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		// A copy, so the next run's clear() does not empty a list a test is still comparing.
		return new ArrayList<String>(results);
	}

	private List<String> runStarted() {
		// Takes the next service intent that an activity started, in start order, and runs it as
		// run() does.
		return run(shadowOf(app).getNextStartedService());
	}

	private Intent action(int action) {
		// The int extra "action" picks the service's operation; login() below uses 2 with the user
		// name and password as extras.
		return new Intent(app, DfSyncService.class).putExtra("action", action);
	}

	private Intent login(String email, String password) {
		return action(2).putExtra("userName", email).putExtra("userPass", password);
	}

	private static void type(DfLoginActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void loginWithEmptyFieldsWarns() {
		DfLoginActivity activity = Robolectric.buildActivity(DfLoginActivity.class).setup().get();
		type(activity, R.id.edit_text_user_id, "ann@example.org");
		activity.findViewById(R.id.button_submit_login).performClick();
		assertEquals(app.getString(R.string.pw_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void footerAndPurchaseWithoutLoginOpenTheLoginScreen() {
		// Without a saved login, the footer opens an activity for result with request code 1.
		ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
		activity.findViewById(R.id.fixedFooter).performClick();
		ShadowActivity.IntentForResult footer = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, footer.requestCode);
		// Answering the footer request with RESULT_OK must not start anything, since no purchase
		// is pending yet.
		shadowOf(activity).receiveResult(footer.intent, android.app.Activity.RESULT_OK, null); // no purchase started yet
		// A purchase of mudra 5 without a login opens the login screen with request code 2,
		// passing the mudra id and the showLoginText flag on.
		activity.initPurchaseHelper(5);
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, login.requestCode);
		assertEquals(5, login.intent.getIntExtra("mudraId", -1));
		assertTrue(login.intent.hasExtra("showLoginText"));
	}

	@Test
	public void registerLogoutAndLoginThroughTheScreen() {
		DfLoginActivity activity = Robolectric.buildActivity(DfLoginActivity.class).setup().get();
		activity.findViewById(R.id.button_register).performClick();
		type(activity, R.id.register_first_name, "Ann");
		type(activity, R.id.register_last_name, "Lee");
		// Both email fields and both password fields get the same value, so the form's
		// confirmation checks pass.
		for (int id : new int[] {R.id.register_email_1, R.id.register_email_2}) type(activity, id, "ann@example.org");
		for (int id : new int[] {R.id.register_password_1, R.id.register_password_2}) type(activity, id, "secret");
		activity.findViewById(R.id.btn_submit_registration).performClick();
		// Registration yields the single result 9, and the activity then finishes with result code
		// 3.
		assertEquals(Arrays.asList("9"), runStarted());
		assertEquals(3, shadowOf(activity).getResultCode());
		// The email is stored encrypted; decrypt must give back the typed address.
		assertEquals("ann@example.org", DfSyncAuthenticator.decrypt(PreferenceStore.getString(app, "email", "")));

		// saved login: the screen offers the logout
		activity = Robolectric.buildActivity(DfLoginActivity.class).setup().get();
		activity.findViewById(R.id.button_submit_logout).performClick();
		// Logout yields 16, after which the screen shows the login button again and the stored
		// email is empty.
		assertEquals(Arrays.asList("16"), runStarted());
		assertNotNull(activity.findViewById(R.id.button_submit_login));
		assertEquals("", PreferenceStore.getString(app, "email", ""));

		type(activity, R.id.edit_text_user_id, "ann@example.org");
		type(activity, R.id.edit_text_user_pass, "secret");
		activity.findViewById(R.id.button_submit_login).performClick();
		// Login through the screen yields 7 and leaves a session id for later service calls.
		assertEquals(Arrays.asList("7"), runStarted());
		assertEquals(6, shadowOf(activity).getResultCode()); // downloader box ticked
		assertNotNull(DfSyncAuthenticator.getSessionId(app));
	}

	@Test
	public void purchasesAreStoredOnTheServerAndRestoredAtLogin() {
		// The account is created on the server directly, so login works without the registration
		// screen.
		server.register("bob@example.org", "pw");
		assertEquals(Arrays.asList("7"), run(login("bob@example.org", "pw")));
		db.markMudraOwned(5);
		// After mudra 5 is owned locally, action 5 with its id yields 13 with the mudra id as
		// extra data.
		assertEquals(Arrays.asList("13 5"), run(action(5).putExtra("mudraId", 5)));

		assertEquals(Arrays.asList("16"), run(action(8)));
		// After action 8 yields 16, the local database is back to the free mudras, so the purchase
		// of 5 survives only on the server.
		assertEquals(Arrays.asList(1, 23), db.getOwnedIds());

		// A second login yields 8 and then 7, and restores mudra 5 from the server into the owned
		// ids.
		assertEquals(Arrays.asList("8", "7"), run(login("bob@example.org", "pw")));
		assertEquals(Arrays.asList(1, 5, 23), db.getOwnedIds());
		assertEquals(Arrays.asList("18"), run(action(6)));
		assertEquals(Arrays.asList("14"), run(action(7)));
	}

	@Test
	public void failuresAnswerWithTheirCodes() {
		server.register("bob@example.org", "pw");
		// A wrong password yields 2, with the server's message as the extra data.
		assertEquals(Arrays.asList("2 Invalid user name and password combination."), run(login("bob@example.org", "wrong")));
		// Without a session on the server, action 8 yields 17 instead of 16.
		assertEquals(Arrays.asList("17"), run(action(8))); // no session on the server
		Parcel form = Parcel.obtain();
		// Written in the order the RegisterForm(Parcel) constructor reads them: first name, last
		// name, email, password.
		for (String field : new String[] {"Bob", "Lee", "bob@example.org", "pw"}) form.writeString(field);
		// Rewinds to the start; without this, reads would begin after the last string written.
		form.setDataPosition(0);
		RegisterForm restored = new RegisterForm(form);
		assertTrue(restored.validate()); // checks the saved values
		// Registering an email the server already has yields 10, with the server's message as the
		// extra data.
		assertEquals(Arrays.asList("10 A registered user already exists with the email 'bob@example.org'."),
				run(action(3).putExtra("registerForm", restored)));

		// With no active network, login yields 0 without an answer from the server.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(Arrays.asList("0"), run(login("bob@example.org", "pw")));
	}
}

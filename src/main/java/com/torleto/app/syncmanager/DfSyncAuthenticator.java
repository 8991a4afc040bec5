package com.torleto.app.syncmanager;

import android.content.Context;
import android.util.Log;

import com.torleto.app.error.AppException;
import com.torleto.app.helpers.CryptoHelper;
import com.torleto.app.model.RegisterForm;
import com.torleto.app.preferences.PreferenceStore;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

/**
 * Talks to the DreamFactory REST back end: logs in with the login given or the one stored
 * (encrypted, in "email" and "password"), keeps the session id for the requests that follow and
 * for DownloadService, registers and logs out.
 */
public class DfSyncAuthenticator {

	public static final String DF_URL = "https://dsp.vendor.example/rest/";
	public static final String DF_APP_NAME = "<DF_APP_NAME>";
	private static final String KEY = "YOUR_ENCRYPTION_KEY";

	protected final Context context;

	public DfSyncAuthenticator(Context context) {
		this.context = context;
	}

	/**
	 * Decrypts a stored login value; one that can't be decrypted reads as empty.
	 */
	public static String decrypt(String value) {
		try {
			return CryptoHelper.decrypt(KEY, value);
		} catch (Exception e) {
			Log.e("DfSyncAuthenticator", "Stored value could not be decrypted", e);
			return "";
		}
	}

	/**
	 * @return the session token of the last login, or null without one
	 */
	public static String getSessionId(Context context) {
		String sessionId = PreferenceStore.getString(context, "sessionId", "");
		return sessionId.isEmpty() ? null : sessionId;
	}

	public boolean hasLogin() {
		return !PreferenceStore.getString(context, "email", "").isEmpty();
	}

	/** Logs in again with the stored login. */
	public void login() throws Exception {
		login(decrypt(PreferenceStore.getString(context, "email", "")), decrypt(PreferenceStore.getString(context, "password", "")));
	}

	/** Opens a session and stores the login it was opened with. */
	public void login(String email, String password) throws Exception {
		JSONObject session = request("POST", "user/session", new JSONObject().put("email", email).put("password", password));
		PreferenceStore.putString(context, "sessionId", session.getString("session_id"));
		PreferenceStore.putString(context, "email", CryptoHelper.encrypt(KEY, email));
		PreferenceStore.putString(context, "password", CryptoHelper.encrypt(KEY, password));
	}

	/** Registers the user of the form and logs in as them. */
	public void register(RegisterForm form) throws Exception {
		request("POST", "user/register", new JSONObject().put("email", form.getEmail()).put("password", form.getPassword())
				.put("first_name", form.getFirstName()).put("last_name", form.getLastName()));
		login(form.getEmail(), form.getPassword());
	}

	/** Closes the session on the server; the stored login and session are dropped either way. */
	public void logout() throws Exception {
		try {
			request("DELETE", "user/session", null);
		} finally {
			PreferenceStore.putString(context, "email", "");
			PreferenceStore.putString(context, "password", "");
			PreferenceStore.putString(context, "sessionId", "");
		}
	}

	/**
	 * Sends one JSON request within the current session. An error answer
	 * ({"error":[{"message":...}]}) throws an AppException with the server's message.
	 */
	public JSONObject request(String method, String path, JSONObject body) throws Exception {
		HttpsURLConnection connection = (HttpsURLConnection) new URL(DF_URL + path).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		connection.setRequestMethod(method);
		connection.setRequestProperty("X-DreamFactory-Application-Name", DF_APP_NAME);
		if (getSessionId(context) != null)
			connection.setRequestProperty("X-DreamFactory-Session-Token", getSessionId(context));
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
		}
		int status = connection.getResponseCode();
		Scanner scanner = new Scanner(status < 400 ? connection.getInputStream() : connection.getErrorStream(), "UTF-8").useDelimiter("\\A");
		JSONObject answer = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
		scanner.close();
		if (status >= 400)
			throw new AppException(answer.getJSONArray("error").getJSONObject(0).getString("message"));
		return answer;
	}
}

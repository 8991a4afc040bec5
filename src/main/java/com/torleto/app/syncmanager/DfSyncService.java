package com.torleto.app.syncmanager;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.torleto.app.helpers.NetworkUtils;
import com.torleto.app.model.DbHandler;
import com.torleto.app.model.RegisterForm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs the account actions the screens send in the "action" extra (2 login, 3 register, 5 a bought
 * mudra, 6 restore purchases, 7 open a download session, 8 logout) against the DreamFactory back
 * end and answers each with a local broadcast of a result code: 0 offline, 2 / 10 login /
 * registration failed (with the message), 7 logged in, 8 local database changed, 9 registered,
 * 13 purchase stored (with the mudra id), 14 / 15 download session ok / failed, 16 / 17 logged out
 * (on the server too / only here), 18 purchases restored.
 */
public class DfSyncService extends IntentService {

	/**
	 * The owned mudras of the local database, kept in step with the ones the server holds.
	 */
	public interface OwnedMudraCache {
		void clearOwnedIds();

		ArrayList<Integer> getOwnedIds();

		void addOwnedIds(ArrayList<Integer> ownedIds);
	}

	public DfSyncService() {
		super("DfSyncService");
	}

	protected void sendResult(int resultCode, String extraData) {
		Intent result = new Intent("com.torleto.app.dfsyncmanager.result");
		result.putExtra("com.torleto.app.dfsyncmanager.resultcode", resultCode);
		if (extraData != null)
			result.putExtra("com.torleto.app.dfsyncmanager.extradata", extraData);
		LocalBroadcastManager.getInstance(this).sendBroadcast(result);
	}

	/**
	 * Sends the server the owned ids it lacks and stores the ones only the server knows locally.
	 */
	protected void syncOwned(DfSyncAuthenticator authenticator, OwnedMudraCache cache) throws Exception {
		ArrayList<Integer> localIds = cache.getOwnedIds();
		ArrayList<Integer> serverIds = new ArrayList<Integer>();
		JSONArray records = authenticator.request("GET", "db/owned_mudras", null).getJSONArray("record");
		for (int i = 0; i < records.length(); i++) {
			Integer id = records.getJSONObject(i).getInt("mudra_id");
			if (!localIds.remove(id))
				serverIds.add(id);
		}
		if (!localIds.isEmpty()) {
			JSONArray upload = new JSONArray();
			for (Integer id : localIds)
				upload.put(new JSONObject().put("mudra_id", id));
			authenticator.request("POST", "db/owned_mudras", new JSONObject().put("record", upload));
		}
		if (!serverIds.isEmpty()) {
			cache.addOwnedIds(serverIds);
			sendResult(8, null);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		DfSyncAuthenticator authenticator = new DfSyncAuthenticator(this);
		OwnedMudraCache cache = DbHandler.getInstance(this);
		boolean online = NetworkUtils.getConnectivityStatus(this) != 0;
		int action = intent.getIntExtra("action", -1);
		switch (action) {
			case 2:
			case 3:
				if (!online) {
					sendResult(0, null);
					break;
				}
				try {
					if (action == 2)
						authenticator.login(intent.getStringExtra("userName"), intent.getStringExtra("userPass"));
					else
						authenticator.register(intent.getParcelableExtra("registerForm"));
					syncOwned(authenticator, cache);
					sendResult(action == 2 ? 7 : 9, null);
				} catch (Exception e) {
					Log.e("DfSyncService", "Action " + action + " failed", e);
					sendResult(action == 2 ? 2 : 10, e.getMessage());
				}
				break;

			// The purchase is already stored locally: without a login or a connection it reaches the
			// server with the next sync.
			case 5:
			case 6:
				if (online && authenticator.hasLogin()) {
					try {
						authenticator.login();
						syncOwned(authenticator, cache);
					} catch (Exception e) {
						Log.e("DfSyncService", "Purchases not synced", e);
					}
				}
				if (action == 5)
					sendResult(13, String.valueOf(intent.getIntExtra("mudraId", -1)));
				else
					sendResult(18, null);
				break;

			// Without a login the download runs without a session.
			case 7:
				try {
					if (authenticator.hasLogin())
						authenticator.login();
					sendResult(14, null);
				} catch (Exception e) {
					Log.e("DfSyncService", "No download session", e);
					sendResult(15, e.getMessage());
				}
				break;

			case 8:
				int result = 16;
				try {
					authenticator.logout();
				} catch (Exception e) {
					Log.e("DfSyncService", "Logout on the server failed", e);
					result = 17;
				}
				cache.clearOwnedIds();
				sendResult(result, null);
				break;

			default:
				Log.e("DfSyncService", "Unknown action " + action);
		}
	}
}

/*
 * Stand-in for the in-app billing helper (the Play billing service can't be had here). Setup
 * succeeds, but there is no store to pay in: a purchase flow comes back unpaid and its listener
 * gets a failure. As with the real helper, a returned purchase only counts when its data is signed
 * for the public key given here.
 */
package com.torleto.app.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class IabHelper {

	public interface OnSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	protected final String publicKey;
	protected boolean setupDone = false, asyncInProgress = false;
	protected int requestCode;
	protected OnPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
		publicKey = base64PublicKey;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		setupDone = true;
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void flagEndAsync() {
		asyncInProgress = false;
	}

	public void dispose() {
		setupDone = false;
		purchaseListener = null;
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String extraData) {
		if (!setupDone) throw new IllegalStateException("IAB helper is not set up.");
		if (asyncInProgress) throw new IllegalStateException("Another billing operation is in progress.");
		asyncInProgress = true;
		this.requestCode = requestCode;
		purchaseListener = listener;
		// No store screen to pay in: the flow ends at once as one left without paying.
		handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
	}

	/**
	 * Ends the pending purchase flow; returns false when the result is not for it.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) return false;
		OnPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		flagEndAsync();
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode != Activity.RESULT_OK || json == null) {
			listener.onIabPurchaseFinished(new IabResult(-1005, "Purchase not completed."), null);
		} else if (!verify(json, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
			listener.onIabPurchaseFinished(new IabResult(-1003, "Signature verification failed."), null);
		} else {
			try {
				listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(json));
			} catch (org.json.JSONException e) {
				listener.onIabPurchaseFinished(new IabResult(-1002, "Bad purchase data."), null);
			}
		}
		return true;
	}

	protected boolean verify(String json, String signature) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			s.update(json.getBytes("UTF-8"));
			return s.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}

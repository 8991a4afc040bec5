/*
 * Stand-in for the billing library's Purchase: the sku and developer payload read from the
 * purchase data JSON a store returns.
 */
package com.torleto.app.error;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	protected final String sku;
	protected final String developerPayload;

	public Purchase(String purchaseJson) throws JSONException {
		JSONObject o = new JSONObject(purchaseJson);
		sku = o.optString("productId");
		developerPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}

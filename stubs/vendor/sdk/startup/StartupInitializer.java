/*
 * Stand-in for the vendor start-up SDK (vendor.sdk.startup, not served). The app calls
 * initialize once from Application.onCreate; this keeps the application context of the first
 * call and ignores later ones. It contacts nothing.
 */
package vendor.sdk.startup;

import android.content.Context;

public final class StartupInitializer {

	private static Context appContext;

	private StartupInitializer() {
	}

	public static synchronized void initialize(Context context) {
		if (appContext == null)
			appContext = context.getApplicationContext();
	}
}

/*
 * Stand-in for the vendor start-up SDK (vendor.sdk.startup, not served). The app calls
 * initialize once from Application.onCreate; there is nothing to start here and it contacts
 * nothing.
 */
package vendor.sdk.startup;

import android.content.Context;

public final class StartupInitializer {

	private StartupInitializer() {
	}

	public static void initialize(Context context) {
	}
}

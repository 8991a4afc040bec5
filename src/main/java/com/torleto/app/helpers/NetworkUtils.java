/*
 * Reads the active network on every call and maps it to an int code; a missing or unconnected
 * network counts as offline.
 */
package com.torleto.app.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity as 0 = offline, 1 = Wi-Fi (or another non-mobile network), 2 = mobile.
 */
public class NetworkUtils {

    public static Integer getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }

    /**
     * Returns the same code as getConnectionType, unboxed to an int.
     */
    public static int getConnectivityStatus(Context context) {
        return getConnectionType(context);
    }
}

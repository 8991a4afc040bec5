package com.torleto.app.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A special BroadcastReceiver for network-changes.
 */
public class StatusReceiver extends BroadcastReceiver {
    /**
     * Status listener interface
     */
    public interface StatusListener {
        /**
         * This function will be called when the current connectivity status changes. See NetworkUtils.getConnectivityStatus for possible return values.
         *
         * @param status The status of the connectivity.
         */
        void onStatusChanged(int status);
    }

    // ---

    protected StatusListener listener;

    /**
     * Initilize the receiver with the listener to notify.
     */
    public StatusReceiver(StatusListener listener) {
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener must not be null; it is called for every broadcast received, even if the
        // status did not change.
        listener.onStatusChanged(NetworkUtils.getConnectivityStatus(context));
    }
}

/*
 * Forwards results sent by DownloadService to a single listener, on the handler's thread given at
 * construction.
 */
package com.torleto.app.downloadservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class DownloadServiceResultReceiver extends ResultReceiver {
    private ResultListener listener;

    public DownloadServiceResultReceiver(Handler handler) {
        super(handler);
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Results that arrive before setListener, or after it is set to null, are dropped.
        if (listener != null) {
            listener.onResult(resultCode, resultData);
        }
    }

    public interface ResultListener {
        void onResult(int resultCode, Bundle resultData);
    }
}

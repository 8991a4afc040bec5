package com.torleto.app.customuielements;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast for download and form messages, shown as soon as it is created.
 */
public class DownloadToast {

	public DownloadToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}

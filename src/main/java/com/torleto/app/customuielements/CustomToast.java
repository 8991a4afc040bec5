package com.torleto.app.customuielements;

import android.content.Context;
import android.widget.Toast;

/**
 * A long toast, shown as soon as it is created.
 */
public class CustomToast {

	public CustomToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}

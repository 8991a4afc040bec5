package com.torleto.app.customuielements;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with a message that the user cannot cancel.
 */
public class ProgressMessageDialog extends ProgressDialog {

	public ProgressMessageDialog(Context context) {
		super(context);
		setIndeterminate(true);
		setCancelable(false);
	}
}

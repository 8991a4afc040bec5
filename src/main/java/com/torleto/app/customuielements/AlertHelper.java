/*
 * Builds a themed alert from the alert_dialog layout with a single OK button that dismisses it,
 * and optionally closes the calling activity. The app typeface is applied to the message and the
 * button only after the dialog is shown.
 */
package com.torleto.app.customuielements;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.model.MudraApplication;

public class AlertHelper {

	/**
	 * Shows the message with an OK button; with finishActivity the activity closes on OK.
	 */
	public static void showAlert(final Activity activity, String message, final boolean finishActivity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.CustomDialogTheme));
		View dialogView = activity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
		TextView text = (TextView) dialogView.findViewById(R.id.alertDialogText);
		text.setText(message);
		builder.setView(dialogView);
		builder.setPositiveButton(activity.getString(R.string.alert_dialog_ok_btn_text), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (finishActivity) activity.finish();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
		// The positive button is created only by show(), so getButton would return null before it;
		// that is why the typeface is applied after show.
		MudraApplication.applyTypeface(text);
		MudraApplication.applyTypeface(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}
}

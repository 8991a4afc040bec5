/*
 * Builds and shows a themed alert dialog whose body is a custom layout holding the message, then
 * applies the app typeface to the text and buttons.
 */
package com.torleto.app.alarmclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.model.MudraApplication;

public class DialogHelper {

	public static void showAlertDialog(final Activity context, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {

		// The wrapper applies CustomDialogTheme to this dialog only, not to the whole activity.
		AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper(context, R.style.CustomDialogTheme));

		LayoutInflater inflater = context.getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.alert_dialog, null);

		TextView text = (TextView) dialogView.findViewById(R.id.alertDialogText);
		text.setText(message);

		builder.setView(dialogView);

		// The OK button appears only when a positive listener is given.
		if (positiveListener != null) {
			builder.setPositiveButton(context.getString(R.string.alert_dialog_ok_btn_text), positiveListener);
		}
		if (negativeListener != null) {
			builder.setNegativeButton(context.getString(R.string.alert_dialog_cancel_btn_text), negativeListener);
		} else {
			DialogInterface.OnClickListener noButtonClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			builder.setNegativeButton(context.getString(R.string.alert_dialog_cancel_btn_text), noButtonClickListener);
		}
		
		AlertDialog dialog = builder.create();
		
		// Typeface is applied after show because AlertDialog creates its buttons only when shown.
		dialog.show();
		MudraApplication.applyTypeface(text);
		
		MudraApplication.applyTypeface(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		MudraApplication.applyTypeface(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
	}
}

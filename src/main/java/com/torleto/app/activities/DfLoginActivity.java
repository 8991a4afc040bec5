/*
 * Lets the user log in, register or log out by starting DfSyncService and reacting to the results
 * it broadcasts locally. onCreate picks the logged-in or logged-out layout from stored
 * credentials. The login, register and logout buttons each show a progress dialog and start the
 * service with an action number and data. While the activity is resumed, SyncResultReceiver reads
 * a result code from each broadcast and either shows an alert, rebuilds the login layout, or sets
 * an activity result carrying mudraId and a localDbChanged flag and finishes. Building a layout
 * replaces the progress dialog field, which the receiver later dismisses.
 */
package com.torleto.app.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.customuielements.AlertHelper;
import com.torleto.app.customuielements.DownloadToast;
import com.torleto.app.customuielements.ProgressMessageDialog;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.RegisterForm;
import com.torleto.app.preferences.PreferenceStore;
import com.torleto.app.syncmanager.DfSyncAuthenticator;
import com.torleto.app.syncmanager.DfSyncService;

public class DfLoginActivity
	extends Activity
{
	private class SyncResultReceiver
		extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Intent resultIntent = new Intent();
			resultIntent.putExtra("mudraId", mudraId);
			// A broadcast without a result code reads as -1 and, like any other unlisted code,
			// changes nothing.
			switch (intent.getIntExtra("com.torleto.app.dfsyncmanager.resultcode", -1))
			{
			default:
				break;

			// Code 8 only records the flag; it neither dismisses the dialog nor finishes, so the
			// activity keeps waiting for a later code.
			case 8:
				localDbChanged = true;
				break;

			case 7:
				if (progressDialog != null)
					progressDialog.dismiss();
				new DownloadToast(DfLoginActivity.this, getString(R.string.df_login_successful));
				if (localDbChanged)
					resultIntent.putExtra("localDbChanged", true);
				else
					resultIntent.putExtra("localDbChanged", false);
				// Result 6 is set when the downloader box is ticked, 3 otherwise; either way the
				// caller gets mudraId and localDbChanged in the extras.
				if (startDownloaderCheck.isChecked())
				{
					DfLoginActivity.this.setResult(6, resultIntent);
				} else
				{
					DfLoginActivity.this.setResult(3, resultIntent);
				}
				finish();
				break;

			case 9:
				if (progressDialog != null)
					progressDialog.dismiss();
				new DownloadToast(DfLoginActivity.this, getString(R.string.df_registration_successful));
				if (localDbChanged)
					resultIntent.putExtra("localDbChanged", true);
				else
					resultIntent.putExtra("localDbChanged", false);
				DfLoginActivity.this.setResult(3, resultIntent);
				finish();
				break;

			// Code 0 shows the device-offline alert and leaves the current layout in place, so the
			// user can try again.
			case 0:
				if (progressDialog != null)
					progressDialog.dismiss();
				AlertHelper.showAlert(DfLoginActivity.this, getResources().getString(R.string.device_offline), false);
				break;

			case 10:
				if (progressDialog != null)
					progressDialog.dismiss();
				if (intent.hasExtra("com.torleto.app.dfsyncmanager.extradata"))
				{
					AlertHelper.showAlert(DfLoginActivity.this, intent.getStringExtra("com.torleto.app.dfsyncmanager.extradata"), false);
				}
				break;

			// Codes 17 and 16 rebuild the login layout, which also makes a new progress dialog and
			// clears both input fields.
			case 17:
				if (progressDialog != null)
					progressDialog.dismiss();
				showLoginView();
				break;

			case 16:
				if (progressDialog != null)
					progressDialog.dismiss();
				showLoginView();
				break;

			// As with code 10, an alert appears only when the broadcast carries the extradata
			// string; otherwise the dialog just closes.
			case 2:
				if (progressDialog != null)
					progressDialog.dismiss();
				if (intent.hasExtra("com.torleto.app.dfsyncmanager.extradata"))
				{
					AlertHelper.showAlert(DfLoginActivity.this, intent.getStringExtra("com.torleto.app.dfsyncmanager.extradata"), false);
				}
				break;
			}
		}

		private SyncResultReceiver()
		{
			super();
		}

	}

	/**
	 * Decrypts each stored value only when it is non-empty, so a missing preference stays empty;
	 * returns true only when both email and password are non-empty afterwards.
	 */
	protected boolean hasSavedCredentials()
	{
		String email = PreferenceStore.getString(getApplicationContext(), "email", "");
		if(!email.isEmpty())
			email = DfSyncAuthenticator.decrypt(email);
		String pass = PreferenceStore.getString(getApplicationContext(), "password", "");
		if(!pass.isEmpty())
			pass = DfSyncAuthenticator.decrypt(pass);
		return !email.isEmpty() && !pass.isEmpty();
	}

	protected void showLoggedInView()
	{
		setContentView(R.layout.logout);
		MudraApplication.applyTypeface(findViewById(android.R.id.content));
		// A new dialog is made for this layout because the logout click shows this field and the
		// receiver dismisses it.
		progressDialog = new ProgressMessageDialog(this);
		progressDialog.setMessage(getText(R.string.loading_message));
		TextView descriptionView = (TextView)findViewById(R.id.textView_login_description);
		String email = PreferenceStore.getString(getApplicationContext(), "email", "");
        if(!email.isEmpty())
            email = DfSyncAuthenticator.decrypt(email);
        // String.replace swaps the literal %1$d token for the email, so no format conversion is
        // applied to it.
        descriptionView.setText(getString(R.string.login_logged_in_as).replace("%1$d", email));
		((ImageButton)findViewById(R.id.button_submit_logout)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				DfLoginActivity.this.progressDialog.show();
				Intent intent = new Intent(DfLoginActivity.this, DfSyncService.class);
				intent.putExtra("action", 8);
				startService(intent);
			}
		});
	}

	protected void showLoginView()
	{
		setContentView(R.layout.login);
		progressDialog = new ProgressMessageDialog(this);
		progressDialog.setMessage(getText(R.string.loading_message));
		userIdField = (EditText)findViewById(R.id.edit_text_user_id);
		passwordField = (EditText)findViewById(R.id.edit_text_user_pass);
		// These three fields are assigned only here, and the login click and the receiver's code 7
		// branch read them.
		startDownloaderCheck = (CheckBox)findViewById(R.id.checkbox_start_mudra_downloader);
		TextView descriptionView = (TextView)findViewById(R.id.textView_login_description);
		// Without showLoginText the description is hidden, and the downloader checkbox is ticked
		// and shown.
		if(getIntent().hasExtra("showLoginText"))
		{
			descriptionView.setText(R.string.login_title_small);
		} else
		{
			descriptionView.setVisibility(View.GONE);
			startDownloaderCheck.setChecked(true);
			startDownloaderCheck.setVisibility(View.VISIBLE);
		}
		MudraApplication.applyTypeface(findViewById(android.R.id.content));
		ImageButton loginButton = (ImageButton)findViewById(R.id.button_submit_login);
		ImageButton registerButton = (ImageButton)findViewById(R.id.button_register);
		passwordField.setTransformationMethod(new PasswordTransformationMethod());
		// Clearing both fields means that a rebuild after code 16 or 17 starts again from empty
		// input.
		userIdField.setText("");
		passwordField.setText("");
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if (DfLoginActivity.this.validateInput().booleanValue())
				{
					progressDialog.show();
					Intent intent = new Intent(DfLoginActivity.this, DfSyncService.class);
					intent.putExtra("action", 2);
					intent.putExtra("userName", userIdField.getText().toString());
					intent.putExtra("userPass", passwordField.getText().toString());
					startService(intent);
				}
			}
			
		});
		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				showRegisterView();
			}

		});
		// mudraId stays -1 unless the starting intent supplies it, and the receiver copies it into
		// every result intent it builds.
		if(getIntent() != null && getIntent().hasExtra("mudraId"))
			mudraId = getIntent().getIntExtra("mudraId", -1);
	}

	/**
	 * Checks the user id first and then the password, showing a toast for the first empty one;
	 * returns true only when both have text.
	 */
	public Boolean validateInput()
	{
		Boolean validate = false;
		String editTextUserID = userIdField.getText().toString();
		String editTextUserPass = passwordField.getText().toString();
		String dfUrl = "https://dsp.vendor.example/";
		if(editTextUserID.length() == 0)
		{
			new DownloadToast(this, getString(R.string.id_null));
		} else
		if(editTextUserPass.length() == 0)
		{
			new DownloadToast(this, getString(R.string.pw_null));
		} else
		if(dfUrl.length() == 0)
		{
			new DownloadToast(this, getString(R.string.dsp_null));
		} else
		{
			validate = true;
		}
		return validate;
	}

	protected void showRegisterView()
	{
		setContentView(R.layout.register);
		MudraApplication.applyTypeface(findViewById(android.R.id.content));
		((ImageButton)findViewById(R.id.btn_submit_registration)).setOnClickListener(new View.OnClickListener() {

			// The form is built on the first click and reused on later clicks of this register
			// layout.
			private RegisterForm form;

			@Override
			public void onClick(View view)
			{
				if (form == null)
				{
					form = new RegisterForm(DfLoginActivity.this);
				}
				if (!form.validate())
				{
					// A failed validation whose message is null shows nothing.
					if (form.getMessage(DfLoginActivity.this) != null)
					{
						new DownloadToast(DfLoginActivity.this, form.getMessage(DfLoginActivity.this));
					}
				} else
				{
					progressDialog.show();
					Intent intent = new Intent(DfLoginActivity.this, DfSyncService.class);
					intent.putExtra("action", 3);
					intent.putExtra("registerForm", form);
					startService(intent);
				}
			}


		});
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		// It must be requested before either view method calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (hasSavedCredentials())
		{
			showLoggedInView();
		} else
		{
			showLoginView();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Because the receiver is unregistered here, results broadcast while the activity is
		// paused are not received.
		if(receiver != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	@Override
	protected void onResume()
	{
		Log.d("DfLoginActivity", "onResume() called");
		super.onResume();
		// One receiver object is created and reused across resume cycles.
		if(receiver == null)
			receiver = new SyncResultReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.torleto.app.dfsyncmanager.result"));
	}

	private ProgressDialog progressDialog;
	private EditText userIdField;
	private EditText passwordField;
	protected CheckBox startDownloaderCheck;
	private SyncResultReceiver receiver;
	private boolean localDbChanged = true;
	private int mudraId = -1;
}

package com.torleto.app.downloadui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.preferences.PreferenceStore;
import com.torleto.app.customuielements.DownloadToast;
import com.torleto.app.downloadservice.ContentCleaner;
import com.torleto.app.downloadservice.DownloadParcel;
import com.torleto.app.downloadservice.MudraParcelBuilder;
import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.model.MudraApplication;

/**
 * Dialog for picking the app language; when opened as cancelable it also offers re-download and
 * delete-old-content options.
 */
public class LanguageDialogFragment extends DialogFragment {
	
	protected String selectedLanguage;
	protected CheckBox redownloadCheckBox;
	protected CheckBox deleteOldContentCheckBox;
	protected String pendingLanguage = null;
	protected boolean cancelable = false;
	
	/**
	 * The cancelable flag travels in the arguments bundle, not a field, so it survives the
	 * fragment being recreated; onViewCreated reads it back.
	 */
	public static LanguageDialogFragment newInstance(boolean cancelable) {
		LanguageDialogFragment fragment = new LanguageDialogFragment();
		
		// Pass cancelable parameter to the new view
        Bundle bundle = new Bundle(1); 
        bundle.putBoolean("isCancelable", cancelable);
        fragment.setArguments(bundle);
		
        return fragment;
	}
	
	/**
	 * Must run only after onViewCreated, since both check boxes are assigned there and are null
	 * before.
	 */
	protected void applyDownloadPreferences() {
		// Delete old content if requested
		if (this.deleteOldContentCheckBox.isChecked()) {
			// Only mudras are removed here; the button handler also removes intros when the
			// language stays the same.
			ContentCleaner.deleteOtherLanguageMudras(getActivity());
		}
		
		// Set re-download mudras preference
		if (this.redownloadCheckBox.isChecked())
			PreferenceStore.setBoolean(getActivity(), "redownloadMudras", true);
		else PreferenceStore.setBoolean(getActivity(), "redownloadMudras", false);		
	}
	
	/**
	 * Dismisses this dialog in both branches; an empty parcel only shows a toast.
	 */
	protected void startDownload() {
		// Start downloader only if there are files to download
		DownloadParcel parcel = new MudraParcelBuilder().buildParcel(getActivity());
		if (parcel.getFileCount() != 0) {
			MudraDownloadFragment downloader = MudraDownloadFragment.newInstance(getResources().getString(R.string.mudra_downloader_title),
					parcel, getResources().getStringArray(R.array.mudraDownloaderMessages));
			// Executing pending transactions right away lets the downloader be attached before
			// this dialog is dismissed below.
			getActivity().getSupportFragmentManager().beginTransaction().add(downloader, "mudraDownloaderFragment").commit();
			getActivity().getSupportFragmentManager().executePendingTransactions();
		} else {
			new DownloadToast(getActivity(), getString(R.string.download_toast_mudras_already_on_device));
		}		
		dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Prevent a dialog title from being created
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		return inflater.inflate(R.layout.language_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Reading arguments here assumes the fragment was built through newInstance; otherwise
		// getArguments() is null.
		super.onViewCreated(view, savedInstanceState);
		
		// Check if dialog can be canceled
		cancelable = getArguments().getBoolean("isCancelable");
		
		// Prevent dialog from being dismissed when touching outside, if it cannot be canceled
		if (!cancelable) getDialog().setCanceledOnTouchOutside(false);
		
		// Set dialog title
		((TextView) view.findViewById(R.id.textview_language_title)).setText(R.string.language_select_title);
	
		final RadioGroup languageSelectRadioGroup = ((RadioGroup) view.findViewById(R.id.language_select_radiogroup));
		final ImageButton languageSelectButton = ((ImageButton) view.findViewById(R.id.btnSelectLanguage));
		redownloadCheckBox = ((CheckBox) view.findViewById(R.id.checkbox_redownload));
		deleteOldContentCheckBox = ((CheckBox) view.findViewById(R.id.checkbox_delete_old_content));
		
		// Show download options if the dialog can be canceled
		if (cancelable) {
			// Both options start unchecked, so nothing is deleted or re-downloaded unless the user
			// asks for it.
			redownloadCheckBox.setChecked(false);
			redownloadCheckBox.setVisibility(View.VISIBLE);		
			deleteOldContentCheckBox.setChecked(false);
			deleteOldContentCheckBox.setVisibility(View.VISIBLE);
		}
		
		// Apply main Typeface
		MudraApplication.applyTypeface(view);
		
		// Select language according to the current language setting
		if ("de".equals(LanguageHelper.getLanguage())) {
			languageSelectRadioGroup.check(R.id.radio_german);
			// Any language other than "de" falls back to English, so selectedLanguage is always
			// "en" or "de".
			selectedLanguage = "de";
		}
		else {
			languageSelectRadioGroup.check(R.id.radio_english);
			selectedLanguage = "en";
		}
		
		// Set language selector listener
		languageSelectRadioGroup.setOnCheckedChangeListener(
			new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.radio_english:
						pendingLanguage = "en";
						break;
					case R.id.radio_german:
						pendingLanguage = "de";
						break;
					}				
				}			
			}
		);
		
		// Set button action
		languageSelectButton.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// A real language change always restarts the activity through
						// applyLanguage.
						if (pendingLanguage != null && !selectedLanguage.equals(pendingLanguage)) {
							applyLanguage(pendingLanguage);
						} else if (!PreferenceStore.getBoolean(getActivity(), "languageSelected", false)) {
							// On first use the language is applied even if unchanged, so the
							// "languageSelected" flag gets set.
							applyLanguage(selectedLanguage);
						} else {
							// Delete content if requested
							if (deleteOldContentCheckBox.isChecked()) {
								ContentCleaner.deleteOtherLanguageMudras(getActivity());
								ContentCleaner.deleteOtherLanguageIntros(getActivity());
								new DownloadToast(getActivity(), getString(R.string.language_toast_data_deleted));
							}
							
							// Re-download mudras if requested
							if (redownloadCheckBox.isChecked()) { 
								PreferenceStore.setBoolean(getActivity(), "redownloadMudras", true);
								startDownload();
							} else dismiss();
						}
					}
				});
	}
	
	/**
	 * finish() and startActivity reuse the same intent, so the activity comes back in the new
	 * language; nothing should run after this call.
	 */
	protected void applyLanguage(String language) {
	    LanguageHelper.setLanguage(getActivity(), language);        
	    
	    // Mark that a language has been selected
	    PreferenceStore.setBoolean(getActivity(), "languageSelected", true);
	    
	    // Allow re-download free stuff after language select or change 
		PreferenceStore.setBoolean(getActivity(), "redownloadFreeContent", true);
		
	    // Set download settings
	    applyDownloadPreferences();
	    
	    // Restart activity to apply language change
        getActivity().finish();
        startActivity(getActivity().getIntent());
	}
	
	@Override
    public void onDismiss(DialogInterface dialog) { 
    	// Non-cancelable dialogs close the whole activity when dismissed, which keeps the user
    	// from going on without picking a language. A cancelable one leaves it to the framework,
    	// which skips the dismissal when the dialog closes because the view is destroyed.
    	if (cancelable)    		
    		super.onDismiss(dialog);
    	else if (getActivity() != null && !getActivity().isFinishing())
    		getActivity().finish();		
	}	
	
}

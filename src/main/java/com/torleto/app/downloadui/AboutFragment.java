/*
 * Shows a dialog with the about and privacy texts and a checkbox that switches analytics tracking
 * on or off. onCreateView inflates the layout. onViewCreated then fills the texts and sets the
 * checkbox from the stored "privacyOptOut" preference. Only after that does it attach a listener,
 * which writes each change back to the same preference and forwards it to the application object.
 */
package com.torleto.app.downloadui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.torleto.app.R;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.preferences.PreferenceStore;

public class AboutFragment extends DialogFragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView aboutTitleView = (TextView)view.findViewById(R.id.textview_about_title);
        TextView aboutTextView = (TextView)view.findViewById(R.id.textview_about);
        aboutTitleView.setText(R.string.about_title);
        aboutTextView.setText(R.string.about_text);

        TextView privacyTitleView = (TextView)view.findViewById(R.id.textview_privacy_title);
        TextView privacyTextView = (TextView)view.findViewById(R.id.textview_privacy_text);
        privacyTitleView.setText(R.string.privacy_title);
        privacyTextView.setText(R.string.privacy_text);

        CheckBox privacyOptOut = (CheckBox)view.findViewById(R.id.privacy_optout);
        // The checkbox shows the inverse of the stored flag: a stored opt-out of true leaves it
        // unchecked, and the default of false leaves it checked.
        if (PreferenceStore.getBoolean(getContext(), "privacyOptOut", false)) {
            privacyOptOut.setChecked(false);
        }   else    {
            privacyOptOut.setChecked(true);
        }
        privacyOptOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checked means tracking is wanted, so the negated value is stored. The listener
                // is attached only after the initial setChecked, so that first call does not write
                // to the preference.
                PreferenceStore.setBoolean(getContext(), "privacyOptOut", !checked);
                MudraApplication app = (MudraApplication)getActivity().getApplication();
                // The opt-out event is sent before opt-out is switched on, and the opt-in event
                // after it is switched off, so both events are sent while the app's opt-out flag
                // is cleared.
                if (!checked) {
                    app.getTracker().send(new HitBuilders.EventBuilder().setCategory("Analytics").setAction("Opt-out").build());
                    app.setAppOptOut(true);
                }   else    {
                    app.setAppOptOut(false);
                    app.getTracker().send(new HitBuilders.EventBuilder().setCategory("Analytics").setAction("Opt-in").build());
                }
            }
        });

        MudraApplication.applyTypeface(view);
    }
}

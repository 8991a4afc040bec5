/*
 * Shows one mudra's title and offers two actions: an audio meditation in MeditationActivity, or
 * the video in LibmediaActivity. The only state is the arguments bundle that newInstance fills.
 * Both click listeners read that bundle when they are clicked, then dismiss the dialog once they
 * have started their activity. A close button only dismisses.
 */
package com.torleto.app.downloadui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.activities.LibmediaActivity;
import com.torleto.app.activities.MeditationActivity;
import com.torleto.app.model.MudraApplication;

public class MeditationSelectDialog extends DialogFragment {
	/**
	 * mudraId must not be null, because putInt takes a primitive int and unboxing a null Integer
	 * throws NullPointerException.
	 */
	public static MeditationSelectDialog newInstance(Integer mudraId, String mudraTitle, String mudraVideoPath) {
		MeditationSelectDialog f = new MeditationSelectDialog();
		
		// Pass mudra parameters to the new view
        Bundle bundle = new Bundle(1); 
        // These three keys must match the ones read back in onViewCreated and in both listeners; a
        // misspelled key would quietly give 0 or null.
        bundle.putInt("mudraId", mudraId);
        bundle.putString("mudraVideoPath", mudraVideoPath);
        bundle.putString("mudraTitle", mudraTitle);
        f.setArguments(bundle);
        return f;
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prevent a dialog title from being created
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // window itself.
        return inflater.inflate(R.layout.meditation_select_view, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Apply main Typeface
        MudraApplication.applyTypeface(view);

        // Set mudra title
        TextView mudraTitle = ((TextView) view.findViewById(R.id.meditation_title));
        TextView mudraDescription = ((TextView) view.findViewById(R.id.meditation_description));
        // Arguments are present only when the dialog was built through newInstance; otherwise
        // getArguments() returns null here.
        mudraTitle.setText(getArguments().getString("mudraTitle"));     

        // Set description
        mudraDescription.setText(R.string.meditation_select_description);

        // Setup buttons listeners
        ImageButton playAudioButton = (ImageButton) view.findViewById(R.id.btnPlayAudio);
        ImageButton playVideoButton = (ImageButton) view.findViewById(R.id.btnPlayVideo);
        // Audio and video each have their own listener class; both start an activity from the same
        // stored mudra id.
        playAudioButton.setOnClickListener(new StartMeditationListener());
        playVideoButton.setOnClickListener(new PlayVideoListener());

        // Close popup button
        ((ImageButton) view.findViewById(R.id.meditation_btn_close)).setOnClickListener(
            new View.OnClickListener() {
				public void onClick(View v) {
					// Closes the dialog without starting any activity.
					MeditationSelectDialog.this.dismiss();
				}
			}	
        );
    }

    /**
     * An inner, non-static class, so it can call the enclosing fragment's getActivity() and
     * getArguments().
     */
    class StartMeditationListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {            
            Intent mudraIntent = new Intent(getActivity(), MeditationActivity.class);
            // Bundle.getInt returns 0 if "mudraId" was never stored.
            mudraIntent.putExtra("mudraId", getArguments().getInt("mudraId"));
            getActivity().startActivity(mudraIntent);
            // Dismissed after startActivity so the dialog is gone when the user comes back from
            // the meditation screen.
            MeditationSelectDialog.this.dismiss();
        }
    }
    
    /**
     * Passes the video path together with the id and title, so LibmediaActivity gets all three
     * stored values.
     */
    class PlayVideoListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {            
            Intent mudraIntent = new Intent(getActivity(), LibmediaActivity.class);
            mudraIntent.putExtra("videoPath", getArguments().getString("mudraVideoPath"));
            mudraIntent.putExtra("mudraId", getArguments().getInt("mudraId"));
            mudraIntent.putExtra("mudraTitle", getArguments().getString("mudraTitle"));            
            getActivity().startActivity(mudraIntent);
            MeditationSelectDialog.this.dismiss();
        }
    }

}

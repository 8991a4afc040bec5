/*
 * Lists mudra titles in a spinner and, when the start button is pressed, opens MeditationActivity
 * with the chosen mudra's id in the "mudraId" extra. The spinner listener and the button listener
 * share one piece of state, selectedMudra: the first writes it and the second reads it.
 * onViewCreated fills the spinner before it wires the button. If no mudra is selected, the button
 * shows a toast and opens nothing.
 */
package com.torleto.app.downloadui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.torleto.app.R;
import com.torleto.app.activities.MeditationActivity;
import com.torleto.app.customuielements.DownloadToast;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.MudraList;

import java.util.ArrayList;
import java.util.List;

public class MeditationFragment extends DialogFragment {
	
	/**
	 * Stays null until the spinner reports a selection, and goes back to null when the spinner
	 * reports nothing selected.
	 */
	protected Mudra selectedMudra = null;
	
	public static MeditationFragment newInstance() {
		MeditationFragment f = new MeditationFragment();
        return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.meditation_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Spinner mudraSelectSpinner = (Spinner) view.findViewById(R.id.mudra_select_spinner);
		populateSpinner(mudraSelectSpinner);
		
		ImageButton btnStartMeditation = (ImageButton) view.findViewById(R.id.btnStartMeditation);
		btnStartMeditation.setOnClickListener(
			new View.OnClickListener() {
				public void onClick(View v) {
					// A null value also covers the case where populateSpinner got no list, because
					// then no selection listener is ever attached.
					if (selectedMudra != null) {
					    Intent mudraIntent = new Intent(getActivity(), MeditationActivity.class);
					    mudraIntent.putExtra("mudraId", selectedMudra.getId());
					    getActivity().startActivity(mudraIntent);
					} else 
						new DownloadToast(getActivity(), getString(R.string.alarm_details_no_mudras));
				}
			});
		
		// Apply main Typeface
		MudraApplication.applyTypeface(view);
	}
	
	public void populateSpinner(Spinner mudraSelectSpinner) {
		
		// Declared final so the anonymous listener below can index into it; spinner position N
		// matches element N of this list.
		final ArrayList<Mudra> mudras = MudraList.getMudrasSkippingFirstThree();
		
		// When the source returns null, the spinner gets no adapter and no listener, and
		// selectedMudra stays null.
		if (mudras != null) {
			List<String> list = new ArrayList<String>();			
			for (Mudra m : mudras) {
				list.add(m.getTitle());
			}
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.custom_spinner, list);
			dataAdapter.setDropDownViewResource(R.layout.custom_spinner_item);
			mudraSelectSpinner.setAdapter(dataAdapter);
			mudraSelectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Titles were added in list order, so a position maps straight to a mudra; for
					// example, position 2 gives mudras.get(2), the third entry.
					selectedMudra = mudras.get(position);
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					selectedMudra = null;							
				}
				
			});
	
			// Apply main Typeface
			MudraApplication.applyTypeface(mudraSelectSpinner);	
		}
	}

}

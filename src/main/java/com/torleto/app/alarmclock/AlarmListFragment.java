/*
 * Shows the saved alarms in a list and handles the adapter's click, long-click and toggle
 * callbacks. Alarms are read from AlarmDatabaseHelper into AlarmListAdapter. Deletes and enable
 * toggles change the database between a call to AlarmManagerHelper.cancelAlarms and one to
 * setAlarms, and each sends an analytics event. Edit requests and the add and save buttons go to
 * the hosting activity, which must implement AlarmListFragmentListener. onAttach must run before
 * onViewCreated, which creates the database helper and adapter that the callbacks and
 * refreshAlarms depend on.
 */
package com.torleto.app.alarmclock;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.torleto.app.R;
import com.torleto.app.model.MudraApplication;

public class AlarmListFragment extends Fragment implements AlarmListAdapter.AlarmItemListener {
    
    private AlarmDatabaseHelper alarmDatabase;
    private AlarmListAdapter alarmAdapter;

    public static AlarmListFragment newInstance() {
        return new AlarmListFragment();
    }
    
    public AlarmListFragment() {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.alarm_list_fragment, container, false);
    }

    /**
     * The hosting activity must implement this; onAttach fails otherwise.
     */
    public interface AlarmListFragmentListener {
        void onAlarmEditRequested(long alarmId);
        void onAddButtonReady(FloatingActionButton addButton);
        void onSaveButtonReady(FloatingActionButton saveButton);
    }
    
    @Override
    public void onAlarmLongClicked(final long alarmId) {
        // The null negative listener still gives a Cancel button that only closes the dialog, so
        // the delete runs only on OK.
        DialogHelper.showAlertDialog(getActivity(), getString(R.string.delete_alarm_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                
                ((MudraApplication)getActivity().getApplication()).getTracker().send(
                        new HitBuilders.EventBuilder().setCategory("Alarm").setAction("Alarm deleted").build()
                    );
                // cancelAlarms runs while the alarm is still stored, and setAlarms runs after the
                // delete, so the scheduling calls see the database before and after the change.
                AlarmManagerHelper.cancelAlarms(getActivity());
                alarmDatabase.deleteAlarm(alarmId);
                
                // The whole list is reloaded rather than one row removed, and notifyDataSetChanged
                // makes the ListView redraw.
                alarmAdapter.setAlarms(alarmDatabase.getAllAlarms());
                alarmAdapter.notifyDataSetChanged();
                
                AlarmManagerHelper.setAlarms(getActivity());
                
            }
        }, null);        
    }

    @Override
    public void onAlarmToggled(long alarmId, boolean isEnabled) {
        
        String interactionTag = isEnabled? "Alarm enabled": "Alarm disabled";
        ((MudraApplication)getActivity().getApplication()).getTracker().send(
                new HitBuilders.EventBuilder().setCategory("Alarm").setAction(interactionTag).build()
            );
        AlarmManagerHelper.cancelAlarms(getActivity());
        // The alarm is read fresh and only enabled is changed, so its other stored fields are
        // written back unchanged.
        Alarm alarm = alarmDatabase.getAlarm(alarmId);
        alarm.enabled = isEnabled;
        alarmDatabase.updateAlarm(alarm);
        AlarmManagerHelper.setAlarms(getActivity()); 
    }
    
    /**
     * Null until onAttach sets it.
     */
    AlarmListFragmentListener listener;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails when the activity lacks the interface, and the rethrow names the
            // missing interface.
            listener = (AlarmListFragmentListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AlarmListFragmentListener");
        }
    }
    
    public FloatingActionButton addAlarmButton;
    public FloatingActionButton saveAlarmButton;
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        
        MudraApplication.applyTypeface(view);

        // Created here rather than in the constructor, so callbacks and refreshAlarms work only
        // after the view exists.
        alarmDatabase = new AlarmDatabaseHelper(getActivity());
        int statusBarColor = getActivity().getResources().getColor(R.color.statusBarColor);
        alarmAdapter = new AlarmListAdapter(getActivity(), alarmDatabase.getAllAlarms(), this, statusBarColor);
        
        ListView alarmListView = (ListView)view.findViewById(R.id.alarmListView);
        alarmListView.setAdapter(alarmAdapter);
        
        addAlarmButton = (FloatingActionButton) view.findViewById(R.id.btnAddAlarm);
        // The host wires the click handling; listener is already set because onAttach runs before
        // onViewCreated.
        listener.onAddButtonReady(addAlarmButton);

        saveAlarmButton = (FloatingActionButton) view.findViewById(R.id.btnSaveAlarm);
        listener.onSaveButtonReady(saveAlarmButton);
    }

    @Override
    public void onAlarmClicked(long alarmId) {
        listener.onAlarmEditRequested(alarmId);
    }
    
    /**
     * Lets the host reload the list, for example after an alarm is saved elsewhere.
     */
    public void refreshAlarms() {
        alarmAdapter.setAlarms(alarmDatabase.getAllAlarms());
        alarmAdapter.notifyDataSetChanged();
    }
}

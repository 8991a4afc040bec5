/*
 * Screen for creating or editing one alarm. It reads the alarm id from its arguments, then either
 * loads the stored alarm or starts a new one, and shows it in a time picker, two spinners and
 * eight switches. The spinners write their choices straight into the shared alarm object, while
 * the time and switches are read only when saveAlarm calls populateAlarm. saveAlarm then writes
 * through AlarmDatabaseHelper and reschedules through AlarmManagerHelper before telling the host
 * activity. The host must implement AlarmDetailsListener, and onViewCreated must run before
 * saveAlarm or hasUnsavedChanges.
 */
package com.torleto.app.alarmclock;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.torleto.app.R;
import com.torleto.app.helpers.LanguageHelper;
import com.torleto.app.model.AssetsManager;
import com.torleto.app.model.MudraApplication;
import com.torleto.app.model.Mudra;
import com.torleto.app.model.MudraList;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for creating/editing an alarm
 */

public class AlarmDetailsFragment extends Fragment {

    private AlarmDatabaseHelper dbHelper;
    private Alarm alarm;
    /**
     * Set to false when the mudra list is empty, so the placeholder entry in the spinner is not
     * treated as a mudra.
     */
    private boolean mudraSelectionEnabled = true;

    private TimePicker timePicker;
    private Spinner mudraSpinner;
    private Spinner soundSpinner;

    private CustomSwitch sundaySwitch;
    private CustomSwitch mondaySwitch;
    private CustomSwitch tuesdaySwitch;
    private CustomSwitch wednesdaySwitch;
    private CustomSwitch thursdaySwitch;
    private CustomSwitch fridaySwitch;
    private CustomSwitch saturdaySwitch;
    private CustomSwitch weeklySwitch;

    /**
     * Plays a preview of the chosen alarm sound. It is replaced on each new choice and released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer = null;

    protected AlarmDetailsListener listener;

    /**
     * Passing -1 opens the screen for a new alarm; any other value is loaded from the database in
     * onViewCreated.
     */
    public static AlarmDetailsFragment newInstance(long alarmId) {
        AlarmDetailsFragment f = new AlarmDetailsFragment();
        Bundle args = new Bundle(1);
        args.putLong("alarmId", alarmId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alarm_details, container, false);
    }

    /**
     * Stops and frees the preview player when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Copies the screen into alarm, then clears every scheduled alarm, writes this one and
     * schedules them all again, so the system schedule matches the table including this change. An
     * id below zero is taken as not yet stored and is inserted; any other id updates its row. The
     * listener is told last, after the data is written.
     */
    public void saveAlarm() {
        populateAlarm();

        AlarmManagerHelper.cancelAlarms(getActivity());

        if (alarm.id < 0) {
            dbHelper.insertAlarm(alarm);
        } else {
            dbHelper.updateAlarm(alarm);
        }

        AlarmManagerHelper.setAlarms(getActivity());

        listener.onAlarmSaved();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement AlarmDetailsListener; any other activity fails here
        // with a message naming it.
        try {
            listener = (AlarmDetailsListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AlarmDetailsListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /** Apply fonts to generated TextViews **/
        MudraApplication.applyTypeface(view);

        // dbHelper and the widget fields exist only from here on, which is why saveAlarm and
        // hasUnsavedChanges depend on this method having run.
        dbHelper = new AlarmDatabaseHelper(getActivity());

        mudraSpinner = (Spinner) view.findViewById(R.id.mudra_select_spinner);
        soundSpinner = (Spinner) view.findViewById(R.id.alarm_sound_select_spinner);

        timePicker = (TimePicker) view.findViewById(R.id.alarm_details_time_picker);

        // Switches
        weeklySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_weekly);
        sundaySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_sunday);
        mondaySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_monday);
        tuesdaySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_tuesday);
        wednesdaySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_wednesday);
        thursdaySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_thursday);
        fridaySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_friday);
        saturdaySwitch = (CustomSwitch) view.findViewById(R.id.alarm_details_repeat_saturday);

        Bundle bundle = getArguments();
        long alarmId = bundle.getLong("alarmId");

        // Only the English language keeps the picker's default clock format; every other language
        // shows 24-hour time.
        if(!"en".equals(LanguageHelper.getLanguage())) {
            timePicker.setIs24HourView(true);
        }

        // A new alarm starts as weekly on all seven days, with both spinners left on their first
        // entries.
        if (alarmId == -1) {
            alarm = new Alarm();

            this.populateMudraSpinner(true);
            this.populateSoundSpinner(true);

            weeklySwitch.setChecked(true);

            sundaySwitch.setChecked(true);
            mondaySwitch.setChecked(true);
            tuesdaySwitch.setChecked(true);
            wednesdaySwitch.setChecked(true);
            thursdaySwitch.setChecked(true);
            fridaySwitch.setChecked(true);
            saturdaySwitch.setChecked(true);
        } else {
            alarm = dbHelper.getAlarm(alarmId);

            this.populateMudraSpinner(false);
            this.populateSoundSpinner(false);

            timePicker.setCurrentMinute(alarm.minute);
            timePicker.setCurrentHour(alarm.hour);

            weeklySwitch.setChecked(alarm.repeatWeekly);

            // The switches follow the day indexes used by isRepeatDay, Sunday 0 through Saturday
            // 6.
            sundaySwitch.setChecked(alarm.isRepeatDay(0));
            mondaySwitch.setChecked(alarm.isRepeatDay(1));
            tuesdaySwitch.setChecked(alarm.isRepeatDay(2));
            wednesdaySwitch.setChecked(alarm.isRepeatDay(3));
            thursdaySwitch.setChecked(alarm.isRepeatDay(4));
            fridaySwitch.setChecked(alarm.isRepeatDay(5));
            saturdaySwitch.setChecked(alarm.isRepeatDay(6));
        }

        /* Handle click on containers */
        LinearLayout mudraContainer = (LinearLayout) view.findViewById(R.id.mudra_select_container);
        // Tapping anywhere on the row opens the spinner's drop-down.
        mudraContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mudraSpinner.performClick();
            }
        });

        LinearLayout alarmSoundContainer = (LinearLayout) view.findViewById(R.id.alarm_sound_select_container);
        alarmSoundContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundSpinner.performClick();
            }
        });

    }

    /**
     * Fills the spinner with one title per mudra in list order, so a spinner position is also an
     * index into mudras. If the list is null, the spinner gets no adapter and no listener.
     */
    protected void populateMudraSpinner(Boolean isNewAlarm) {

        List<String> spinnerArray = new ArrayList<String>();

        final ArrayList<Mudra> mudras = MudraList.getMudrasSkippingFirstThree();

        if (mudras == null) {
            // Do nothing
        } else {
            for (Mudra md : mudras) {
                spinnerArray.add(md.getTitle());
            }

            // An empty list shows a single placeholder entry, turns selection off and tells the
            // host through onMudrasMissing.
            if (spinnerArray.size() == 0) {
                spinnerArray.add(getString(R.string.alarm_details_no_mudras));
                mudraSelectionEnabled = false;
                listener.onMudrasMissing();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.custom_spinner, spinnerArray);
            adapter.setDropDownViewResource(R.layout.custom_spinner_item);
            mudraSpinner.setAdapter(adapter);

            if (!isNewAlarm) {
                // The mudra id is kept in alarm.mudraId. indexOf returns -1 if that mudra is no
                // longer in the list.
                Mudra md = MudraList.findById(alarm.mudraId);
                mudraSpinner.setSelection(mudras.indexOf(md));
            }

            mudraSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // If we click when there's no Mudras
                    if (!mudraSelectionEnabled) {
                        return;
                    }

                    // Picking a mudra sets both label and mudraId of the alarm; nothing is written
                    // to the database until saveAlarm.
                    Mudra m = mudras.get(position);
                    alarm.label = m.getTitle();
                    alarm.mudraId = m.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            MudraApplication.applyTypeface(mudraSpinner);
        }

    }

    /**
     * Fills the sound spinner from the alarmSounds array. The chosen position itself is what ends
     * up in alarm.alarmSound.
     */
    protected void populateSoundSpinner(Boolean isNewAlarm) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                getActivity(),
                R.array.alarmSounds,
                R.layout.custom_spinner
        );
        adapter.setDropDownViewResource(R.layout.custom_spinner_item);
        soundSpinner.setAdapter(adapter);

        if (!isNewAlarm) {
            // The sound spinner position itself is stored, in alarmSound. Position 0 means no
            // custom sound, which matches AlarmService.
            soundSpinner.setSelection(alarm.alarmSound);
        }

        // The selection listener is attached in a posted runnable
        soundSpinner.post(new Runnable() {
            @Override
            public void run() {
                // Selections made before this listener is attached neither play a preview nor
                // change alarm.alarmSound.
                soundSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // Any position other than 0 plays that sound. The previous player is
                        // stopped if playing and released before a new one is created for the
                        // sound's asset URI. Position 0 only stops playback and keeps the player
                        // until the next choice or onDestroy.
                        if (position != 0) {
                            AssetsManager assetsManager = AssetsManager.getInstance(getActivity());
                            Uri uri = assetsManager.getSoundUri(position);
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                                mediaPlayer.release();
                            }
                            mediaPlayer = MediaPlayer.create(getActivity(), uri);
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    mediaPlayer.start();
                                }
                            });
                        } else {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                            }
                        }
                        // Stored in both branches, so choosing position 0 clears a custom sound.
                        alarm.alarmSound = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        });

        MudraApplication.applyTypeface(soundSpinner);
    }

    /**
     * Whether the screen differs from the stored alarm; an alarm not stored yet always does.
     */
    public boolean hasUnsavedChanges() {
        // Time, weekly flag and days come from the widgets. mudraId and alarmSound come from
        // alarm, which the spinner listeners update. Label and enabled are not compared.
        Alarm stored = dbHelper.getAlarm(alarm.id);
        if (stored == null) {
            return true;
        }
        CustomSwitch[] daySwitches = {sundaySwitch, mondaySwitch, tuesdaySwitch, wednesdaySwitch,
                thursdaySwitch, fridaySwitch, saturdaySwitch};
        boolean changed = stored.hour != timePicker.getCurrentHour() || stored.minute != timePicker.getCurrentMinute()
                || stored.repeatWeekly != weeklySwitch.isChecked() || stored.mudraId != alarm.mudraId
                || stored.alarmSound != alarm.alarmSound;
        // Each day switch is compared with the stored day at the same index; a single difference
        // is enough for true.
        for (int i = 0; i < 7; i++) {
            changed |= stored.isRepeatDay(i) != daySwitches[i].isChecked();
        }
        return changed;
    }

    /**
     * Reads the time and switches into alarm; mudraId, label and alarmSound are already there from
     * the spinner listeners. Saving always turns the alarm on.
     */
    private void populateAlarm() {
        alarm.minute = timePicker.getCurrentMinute();
        alarm.hour = timePicker.getCurrentHour();
        if (alarm.label.isEmpty()) {
            alarm.label = "";
        }

        alarm.repeatWeekly = weeklySwitch.isChecked();

        alarm.setRepeatDay(0, sundaySwitch.isChecked());
        alarm.setRepeatDay(1, mondaySwitch.isChecked());
        alarm.setRepeatDay(2, tuesdaySwitch.isChecked());
        alarm.setRepeatDay(3, wednesdaySwitch.isChecked());
        alarm.setRepeatDay(4, thursdaySwitch.isChecked());
        alarm.setRepeatDay(5, fridaySwitch.isChecked());
        alarm.setRepeatDay(6, saturdaySwitch.isChecked());

        alarm.enabled = true;
    }

    /**
     * Implemented by the host activity. onAlarmSaved follows a completed write and reschedule;
     * onMudrasMissing fires when there is no mudra to choose.
     */
    public interface AlarmDetailsListener {
        public void onAlarmSaved();
        public void onMudrasMissing();
    }

}

/*
 * Binds a list of alarms to rows that show time, label, repeat days and an on/off toggle. Taps,
 * long presses and toggles go back to an AlarmItemListener by alarm id. The list can be swapped
 * with setAlarms, and a null list shows no rows. Each row carries its alarm id as a tag, so a
 * reused row always reports the alarm it currently shows.
 */
package com.torleto.app.alarmclock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torleto.app.R;

import java.util.List;

public class AlarmListAdapter extends BaseAdapter {
	
	private Context context;
	private List<Alarm> alarms;
	private AlarmItemListener listener;
	private int dayTextColor;
	
	public interface AlarmItemListener {
		void onAlarmClicked(long alarmId);
		void onAlarmLongClicked(long alarmId);
		void onAlarmToggled(long alarmId, boolean enabled);
	}
	
	
	public AlarmListAdapter(Context context, List<Alarm> alarms, AlarmItemListener listener, int dayTextColor) {
		this.context = context;
		this.alarms = alarms;
		this.listener = listener;
		this.dayTextColor = dayTextColor;
	}
	
	/**
	 * This does not call notifyDataSetChanged, so the list view redraws only once that is called.
	 */
	public void setAlarms(List<Alarm> alarms) {
		this.alarms = alarms;
	}
	
	@Override
	public int getCount() {
		return (alarms != null) ? alarms.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (alarms != null) ? alarms.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the alarm's database id.
		return (alarms != null) ? alarms.get(position).id : 0;
	}
	
	/**
	 * Repeat days are drawn in dayTextColor and all other days in black.
	 */
	private void setDayColor(TextView v, boolean enabled) {
		if (enabled) {
			v.setTextColor(dayTextColor);
		} else {
			v.setTextColor(Color.BLACK);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given; otherwise every field below is
		// overwritten for the new alarm.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.alarm_list_item, parent, false);
		}
		
		Alarm alarm = (Alarm)getItem(position);
		
		//time
		TextView timeView = (TextView) convertView.findViewById(R.id.alarm_item_time);
		// Both parts are zero-padded to two digits, so hour 7 and minute 5 show as 07 : 05.
		timeView.setText(String.format("%02d : %02d", alarm.hour, alarm.minute));
		
		//label
		((TextView) convertView.findViewById(R.id.alarm_item_name)).setText(alarm.label);
		
		//days
		setDayColor((TextView) convertView.findViewById(R.id.alarm_item_sunday), alarm.isRepeatDay(0));
		setDayColor((TextView) convertView.findViewById(R.id.alarm_item_monday), alarm.isRepeatDay(1));
		setDayColor((TextView) convertView.findViewById(R.id.alarm_item_tuesday), alarm.isRepeatDay(2));
		setDayColor((TextView) convertView.findViewById(R.id.alarm_item_wednesday), alarm.isRepeatDay(3));
		setDayColor((TextView) convertView.findViewById(R.id.alarm_item_thursday), alarm.isRepeatDay(4));
		setDayColor((TextView) convertView.findViewById(R.id.alarm_item_friday), alarm.isRepeatDay(5));
		setDayColor((TextView) convertView.findViewById(R.id.alarm_item_saturday), alarm.isRepeatDay(6));
		
		//toggle
		ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.alarm_item_toggle);
		// The old row's listener is removed first, so showing a recycled row toggles no alarm.
		toggle.setOnCheckedChangeListener(null);
		toggle.setChecked(alarm.enabled);
		// The listener reads the id from this tag at toggle time instead of capturing it, so it
		// names whichever alarm the row was last bound to.
		toggle.setTag(alarm.id);
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				long alarmId = (Long) buttonView.getTag();
				listener.onAlarmToggled(alarmId, isChecked);
			}
		});
		
		convertView.setTag(alarm.id);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAlarmClicked((Long) v.getTag());
			}
		});
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.onAlarmLongClicked((Long) v.getTag());
				// Returning true consumes the long press, so no ordinary click follows it.
				return true;
			}
		});

		return convertView;
	}

}

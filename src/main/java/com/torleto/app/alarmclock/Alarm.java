package com.torleto.app.alarmclock;

/**
 * alarm data objet to be saved in the alarm database
 *
 */
public class Alarm {
    
    /**
     * -1 marks an alarm that has not been saved yet.
     */
    public long id = -1;
    public int hour;
    public int minute;
    /**
     * Indexed by day of week 0 to 6; setRepeatDay and isRepeatDay throw for any other index.
     */
    private boolean[] repeatDays = new boolean[7];
    public String label;
    public boolean repeatWeekly;
    public int mudraId;
    public boolean enabled;
    public int alarmSound;
    
    public Alarm() {
        // By default alarms are repeated every day
        for (int i =0; i < 7; i++) {
            repeatDays[i]=true;
        }

        // By default alarms repeat weekly
        repeatWeekly = true;
    }
    
    public void setRepeatDay(int dayOfWeek, boolean value) {
        repeatDays[dayOfWeek] = value;
    }
    
    public boolean isRepeatDay(int dayOfWeek) {
        return repeatDays[dayOfWeek];
    }
}

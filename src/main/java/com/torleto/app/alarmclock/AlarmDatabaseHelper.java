/*
 * Stores alarms in one SQLite table and converts between table rows and Alarm objects. readAlarm
 * and toContentValues are the two directions of that mapping, and each public operation runs a
 * single query or write through them. The helper opens the database on demand. Repeat days are
 * kept as one comma-joined text column and booleans as integers.
 */
package com.torleto.app.alarmclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmDatabaseHelper extends SQLiteOpenHelper {

	public AlarmDatabaseHelper(Context context) {
		super(context, "alarmclock.db", null, 1);
	}

	// Converters
	private Alarm readAlarm(Cursor cursor) {
		Alarm alarm = new Alarm();
		alarm.id = cursor.getLong(cursor.getColumnIndex("_id"));
		alarm.label = cursor.getString(cursor.getColumnIndex("name"));
		alarm.hour = cursor.getInt(cursor.getColumnIndex("hour"));
		alarm.minute = cursor.getInt(cursor.getColumnIndex("minute"));
		alarm.repeatWeekly = cursor.getInt(cursor.getColumnIndex("weekly")) != 0;
		alarm.alarmSound = cursor.getInt(cursor.getColumnIndex("tone"));
		alarm.mudraId = cursor.getInt(cursor.getColumnIndex("mudraId"));
		alarm.enabled = cursor.getInt(cursor.getColumnIndex("enabled")) != 0; // 0 is false, 1 is true

		String daysStr = cursor.getString(cursor.getColumnIndex("days"));
		String[] days = daysStr.split(",");
		for (int i = 0; i < days.length; i++) {
			alarm.setRepeatDay(i, !days[i].equals("false"));
		}
		
		return alarm;
	}

	/**
	 * _id is left out, so an insert gets a new key from AUTOINCREMENT and an update keeps the
	 * row's key. Each of the seven days is followed by a comma, the last one included.
	 */
	private ContentValues toContentValues(Alarm alarm) {
		ContentValues cv = new ContentValues();
		cv.put("name", alarm.label);
		cv.put("hour", alarm.hour);
		cv.put("minute", alarm.minute);
		cv.put("weekly", alarm.repeatWeekly);
		cv.put("tone", alarm.alarmSound);
		cv.put("mudraId", alarm.mudraId);
		cv.put("enabled", alarm.enabled);

		String days = "";
		for (int i = 0; i < 7; i++) {
			days += alarm.isRepeatDay(i) + ",";
		}
		cv.put("days", days);
		
		return cv;
	}

	// DatabaseOperations
	public long insertAlarm(Alarm alarm) {
		ContentValues cv = toContentValues(alarm);
		// Returns the new row id, or -1 if the insert failed; the id field of the passed Alarm is
		// not set here.
		return this.getWritableDatabase().insert("alarm", null, cv);
	}

	public Alarm getAlarm(long id) {
		Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM alarm WHERE _id = " + id, null);

		Alarm alarm = null;
		if (cursor.moveToNext()) {
			alarm = readAlarm(cursor);
		}
		cursor.close();
		return alarm;
	}

	public List<Alarm> getAllAlarms() {
		Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM alarm", null);
		List<Alarm> result = new ArrayList<Alarm>();
		while (cursor.moveToNext()) {
			result.add(readAlarm(cursor));
		}
		cursor.close();

		// Callers get null, not an empty list, when the table has no rows.
		return (result.isEmpty() ? null: result );
	}

	public int deleteAlarm(long id) {
		return this.getWritableDatabase().delete("alarm", "_id = ?", new String[] { String.valueOf(id) });
	}

	public long updateAlarm(Alarm alarm) {
		ContentValues cv = toContentValues(alarm);
		return this.getWritableDatabase().update("alarm", cv, "_id = ?", new String[] { String.valueOf(alarm.id) });
	}
	
	// DatabaseCreation/Upgrade
	@Override
	public void onCreate(SQLiteDatabase db) {
		String alarmTableSQL = "CREATE TABLE alarm (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"name TEXT," +
				"hour INTEGER," +
				"minute INTEGER," +
				"days TEXT," +
				"weekly BOOLEAN," +
				"tone INTEGER," + // Used for alarm sound at the moment
				"mudraId INTEGER," +
				"enabled BOOLEAN " +
				")";
		db.execSQL(alarmTableSQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and builds it again, so stored alarms are lost.
		db.execSQL("DROP TABLE IF EXISTS alarm");
		onCreate(db);
	}

}

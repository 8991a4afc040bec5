/*
 * Every method fetches the default SharedPreferences for the given context and reads or writes a
 * single key. The get and put overloads choose the int or boolean variant by the type of the
 * default or value and delegate to the typed methods.
 */
package com.torleto.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's settings in its default SharedPreferences.
 */
public class PreferenceStore {

	protected static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * If the key was stored with another type, the SharedPreferences getter throws a
	 * ClassCastException.
	 */
	public static int get(Context context, String key, int defValue) {
		return getInt(context, key, defValue);
	}

	public static boolean get(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	public static void put(Context context, String key, int value) {
		setInt(context, key, value);
	}

	public static void put(Context context, String key, boolean value) {
		setBoolean(context, key, value);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {
		// apply writes to memory at once and to disk in the background, so a read right after sees
		// the new value, but a crash before the disk write may lose it.
		prefs(context).edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}
}

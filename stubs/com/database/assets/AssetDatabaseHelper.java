/*
 * Stand-in for the asset database helper the app was built against: it hands on to
 * SQLiteAssetHelper, which copies the database shipped as assets/databases/<name> on first use
 * and runs its upgrade scripts when the version rises.
 */
package com.database.assets;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class AssetDatabaseHelper extends SQLiteAssetHelper {

	public AssetDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}

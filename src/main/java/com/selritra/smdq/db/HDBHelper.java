/*
 * Opens history.db and, at version 1, creates a single history table holding each reading's name,
 * date, single flag, birthday and sex.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history of readings. HistoryDao inserts by position, so the column order stays.
 */
public class HDBHelper extends SQLiteOpenHelper {
	public HDBHelper(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// single and sex are stored as integers, since SQLite has no boolean type.
		db.execSQL("create table history(name text, date integer, single integer, birthday integer, sex integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

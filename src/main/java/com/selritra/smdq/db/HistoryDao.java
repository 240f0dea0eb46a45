/*
 * Keeps a history of readings in the history table of the database behind HDBHelper. insert
 * records one reading, delete removes entries by name, deleteAll clears the table, and queryAll
 * returns every entry, newest first. Each method opens the database and closes it before
 * returning, so no connection is held between calls.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.HistoryInfo;
import com.selritra.smdq.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryDao {
	HDBHelper hdbHelper;

	public HistoryDao(Context context) {
		hdbHelper = new HDBHelper(context);
	}

	public void insert(HistoryInfo info) {
		SQLiteDatabase db = hdbHelper.getWritableDatabase();
		// The duplicate check, the delete and the insert run in one transaction.
		// setTransactionSuccessful is reached only if every statement succeeds; otherwise
		// endTransaction rolls all of them back.
		db.beginTransaction();
		try {
			String sql = "select * from history where name=? and birthday=? and sex=?";
			Cursor cursor = db.rawQuery(sql, new String[] {
					String.valueOf(info.getName()),
					String.valueOf(info.getBirthday()),
					String.valueOf(info.getSex()) });
			if (cursor.moveToFirst()) {
				// When a row with the same name, birthday and sex exists, every row with that name
				// is removed, whatever its birthday or sex, before the new row is added.
				sql = "delete from history where name=?";
				db.execSQL(sql, new Object[] { String.valueOf(info.getName()) });
			}
			cursor.close();
			// With no column list, the five values fill the table's columns in their declared
			// order, so that order must be name, date, single, birthday, sex.
			sql = "insert into history values(?,?,?,?,?)";
			db.execSQL(
					sql,
					new Object[] { info.getName(), info.getDate(),
							info.isSingle(), info.getBirthday(),
							info.getSex() });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public void delete(String name) {
		SQLiteDatabase db = hdbHelper.getReadableDatabase();
		String sql = "delete from history where name=?";
		db.execSQL(sql, new Object[] { String.valueOf(name) });
		db.close();
	}

	public void deleteAll() {
		SQLiteDatabase db = hdbHelper.getReadableDatabase();
		String sql = "delete from history";
		db.execSQL(sql);
		db.close();
	}

	public List<HistoryInfo> queryAll() {
		SQLiteDatabase db = hdbHelper.getReadableDatabase();
		List<HistoryInfo> list = new ArrayList<HistoryInfo>();
		// Columns are then read by name, so their order in the table does not matter here.
		String sql = "select * from history order by date desc";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			HistoryInfo info = new HistoryInfo();
			info.setBirthday(cursor.getLong(cursor.getColumnIndex("birthday")));
			info.setDate(cursor.getLong(cursor.getColumnIndex("date")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
			// single is stored as an integer and is read back as true only when it equals 1.
			info.setSingle(cursor.getInt(cursor.getColumnIndex("single")) == 1);
			Logs.e(info.isSingle());
			list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}

}

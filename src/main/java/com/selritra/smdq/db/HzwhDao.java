/*
 * Finds the wh value for a character in the hzwh table by substring match. Both methods run the
 * same query. query() wraps the result in an Hzwh, while getWH() returns the string itself and
 * falls back to 木 when nothing matches.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Hzwh;

public class HzwhDao {
	private DBHelper dbHelper;

	public HzwhDao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Hzwh query(String hz) {
		// 0 wh
		String sql = "select wh from hzwh " + "where hz like ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// With % on both sides, any hz entry that contains the input matches, and only the first
		// row returned is used.
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + hz + "%" });
		Hzwh hzwh = new Hzwh();
		if (cursor.moveToFirst()) {
			hzwh.setWh(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return hzwh;
	}
	public String getWH(String hz) {
		String wh = "木";
		String sql = "select wh from hzwh " + "where hz like ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + hz + "%" });
		if (cursor.moveToFirst()) {
			wh = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return wh;
	}

}

/*
 * Reads text for one rgz value from the rgnm table in two groups. query() fills three fields and
 * query1() fills five others, each on a new Rgnm. Each value is trimmed of surrounding whitespace,
 * and each call opens and closes its own database.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Rgnm;

/**
 * 人格纳命
 */
public class RgnmDao {
	private DBHelper dbHelper;

	public RgnmDao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Rgnm query(String rgz) {
		String sql = "select rgxx,rgcz,rgzfx from rgnm where  rgz=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(rgz) });
		Rgnm rgnm = new Rgnm();
		// Only the first matching row is used; with none, the Rgnm comes back with none of these
		// fields set.
		if (cursor.moveToFirst()) {
			rgnm.setRgxx(cursor.getString(0).trim());
			rgnm.setRgcz(cursor.getString(1).trim());
			rgnm.setRgzfx(cursor.getString(2).trim());
		}
		cursor.close();
		db.close();
		return rgnm;
	}

	/**
	 * This is separate from query(), so a caller that needs all eight fields makes two calls and
	 * gets two objects.
	 */
	public Rgnm query1(String rgz) {
		String sql = "select xgfx,aqfx,syfx,cyfx,jkfx from rgnm where rgz=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(rgz) });
		Rgnm rgnm = new Rgnm();
		if (cursor.moveToFirst()) {
			rgnm.setXgfx(cursor.getString(0).trim());
			rgnm.setAqfx(cursor.getString(1).trim());
			rgnm.setSyfx(cursor.getString(2).trim());
			rgnm.setCyfx(cursor.getString(3).trim());
			rgnm.setJkfx(cursor.getString(4).trim());
		}
		cursor.close();
		db.close();
		return rgnm;
	}
}

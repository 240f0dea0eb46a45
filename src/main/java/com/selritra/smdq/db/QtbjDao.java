/*
 * Fetches the content text for a pair of tg and dz values from the qtbj table. A row must match
 * both values; with none, the returned Qtbj has no content set.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Qtbj;

public class QtbjDao {
	private DBHelper dbHelper;

	public QtbjDao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Qtbj query(String tg, String dz) {
		String sql = "select content from qtbj where tg=? and dz=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(tg),
				String.valueOf(dz) });
		Qtbj qtbj = new Qtbj();
		if (cursor.moveToFirst()) {
			qtbj.setContent(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return qtbj;
	}
}

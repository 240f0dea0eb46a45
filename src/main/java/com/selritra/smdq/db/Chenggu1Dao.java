/*
 * Looks up the weight stored for a year in the chenggu1 table. The returned Chenggu1 is never
 * null, but its weight is left unset when no row matches. Each call opens the database and closes
 * it before returning.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Chenggu1;

public class Chenggu1Dao {
	private DBHelper dbHelper;

	public Chenggu1Dao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Chenggu1 query(String year) {
		String sql = "select weight from chenggu1 where year=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(year) });
		Chenggu1 result = new Chenggu1();
		if (cursor.moveToFirst()) {
			result.setWeight(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return result;
	}
}

/*
 * Looks up the weight stored for a time in the chenggu4 table. The returned Chenggu4 is never
 * null, but its weight is left unset when no row matches. Each call opens the database and closes
 * it before returning.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Chenggu4;

public class Chenggu4Dao {
	private DBHelper dbHelper;

	public Chenggu4Dao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Chenggu4 query(String time) {
		String sql = "select weight from chenggu4 where time=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(time) });
		Chenggu4 result = new Chenggu4();
		if (cursor.moveToFirst()) {
			result.setWeight(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return result;
	}
}

/*
 * Looks up the weight stored for a day in the chenggu3 table. The returned Chenggu3 is never null,
 * but its weight is left unset when no row matches. Each call opens the database and closes it
 * before returning.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Chenggu3;

public class Chenggu3Dao {
	private DBHelper dbHelper;

	public Chenggu3Dao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Chenggu3 query(String day) {
		String sql = "select weight from chenggu3 where day=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(day) });
		Chenggu3 result = new Chenggu3();
		if (cursor.moveToFirst()) {
			result.setWeight(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return result;
	}
}

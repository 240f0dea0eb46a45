/*
 * Looks up the weight for a month in the chenggu2 table. The returned Chenggu2 has no weight set
 * when no row matches.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Chenggu2;

public class Chenggu2Dao {
	private DBHelper dbHelper;

	public Chenggu2Dao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Chenggu2 query(String month) {
		// Two inputs are renamed before the query: 一 becomes 正 and 十二 becomes 腊, while any other
		// value, such as 三, passes unchanged. month must not be null, because equals is called on
		// it.
		if (month.equals("一"))
			month = "正";
		if (month.equals("十二"))
			month = "腊";
		String sql = "select weight from chenggu2 where month=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { month });
		Chenggu2 result = new Chenggu2();
		if (cursor.moveToFirst()) {
			result.setWeight(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return result;
	}
}

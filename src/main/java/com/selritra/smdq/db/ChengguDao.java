/*
 * Returns the content and intro text stored for a weight in the chenggu table. When the weight has
 * no row, the Chenggu comes back with neither field set.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Chenggu;

public class ChengguDao {
	private DBHelper dbHelper;

	public ChengguDao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Chenggu query(String weight) {
		// 0 weight content intro
		String sql = "select content,intro from chenggu " + "where weight=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(weight) });
		Chenggu chenggu = new Chenggu();
		if (cursor.moveToFirst()) {
			chenggu.setContent(cursor.getString(0));
			chenggu.setIntro(cursor.getString(1));
		}
		cursor.close();
		db.close();
		return chenggu;
	}
}

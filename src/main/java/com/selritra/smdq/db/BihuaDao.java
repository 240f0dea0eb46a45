/*
 * Looks up a character's stroke count in the bihua table of the bundled database.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BihuaDao {
	private DBHelper dbHelper;

	public BihuaDao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	/**
	 * The stroke count of the row whose characters hold hz, 0 when none does.
	 */
	public int getNum(String hz) {
		int num = 0;
		String sql = "select num from bihua " + "where hanzi like ?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The pattern %hz% matches hz anywhere in a row's hanzi text; when several rows match, the
		// first one returned wins.
		Cursor cursor = db.rawQuery(sql, new String[] { "%" + hz + "%" });
		if (cursor.moveToFirst()) {
			num = cursor.getInt(0);
		}
		cursor.close();
		// The database is opened and closed again on every call.
		db.close();
		return num;
	}
}

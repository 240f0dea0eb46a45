/*
 * Reads rows of the bayi table by their integer num. query() copies four columns by position into
 * a Bayi, and getJX() fetches only the jx column. Each call opens a readable database and closes
 * it before returning.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Bayi;

public class BayiDao {
	private DBHelper dbHelper;

	public BayiDao(Context context) {
		dbHelper = new DBHelper(new DatabaseContext(context));
	}

	public Bayi query(int num) {
		//0 yy jx as content 
		// num is an int, so only digits and a minus sign can enter the SQL.
		String sql = "select * from bayi where num =" + num;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		// With no matching row, the Bayi is returned without any setter called; it is never null.
		Bayi bayi = new Bayi();
		if (cursor.moveToFirst()) {
			// Positions 1 to 4 follow the column order in the table, and position 0 is skipped.
			bayi.setYy(cursor.getString(1));
			bayi.setJx(cursor.getString(2));
			bayi.setAs(cursor.getString(3));
			bayi.setContent(cursor.getString(4));
		}
		cursor.close();
		db.close();
		return bayi;
	}
	public String getJX(int num) {
		// Returns this empty string when no row has this num.
		String jx = "";
		String sql = "select jx from bayi where num =" + num;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			jx = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return jx;
	}
}

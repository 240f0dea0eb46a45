/*
 * Returns the sxgx text for a given sx key as a new Sxgx. Only one column is read, so the sx field
 * keeps its empty-string default, and sxgx also stays empty when no row matches.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Sxgx;

public class SxgxDao {
	private DBHelper dbHelper;
	
	public SxgxDao(Context c){
        dbHelper = new DBHelper(new DatabaseContext(c));
	}
	
	public Sxgx query(String sx){
		String selectSql = "select sxgx from sxgx where  sx=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery(selectSql, new String[]{String.valueOf(sx)});
		Sxgx sxgx = new Sxgx();
		if (cursor.moveToFirst()) {
			sxgx.setSxgx(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return sxgx;
	}

}

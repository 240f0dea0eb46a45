/*
 * Looks up a row of the wh table by its wh key. Six text columns are copied into a new Wh, using
 * indexes 0 to 5 in the order of the select list.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Wh;

public class WhDao {
	private DBHelper dbHelper;
	
	public WhDao(Context c){
        dbHelper = new DBHelper(new DatabaseContext(c));
	}
	
	public Wh query(String wh){
		String selectSql = "select tnwh,ynwh,skzhyj,whzx,szwh,hyhw from wh where wh=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery(selectSql, new String[]{String.valueOf(wh)});
		// The key itself, whw and whq are not selected, so they stay at their empty-string
		// defaults even when a row matches.
		Wh result = new Wh();
		if (cursor.moveToFirst()) {
			result.setTnwh(cursor.getString(0));
			result.setYnwh(cursor.getString(1));
			result.setSkzhyj(cursor.getString(2));
			result.setWhzx(cursor.getString(3));
			result.setSzwh(cursor.getString(4));
			result.setHyhw(cursor.getString(5));
			
		}
		cursor.close();
		db.close();
		return result;
	}
}

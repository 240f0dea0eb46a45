/*
 * Reads the sjrs text for a given wh and sj pair, where both must match and only the first
 * matching row is used. With no match, the returned Sjrs keeps its empty-string defaults.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Sjrs;

public class SjrsDao {
	private DBHelper dbHelper;
	
	public SjrsDao(Context c){
        dbHelper = new DBHelper(new DatabaseContext(c));
	}
	
	public Sjrs query(String wh,String sj){
		String selectSql = "select sjrs from sjrs where  wh=? and sj=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery(selectSql, new String[]{String.valueOf(wh), String.valueOf(sj)});
		Sjrs sjrs = new Sjrs();
		if (cursor.moveToFirst()) {
			sjrs.setSjrs(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return sjrs;
	}

}

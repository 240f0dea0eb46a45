/*
 * Fetches tf1 and tf2 for a ri and shi pair from the smtf table. Only the first matching row is
 * read into a new Smtf, and the database is closed before returning.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Smtf;

public class SmtfDao {
	private DBHelper dbHelper;
	
	public SmtfDao(Context c){
        dbHelper = new DBHelper(new DatabaseContext(c));
	}
	
	public Smtf query(String ri,String shi){
		String selectSql = "select tf1,tf2 from smtf where ri=? and shi=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery(selectSql, new String[]{String.valueOf(ri), String.valueOf(shi)});
		Smtf smtf = new Smtf();
		if (cursor.moveToFirst()) {
			smtf.setTf1(cursor.getString(0));
			// Column indexes follow the order of the select list: tf1 is 0 and tf2 is 1.
			smtf.setTf2(cursor.getString(1));
			
		}
		cursor.close();
		db.close();
		return smtf;
	}
}

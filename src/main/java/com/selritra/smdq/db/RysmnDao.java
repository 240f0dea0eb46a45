/*
 * Looks up one mingmi text in the rysmn table by siceng. The three methods differ only in the
 * suffix added to the key: "月", "日" or "时". Each call opens a readable database through this
 * object's DBHelper and reads at most the first matching row. It then closes both the cursor and
 * the database before returning.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Rysmn;

public class RysmnDao {
	private DBHelper dbHelper;
	
	public RysmnDao(Context c){
        dbHelper = new DBHelper(new DatabaseContext(c));
	}
	
	public Rysmn query(String sc){
		String selectSql = "select mingmi from rysmn where siceng=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The caller passes the bare key and the suffix is added here, so passing "3" queries
		// siceng "3月". A null key becomes the text "null月" through string concatenation.
		Cursor cursor =db.rawQuery(selectSql, new String[]{sc+"月"});
		Rysmn rysmn = new Rysmn();
		if (cursor.moveToFirst()) {
			rysmn.setMingmi(cursor.getString(0));

		}
		cursor.close();
		db.close();
		return rysmn;
	}
	
	public Rysmn queryr(String sc){
		String selectSql = "select mingmi from rysmn where siceng=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery(selectSql, new String[]{sc+"日"});
		Rysmn rysmn = new Rysmn();
		if (cursor.moveToFirst()) {
			rysmn.setMingmi(cursor.getString(0));

		}
		cursor.close();
		db.close();
		return rysmn;
	}
	
	public Rysmn queryh(String sc){
		String selectSql = "select mingmi from rysmn where siceng=?";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor =db.rawQuery(selectSql, new String[]{sc+"时"});
		Rysmn rysmn = new Rysmn();
		if (cursor.moveToFirst()) {
			rysmn.setMingmi(cursor.getString(0));

		}
		cursor.close();
		db.close();
		return rysmn;
	}
}

/*
 * Fetches one row of the sancai table by title and copies nine text columns into a new Sancai.
 * When nothing matches, every field keeps its empty-string default. The title and jx2 fields are
 * never selected, so they also stay empty on a match.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selritra.smdq.model.Sancai;

public class SancaiDao {

    private DBHelper dbHelper;
    public SancaiDao(Context c){
        dbHelper = new DBHelper(new DatabaseContext(c));
    }

    public Sancai query(String title){
        String selectSql = "select content,yy,jx,jcy,jx1,cgy,rjgx,jx3,xg from sancai where title =?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // String.valueOf turns a null title into the text "null", which is then bound as the key.
        Cursor cursor =db.rawQuery(selectSql, new String[]{String.valueOf(title)});
        Sancai sancai = new Sancai();
        if (cursor.moveToFirst()) {
            // Every column is trimmed, so a NULL in any selected column throws
            // NullPointerException here.
            sancai.setContent(cursor.getString(0).trim());
            sancai.setYy(cursor.getString(1).trim());
            sancai.setJx(cursor.getString(2).trim());
            sancai.setJcy(cursor.getString(3).trim());
            sancai.setJx1(cursor.getString(4).trim());
            sancai.setCgy(cursor.getString(5).trim());
            sancai.setRjgx(cursor.getString(6).trim());
            sancai.setJx3(cursor.getString(7).trim());
            sancai.setXg(cursor.getString(8).trim());
        }
        cursor.close();
        db.close();
        return sancai;
    }
}

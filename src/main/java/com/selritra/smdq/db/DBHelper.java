/*
 * A SQLiteOpenHelper for smdq.db at version 1. Its onCreate fills a new database from the asset
 * script, and it runs only when the database does not yet exist.
 */
package com.selritra.smdq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The bundled data database, built on first open from the SQL file in the assets. A statement
 * there ends with ";" at the end of a line.
 */
public class DBHelper extends SQLiteOpenHelper {
	static final String NAME = "smdq.db";
	static final String SQL = "smdq.sql";
	private Context context;

	public DBHelper(Context context) {
		super(context, NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(SQL), "UTF-8"));
			StringBuilder sql = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sql.append(line).append('\n');
				// Lines are joined with newlines until one ends with a semicolon, so a statement
				// spread over two lines runs as one execSQL; text after the last semicolon is
				// never run.
				if (line.trim().endsWith(";")) {
					db.execSQL(sql.toString());
					sql.setLength(0);
				}
			}
			reader.close();
		} catch (IOException e) {
			// A script that cannot be read makes the database open throw.
			throw new RuntimeException(e);
		}
	}

	/**
	 * With the version fixed at 1, this is never called.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

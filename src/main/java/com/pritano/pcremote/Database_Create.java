/*
 * Opens the local SQLite database. On first creation it makes an applications table holding
 * command text and a connections table holding name, ip, mac and an image integer, each keyed by
 * an autoincrement id.
 */
package com.pritano.pcremote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database_Create extends SQLiteOpenHelper {

	private static final int Version = 1;
	private static final String Database_Name = "pc_remote_control";

	public Database_Create(Context context) {
		super(context, Database_Name, null, Version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE applications (id INTEGER PRIMARY KEY AUTOINCREMENT, command TEXT)");
		db.execSQL("CREATE TABLE connections (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, ip TEXT, mac TEXT, image INTEGER)");
	}

	/**
	 * Any version change drops both tables and recreates them, so raising Version discards every
	 * stored row.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS applications");
		db.execSQL("DROP TABLE IF EXISTS connections");
		onCreate(db);
	}

}

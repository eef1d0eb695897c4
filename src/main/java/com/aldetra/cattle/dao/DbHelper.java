package com.aldetra.cattle.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：浏览记录表 tb_scan_log(id, goods_thumb, goods_name, scan_time)
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "cattle.db";
	private static final int DB_VERSION = 1;
	private static DbHelper instance;

	private DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table tb_scan_log (id text primary key, goods_thumb text, goods_name text, scan_time text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists tb_scan_log");
		onCreate(db);
	}
}

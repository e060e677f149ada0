/*
 * Opens the app's SQLite database of page-click and button-click event logs through one shared
 * helper. Creating the database runs the table statements held by the two log model classes, and
 * an upgrade runs that same creation step again.
 */
package com.bm.tpybh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bm.tpybh.model.ClickButtonEvenLog;
import com.bm.tpybh.model.ClickPageEvenLog;

/**
 * 描述：平台事件日志数据库
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "tpybh.db";

	private static final int DB_VERSION = 1;

	private static DBHelper mInstance = null;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static DBHelper getInstance(Context context) {
		if (mInstance == null) {
			// The application context is kept rather than the caller's, so the shared helper does
			// not hold on to an Activity.
			mInstance = new DBHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(ClickPageEvenLog.SQL);
		db.execSQL(ClickButtonEvenLog.SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}

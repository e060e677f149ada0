/*
 * Stores, lists and clears button-click log rows in the clickButtonEvenLog table through the
 * shared DBHelper. A single lazily created instance is kept in a static field, and only the
 * Context passed on the first getInstance call is kept; later arguments are ignored. insert adds
 * one row with buttonId and dtReatetime, query reads all rows newest first, and delete removes
 * every row.
 */
package com.bm.tpybh.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bm.tpybh.db.DBHelper;
import com.bm.tpybh.model.ClickButtonEvenLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：平台事件按钮调用日志操作记录
 * 
 */
public class ButtonDao {

	private static ButtonDao mInstance = null;

	private DBHelper mDbHelper = null;

	private Context mContext;

	private ButtonDao(Context context) {
		mDbHelper = DBHelper.getInstance(context);
		mContext = context;
	}

	public static ButtonDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ButtonDao(context);
		}
		return mInstance;
	}

	/**
	 * 描述：新增一条平台事件按钮调用日志记录
	 * 
	 * @param model
	 *            平台事件按钮调用日志对象
	 * @return long 0为失败 大于0成功
	 */
	public long insert(ClickButtonEvenLog model) {
		long flag = 0;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("buttonId", model.buttonId);
			values.put("dtReatetime", model.dtReatetime);
			// Returns the new row id, or -1 if SQLiteDatabase.insert fails; if an exception is
			// thrown, flag stays 0.
			flag = db.insert("clickButtonEvenLog", null, values);
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 描述：查询平台事件按钮调用日志记录列表
	 * 
	 * @return List<ClickButtonEvenLog> 平台事件按钮调用日志记录列表
	 */
	public List<ClickButtonEvenLog> query() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		ClickButtonEvenLog model;
		List<ClickButtonEvenLog> lst = new ArrayList<ClickButtonEvenLog>();
		// Rows are sorted by the text in dtReatetime, descending, so the result follows time order
		// only when the stored strings sort that way.
		Cursor cursor = db.query("clickButtonEvenLog", null, null, null, null,
				null, "dtReatetime desc");
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String createTime = cursor.getString(cursor
							.getColumnIndex("dtReatetime"));
					int id = cursor.getInt(cursor.getColumnIndex("buttonId"));
					model = new ClickButtonEvenLog(id, createTime);
					lst.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the cursor in finally frees it even when a read throws; in that case the
			// list holds only the rows read before the error.
			if (cursor != null)
				cursor.close();
		}
		return lst;
	}

	/**
	 * 描述：删除上传过的平台事件按钮调用日志记录
	 * 
	 * @return int 0表示失败 大于0表示受影响的行数
	 */
	public int delete() {
		int flag = 0;
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		// A null where-clause deletes all rows, including any inserted after an earlier query. The
		// return value is the number of rows removed, which is 0 when the table was already empty.
		flag = db.delete("clickButtonEvenLog", null, null);
		return flag;
	}

}

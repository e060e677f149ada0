/*
 * Stores, lists and clears page-visit log rows in the clickPageEvenLog table through the shared
 * DBHelper. A single lazily created instance lives in a static field, and only the Context passed
 * on the first getInstance call is kept; later arguments are ignored. insert writes pageId with
 * its entry and exit times, query returns all rows with the latest entry time first, and delete
 * empties the table.
 */
package com.bm.tpybh.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bm.tpybh.db.DBHelper;
import com.bm.tpybh.model.ClickPageEvenLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：平台事件页面调用日志操作记录
 * 
 */
public class PageDao {

	private static PageDao mInstance = null;

	private DBHelper mDbHelper = null;

	private Context mContext;

	private PageDao(Context context) {
		mDbHelper = DBHelper.getInstance(context);
		mContext = context;
	}

	public static PageDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PageDao(context);
		}
		return mInstance;
	}

	/**
	 * 描述：新增一条平台事件页面调用日志记录
	 * 
	 * @param model
	 *            平台事件页面调用日志对象
	 * @return long 0为失败 大于0成功
	 */
	public long insert(ClickPageEvenLog model) {
		long flag = 0;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("pageId", model.pageId);
			values.put("dtInReatetime", model.dtInReatetime);
			values.put("dtOutReatetime", model.dtOutReatetime);
			// Returns the new row id, or -1 if SQLiteDatabase.insert fails; if building the values
			// or inserting throws, flag stays 0.
			flag = db.insert("clickPageEvenLog", null, values);
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * 描述：查询平台事件页面调用日志记录列表
	 * 
	 * @return List<ClickPageEvenLog> 平台事件页面调用日志记录列表
	 */
	public List<ClickPageEvenLog> query() {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		ClickPageEvenLog model;
		List<ClickPageEvenLog> lst = new ArrayList<ClickPageEvenLog>();
		// Rows are sorted by the text of dtInReatetime, descending, so the result follows time
		// order only when the stored strings sort that way; exit times play no part in the order.
		Cursor cursor = db.query("clickPageEvenLog", null, null, null, null,
				null, "dtInReatetime desc");
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String outTime = cursor.getString(cursor
							.getColumnIndex("dtOutReatetime"));
					String inTime = cursor.getString(cursor
							.getColumnIndex("dtInReatetime"));
					// Columns are looked up by name, so the order of columns in the table does not
					// matter. Each row becomes a ClickPageEvenLog with the arguments in id,
					// in-time, out-time order.
					int id = cursor.getInt(cursor.getColumnIndex("pageId"));
					model = new ClickPageEvenLog(id, inTime, outTime);
					lst.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return lst;
	}

	/**
	 * 描述：删除上传过的平台事件页面调用日志记录
	 * 
	 * @return int 0表示失败 大于0表示受影响的行数
	 */
	public int delete() {
		int flag = 0;
		SQLiteDatabase db = mDbHelper.getReadableDatabase();
		// A null where-clause removes every row, including any inserted after an earlier query.
		// The return value is the number of rows deleted, which is 0 when the table was empty.
		flag = db.delete("clickPageEvenLog", null, null);
		return flag;
	}
}

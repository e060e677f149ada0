/*
 * Logs screen visits and button taps as database rows. onStart stamps the entry time into one
 * shared page record, onPause stamps the exit time and inserts that record through PageDao, and
 * clickEvnt writes a new button record through ButtonDao.
 */
package com.bm.tpybh.db.util;

import android.content.Context;

import com.bm.tpybh.db.dao.ButtonDao;
import com.bm.tpybh.db.dao.PageDao;
import com.bm.tpybh.model.ClickButtonEvenLog;
import com.bm.tpybh.model.ClickPageEvenLog;
import com.bm.vigourlee.util.DateUtil;

public class NoteUtil {
	private static ClickPageEvenLog pageEvenLog;
	public static void onStart(int idTag) {
		if(pageEvenLog==null)pageEvenLog=new ClickPageEvenLog();
		pageEvenLog.pageId=idTag;
		pageEvenLog.dtInReatetime=DateUtil.getCurrentDate();
	}

	/**
	 * @param context
	 * @param idTag
	 *            表示当前界面的id index
	 */
	public static void onPause(Context context, int idTag) {
		// onStart must have run first, because it is the only place the shared record is created.
		pageEvenLog.pageId=idTag;
		pageEvenLog.dtOutReatetime=DateUtil.getCurrentDate();
		PageDao.getInstance(context).insert(pageEvenLog);
	}

	public static void clickEvnt(Context context,  int idTag) {
		ClickButtonEvenLog buttonEvenLog=new ClickButtonEvenLog(idTag, DateUtil.getCurrentDate());
		ButtonDao.getInstance(context).insert(buttonEvenLog);
	}
}

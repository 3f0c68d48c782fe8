package com.net.tech.kaikaiba.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.net.tech.kaikaiba.bean.PushSystemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store for pushed system messages. Call init before any other method, because dbHelper
 * starts null.
 */
public class SystemMessageDao {
	public static DbOpenHelper dbHelper;
	public static String TABLE_NAME_SYSTEM = "system_message_info";
	public static String _ID = "id";
	public static String MESSAGE_SYSTEM_TYPE = "message_system_type";
	public static String MESSAGE_SYSTEM_URL = "message_url";
	public static String MESSAGE_SYSTEM_URL_TITLE = "message_url_title";
	public static String MESSAGE_SYSTEM_CONTENT = "message_system_content";
	public static String MESSAGE_SYSTEM_TITLE = "message_system_title";
	public static String MESSAGE_SYSTEM_ISREAD = "message_system_isread";
	public static String MESSAGE_SYSTEM_DATE = "message_system_date";
	public static DbOpenHelper init(Context context) {
		if (dbHelper == null) {
			
			dbHelper = DbOpenHelper.getInstance(context);
		}
		return dbHelper;
	}
	
	/**
	 * The date column is not set here, so it stays null for these rows.
	 */
	public static void insertData(String systemtype, String systemurl, String systemurltitle,
			String systemcontent, String systemtitle, String systemisread) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(MESSAGE_SYSTEM_TYPE, systemtype);
		cv.put(MESSAGE_SYSTEM_URL, systemurl);
		cv.put(MESSAGE_SYSTEM_URL_TITLE, systemurltitle);
		cv.put(MESSAGE_SYSTEM_CONTENT, systemcontent);
		cv.put(MESSAGE_SYSTEM_TITLE, systemtitle);
		cv.put(MESSAGE_SYSTEM_ISREAD, systemisread);
		
		db.insert(TABLE_NAME_SYSTEM, null, cv);
	}
	
	/**
	 * A stored "0" matches the literal 0 because the column has text affinity. updateMessageStatus
	 * sets "1".
	 */
	public static boolean isHaveNoRead() {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		Cursor c = db.query(TABLE_NAME_SYSTEM, null, MESSAGE_SYSTEM_ISREAD + " = 0", null, null, null, null);
		boolean have = c.getCount() != 0;
		c.close();
		if (have) {
			return true;
		}
		return false;
		
	}
	
	/**
	 * Returns every message in ascending id order. An empty table gives an empty list, never null.
	 */
	public static List<PushSystemBean> getSystemInfoList() {
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<PushSystemBean> messagesystems = new ArrayList<PushSystemBean>();
		Cursor c = db.query(TABLE_NAME_SYSTEM, null, null, null, null, null, _ID);
		if (c.getCount() != 0) {
			c.moveToFirst();
			for (int i = 0; i < c.getCount(); i++) {
				PushSystemBean pushSystemBean = new PushSystemBean();
				pushSystemBean.setSystemContent(c.getString(c.getColumnIndex(MESSAGE_SYSTEM_CONTENT)));
				pushSystemBean.setSystemTile(c.getString(c.getColumnIndex(MESSAGE_SYSTEM_TITLE)));
				pushSystemBean.setSystemType(c.getString(c.getColumnIndex(MESSAGE_SYSTEM_TYPE)));
				pushSystemBean.setSystemUrl(c.getString(c.getColumnIndex(MESSAGE_SYSTEM_URL)));
				pushSystemBean.setSystemUrlTile(c.getString(c.getColumnIndex(MESSAGE_SYSTEM_URL_TITLE)));
				// The row id is read as a string, ready to pass to updateMessageStatus.
				pushSystemBean.setId(c.getString(c.getColumnIndex(_ID)));
				pushSystemBean.setStatus(c.getString(c.getColumnIndex(MESSAGE_SYSTEM_ISREAD)));
				messagesystems.add(pushSystemBean);
				c.moveToNext();
			}
			c.close();
			return messagesystems;
		}
		c.close();
		return messagesystems;
		
	}
		
	/**
	 * Marks one message as read by row id. Returns true even when no row has that id.
	 */
	public static boolean updateMessageStatus(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] args = {id};
		ContentValues cv = new ContentValues();
		cv.put(MESSAGE_SYSTEM_ISREAD, "1");
		
		int updatedRows = db.update(TABLE_NAME_SYSTEM, cv, _ID + " =?", args);
		if (updatedRows >= 0) {
			return true;
		}
		return false;
	}

}

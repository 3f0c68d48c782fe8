/*
 * Opens one SQLite database per device id, holding the praise table and the system message table,
 * through a single shared helper. getInstance builds the helper lazily from the application
 * context. onCreate runs both CREATE TABLE statements the first time the file is opened. closeDB
 * closes the database and drops the shared helper, so the next getInstance call makes a new one.
 */
package com.net.tech.kaikaiba.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.net.tech.kaikaiba.util.DeviceInfo;

public class DbOpenHelper extends SQLiteOpenHelper {
	
	/**
	 * Version 1 with an empty onUpgrade, so raising it alters no existing table.
	 */
	private static final int DATABASE_VERSION = 1;
	
	private static DbOpenHelper instance;
	
	
	private static final String PRAISE_TABLE_SQL = "CREATE TABLE " + JokePraiseDao.TABLE_NAME_PRAISE + " (" + JokePraiseDao._ID + " INTEGER primary key autoincrement," + JokePraiseDao.JOKE_ID + " text,"
	+ JokePraiseDao.JOKE_TYPE + " text," + JokePraiseDao.ACTION_TYPE + " text" + ")";
	
	private static final String SYSTEM_MESSAGE_TABLE_SQL = "CREATE TABLE " + SystemMessageDao.TABLE_NAME_SYSTEM + " (" + SystemMessageDao._ID + " INTEGER primary key autoincrement," + SystemMessageDao.MESSAGE_SYSTEM_TYPE + " text,"
	+ SystemMessageDao.MESSAGE_SYSTEM_URL + " text," + SystemMessageDao.MESSAGE_SYSTEM_URL_TITLE + " text," + SystemMessageDao.MESSAGE_SYSTEM_CONTENT + " text," + SystemMessageDao.MESSAGE_SYSTEM_TITLE + " text," + SystemMessageDao.MESSAGE_SYSTEM_ISREAD + " text," + SystemMessageDao.MESSAGE_SYSTEM_DATE + " text"+ ")";
	
	private DbOpenHelper(Context context) {
		super(context, getUserDatabaseName(context), null, DATABASE_VERSION);
	}
	
	public static DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		
		return instance;
	}
	
	private static String getUserDatabaseName(Context context) {
		// A device id of "abc" gives the file name "abc_kaikaiba.db", so each device id gets its
		// own database file.
		return DeviceInfo.getDeviceId(context) + "_kaikaiba.db";
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(PRAISE_TABLE_SQL);
		db.execSQL(SYSTEM_MESSAGE_TABLE_SQL);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void closeDB() {
		if (instance != null) {
			try {
				// getWritableDatabase may open the file first; any failure is printed and the
				// shared helper is still cleared below.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
}

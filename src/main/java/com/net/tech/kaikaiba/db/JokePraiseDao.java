/*
 * Stores, looks up and changes one action type per joke id and joke type pair in the praise table.
 * init must run first, since every other method reads the static dbHelper it sets and throws a
 * NullPointerException while it is null.
 */
package com.net.tech.kaikaiba.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class JokePraiseDao {
	public static DbOpenHelper dbHelper;
	public static String TABLE_NAME_PRAISE = "praise_info";
	public static String _ID = "id";
	public static String JOKE_ID = "joke_id";
	public static String JOKE_TYPE = "joke_type";
	public static String ACTION_TYPE = "action_type";
	public static DbOpenHelper init(Context context) {
		if (dbHelper == null) {
			
			dbHelper = DbOpenHelper.getInstance(context);
		}
		return dbHelper;
	}
	
	/**
	 * A second insert for the same pair adds another row, and getSelectPraise then reads only the
	 * first row the cursor returns.
	 */
	public static void insertData(String jokeid, String joketype, String actiontype) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(JOKE_ID, jokeid);
		cv.put(JOKE_TYPE, joketype);
		cv.put(ACTION_TYPE, actiontype);
		db.insert(TABLE_NAME_PRAISE, null, cv);
	}
	
	public static boolean isHavePraise(String jokeid, String joketype) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] args = {jokeid, joketype};
		
		Cursor c = db.query(TABLE_NAME_PRAISE, null, JOKE_ID + " =?" + "and " + JOKE_TYPE + "=?", args, null, null, null);
		boolean have = c.getCount() != 0;
		c.close();
		if (have) {
			return true;
		}
		return false;
		
	}
	
	/**
	 * Returns the action type of the first matching row, or an empty string when no row matches.
	 */
	public static String getSelectPraise(String jokeid, String joketype) {
		String type = "";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] args = {jokeid, joketype};
		Cursor c = db.query(TABLE_NAME_PRAISE, null, JOKE_ID + " =?" + "and " + JOKE_TYPE + "=?", args, null, null, null);
		if (c.getCount() != 0) {
			c.moveToFirst();
			type = c.getString(c.getColumnIndex(ACTION_TYPE));
			c.close();
			return type;
		}
		c.close();
		return type;
		
	}
	
	public static boolean updatePraise(String jokeid, String joketype, String actiontype) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String[] args = {jokeid, joketype};
		ContentValues cv = new ContentValues();
		cv.put(ACTION_TYPE, actiontype);
		
		int updatedRows = db.update(TABLE_NAME_PRAISE, cv, JOKE_ID + " =?" + "and " + JOKE_TYPE + "=?", args);
		// db.update returns the count of changed rows, so zero matches, such as a pair never
		// inserted, still returns true.
		if (updatedRows >= 0) {
			return true;
		}
		return false;
	}

}

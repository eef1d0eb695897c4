/*
 * Stores scanned items in the table tb_scan_log as rows of id, thumbnail, name and scan time, and
 * reads them back as Promote objects. The constructor takes the shared helper from
 * DbHelper.getInstance and opens the writable database once; every method then uses that handle.
 * insert calls findKeyIsExist first, so an id already stored is not added again.
 */
package com.aldetra.cattle.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldetra.cattle.order.entity.Promote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class ScanLogDao {
	private DbHelper dbHelper;
	private SQLiteDatabase db;
	private String mTableName = "tb_scan_log";

	public ScanLogDao(Context context) {
		this.dbHelper = DbHelper.getInstance(context);
		this.db = dbHelper.getWritableDatabase();

	}

	
	public void insert(Promote entity) {
		// The stamp uses GMT+8 whatever the device zone and has the form "Y.M.D H:M" with no zero
		// padding, so hour 9 and minute 5 give "9:5".
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份（Calendar 月份从 0 开始）
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		int mMinutes = c.get(Calendar.MINUTE);
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(mYear + ".");
		strBuilder.append(mMonth + ".");
		strBuilder.append(mDay);
		strBuilder.append(" ");
		strBuilder.append(mHour + ":");
		strBuilder.append(mMinutes);
		if(!findKeyIsExist(entity.getId())){
		db.beginTransaction();
		// The four positional values follow the column order id, thumbnail, name, time, which
		// findAll also reads back by index 0 to 3.
		db.execSQL("insert into " + mTableName + " values(?,?,?,?)",
				new Object[] { entity.getId(), entity.getGoods_thumb(),
						entity.getGoods_name(), strBuilder.toString() });
		db.setTransactionSuccessful();
		db.endTransaction();
		}
	}

	public ArrayList<Promote> findAll() {
		ArrayList<Promote> lists = new ArrayList<Promote>();
		Cursor c = db.rawQuery("select * from " + mTableName, null);
		while (c.moveToNext()) {
			Promote entity = new Promote();
			entity.setId(c.getString(0));
			entity.setGoods_thumb(c.getString(1));
			entity.setGoods_name(c.getString(2));
			entity.setScan_time(c.getString(3));
			lists.add(entity);
		}
		c.close();
		return lists;
	}
	/**
	 * Returns true when at least one row has this id; the cursor is closed on both branches before
	 * returning.
	 */
	public boolean findKeyIsExist(String id) {
		boolean isExist = false;
		Cursor c = db.rawQuery("select * from " + mTableName + " where id=?",
				new String[] { id });
		if (c.moveToNext()) {
			c.close();
			isExist = true;
		} else {
			c.close();
			isExist = false;
		}

		return isExist;
	}
	public int getCount() {
		// count(*) yields one row even on an empty table, so moveToFirst succeeds and the result
		// is 0 there.
		Cursor c = db.rawQuery("select count(*) from " + mTableName, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	public void deleteAll() {
		// Removes every row at once, outside any transaction.
		db.execSQL("delete from " + mTableName);
	}

}

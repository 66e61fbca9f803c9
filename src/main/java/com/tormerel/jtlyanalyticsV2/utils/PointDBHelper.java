/*
 * An SQLite-backed queue of JSON event records kept in one table with id and data columns. Records
 * are inserted one at a time and read back into a SparseArray of data strings. createPointByCount
 * merges them into a single JSON payload and returns it with the list of keys it used as ids, so
 * the caller can delete those rows later. The singleton opens the writable database in its
 * constructor, and every method reuses that one connection.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointDBHelper extends SQLiteOpenHelper {
	private volatile static PointDBHelper instance;
	private static String TAG = "PointDBHelper";
	private static Integer DB_VERSION = 1;
	private static String DATA_DB = "";
	private static String DATA_TABLE = "point";
	private static long LIMIT_COUNT = 100;

	private SQLiteDatabase db;

	/**
	 * Double-checked locking; volatile makes the constructed instance visible to other threads,
	 * and only the first Context passed is ever used.
	 */
	public static PointDBHelper getDatabaseInstance(Context c) {
		if (instance == null) {
			synchronized (PointDBHelper.class) {
				if (instance == null) {
					instance = new PointDBHelper(c);
				}
			}
		}
		return instance;
	}

	private PointDBHelper(Context context) {
		super(context, DATA_DB, null, DB_VERSION);
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table " + DATA_TABLE + " (id integer primary key autoincrement,data text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public long insertData(String data) {
		//数据为空
		if (TextUtils.isEmpty(data)) {
			return -1;
		}

		//超过预设100，删除所有
		if (getAllCaseNum() > LIMIT_COUNT) {
			deleteAll();
		}

		try {
			ContentValues value = new ContentValues();
			value.put("data", data);
			// insert returns -1 on failure; with autoincrement, a successful id is positive.
			long id = db.insert(DATA_TABLE, null, value);
			if (id > 0) {
				Log.d(TAG, "PointDBHelper.insertData() - " + data);
			}
			return id;
		} catch (Exception e) {
			Log.e("", "e.printStackTrace ", e);
		}
		return -1;
	}

	public boolean deleteDataById(String dataId) {
		if (db.delete(DATA_TABLE, "", new String[]{dataId}) > 0) {
			return true;
		}
		return false;
	}

	public void deleteData(List<String> dataIds) {
		for (String id : dataIds) {
			deleteDataById(id);
		}
	}

	public SparseArray getAllData() {

		Cursor cs = null;
		SparseArray datasparseArray = new SparseArray();
		try {
			// SparseArray keeps its keys in ascending order whatever the insertion order, so
			// keyAt(0) is the smallest key, not the first row of this descending query.
			cs = db.query(DATA_TABLE, null, null, null, null, null, "id desc");
			if (cs.moveToFirst()) {
				for (; !cs.isAfterLast(); cs.moveToNext()) {
					datasparseArray.append(cs.getInt(cs.getColumnIndex("")), cs.getString(cs.getColumnIndex("data")));
				}
			}


			return datasparseArray;
		} catch (Exception e) {
			Log.e("", "cursor  error");
			Log.e("", "e.printStackTrace ", e);
		} finally {
			if (cs != null) {
				cs.close();
			}
		}

		return datasparseArray;
	}

	public long getAllCaseNum() {
		long caseNum = 0;
		Cursor cursor = null;
		String sql = "select count(*) from " + DATA_TABLE;
		try {
			cursor = db.rawQuery(sql, null);
			// count(*) always returns one row, holding 0 for an empty table; on an error 0 is
			// returned, and insertData then skips clearing the table.
			cursor.moveToFirst();
			caseNum = cursor.getLong(0);

		} catch (Exception e) {
			Log.e("", "cursor  error");
			Log.e("", "e.printStackTrace ", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return caseNum;
	}

	public void deleteAll() {
		db.execSQL("delete from " + DATA_TABLE);
	}

	/**
	 * Uses the entry at the smallest key as the base object and appends to its dataList the first
	 * dataList element of up to count-1 further entries. For example, keys 3, 5 and 9 with count 2
	 * merge 5 into 3 and return ids ["3","5"]. A count of 0 or 1 returns the first record alone,
	 * and an empty table returns null. A JSONException stops the merge, but the payload built so
	 * far is still returned, and the failing entry's id is already in the list.
	 */
	public Map.Entry<ArrayList<String>, String> createPointByCount(int count) {
		SparseArray<String> array = getAllData();
		ArrayList<String> ids = new ArrayList<>();
		JSONObject sumPoint = new JSONObject();
		if (array.size() == 0) {
			return null;
		}
		try {
			sumPoint = new JSONObject(array.get(array.keyAt(0)));
			int id = array.keyAt(0);
			ids.add(id + "");

			for (int i = 1; i < array.size() && i < count; i++) {
				id = array.keyAt(i);
				ids.add(id + "");
				String data = array.get(id);
				JSONObject point = new JSONObject(data);
				addDataObject(sumPoint, getData(point));
			}
		} catch (JSONException e) {
            Log.e("", "e.printStackTrace ",e);
		}
		return new AbstractMap.SimpleEntry<>(ids, sumPoint.toString());
	}

	private String addDataObject(JSONObject all, String data) throws JSONException {
		// getJSONArray throws if the base record has no dataList, which ends the merge in the
		// caller's catch.
		JSONArray array = all.getJSONArray("dataList");
		array.put(new JSONObject(data));
		return all.toString();
	}

	private String getData(JSONObject all) throws JSONException {
		if (all == null) return "";
		JSONArray array = all.optJSONArray("dataList");
		// Only the first element is taken. An absent or empty list gives "", which new JSONObject
		// rejects with a JSONException in the caller.
		if (array != null && array.length() > 0) {
			return array.getString(0);
		}
		return "";
	}
}

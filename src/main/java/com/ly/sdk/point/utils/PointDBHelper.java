/*
 * Keeps an offline queue of event payload strings in a single SQLite table of auto-increment id
 * and text data. One shared helper holds a writable database opened at construction. insertData
 * adds payloads, emptying the table once it holds more than LIMIT_COUNT rows, and getAllData reads
 * them back. createPointByCount merges up to count stored payloads into one and returns the ids it
 * used, so those rows can be removed with deleteData.
 */
package com.ly.sdk.point.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointDBHelper extends SQLiteOpenHelper {

    private static volatile PointDBHelper instance;
    private static String TAG="PointDBHelper";
    private static Integer DB_VERSION=1;
    private static String DATA_DB="edf_point_db";
    private static String DATA_TABLE="point";
    private SQLiteDatabase db;
    private static long LIMIT_COUNT=100;


    /**
     * Double-checked locking on the volatile field creates one helper per process. The Context
     * passed on the first call is the one used, and later ones are ignored.
     */
    public static PointDBHelper getDatabaseInstance(Context c){
        if(instance==null){
            synchronized (PointDBHelper.class){
                if(instance==null)
                    instance=new PointDBHelper(c);
            }
        }
        return instance;
    }
    /**
     * Opens the writable database here, so the first getDatabaseInstance call does disk work and
     * runs onCreate if the database file is new.
     */
    private PointDBHelper(Context context) {
        super(context, DATA_DB,null, DB_VERSION);
        this.db=getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql="create table "+DATA_TABLE+" (id integer primary key autoincrement,data text)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }
    /**
     * Returns the new row id, or -1 for empty data or a failed insert. The cap check runs before
     * inserting: with 101 rows stored, the table is emptied and the new row is the only one left,
     * while with exactly 100 rows the insert makes 101.
     */
    public long insertData(String data){
        if(TextUtils.isEmpty(data)){
            return -1;
        }
        if(getAllCaseNum()>LIMIT_COUNT){
            deleteAll();
        }
        try{
            ContentValues value=new ContentValues();
            value.put("data",data);
            long id=db.insert(DATA_TABLE,null,value);
            if(id>0){
                Log.d(TAG, "PointDBHelper.insertData() - " + data.toString());
            }
            return id;
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return -1;
    }
    /**
     * id is the decimal string of the row id; the result is true only if a row was removed.
     */
    public boolean deleteDataById(String id){
        return db.delete(DATA_TABLE,"id=?",new String[]{id})>0;
    }
    public void deleteData(List<String> ids){
        for(String id:ids){
            deleteDataById(id);
        }
    }
    /**
     * Loads every row into a SparseArray keyed by row id. SparseArray keeps its keys in ascending
     * order, so although the query reads newest first, keyAt(0) is the lowest id.
     */
    public SparseArray getAllData(){
        SparseArray datasparseArray=new SparseArray();
        Cursor cs=db.query(DATA_TABLE,null,null,null,null,null,"id desc");
        if(cs.moveToFirst()){
            while (!cs.isAfterLast()) {
                int id =cs.getInt(cs.getColumnIndex("id"));
                String data=cs.getString(cs.getColumnIndex("data"));
                datasparseArray.append(id, data);
                cs.moveToNext();
            }
        }
        cs.close();
        return datasparseArray;
    }

    /**
     * 返回数据库中数据条数
     * @return
     */
    public long getAllCaseNum() {
        String sql = "select count(*) from " +DATA_TABLE;
        Cursor cursor = db.rawQuery(sql, null);
        // count(*) always yields exactly one row, so moveToFirst needs no check.
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        return result;
    }
    /**
     * 删除本地所有离线数据
     */
    public void deleteAll(){
        String sql="delete from "+DATA_TABLE;
        db.execSQL(sql);
    }

    /**
     * 将最多count条离线数据合并为一条，返回所用数据的ID列表和合并后的JSON
     */
    public Map.Entry<ArrayList<String>,String> createPointByCount(int count) {
        SparseArray<String> array = getAllData();
        ArrayList<String> ids=new ArrayList<>();
        JSONObject sumPoint=new JSONObject();
        if (array.size() == 0) {
            return null;
        }
        try {
            // The first entry, the lowest id, is kept whole as the base. Each later entry
            // contributes only the first element of its dataList, appended to the base's dataList.
            // With count 3 and five rows, the first three entries are merged and three ids are
            // returned.
            sumPoint=new JSONObject(array.get(array.keyAt(0)));
            ids.add(array.keyAt(0)+"");
            for (int i = 1; i < array.size() && i<count; i++) {
                int id=array.keyAt(i);
                ids.add(""+id);
                String data=array.get(id);
                JSONObject point = new JSONObject(data);
                String pointData = getData(point);
                addDataObject(sumPoint, pointData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new AbstractMap.SimpleEntry<ArrayList<String>,String>(ids,sumPoint.toString());
    }

    /**
     * The base object must already contain a dataList array, or getJSONArray throws. The array is
     * changed in place, and the returned string is not used by the caller.
     */
    private String addDataObject(JSONObject all, String data) throws JSONException {
        JSONArray array = all.getJSONArray("dataList");
        array.put(new JSONObject(data));
        return all.toString();
    }

    /**
     * Returns the first dataList element as a string, or an empty string when the object is null
     * or the list is empty.
     */
    private String getData(JSONObject all) throws JSONException {
        if (all == null) {
            return "";
        } else {
            JSONArray array = all.optJSONArray("dataList");
            if (array.length() > 0) {
                return array.getString(0);
            }
            return "";
        }
    }


}

/*
 * Stores and queries rows of table_cgx through the helper inherited from BaseDB: each method opens
 * the database, runs one statement or query, and closes it in a finally block, so no connection
 * stays open between calls. The methods are synchronized, so calls on one instance run one at a
 * time, but each instance builds its own helper. Rows are keyed by _id and grouped by questid, and
 * a status column marks them: updateAll moves status 0 rows to 1, and deleteByPaintid removes only
 * status 1 rows for a questid. Most methods print and swallow exceptions and then return a default
 * value.
 */
package com.torlavia.client.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torlavia.client.bean.CgxMsb;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱数据库
 */
public class CGXDB extends BaseDB {

    private static final String TABLE_NAME = "table_cgx";

    public CGXDB(Context context) {

        super(context);

    }

    /**
     * Inserts one row whose values map directly onto the columns created in MyDBOpenHelper. A
     * duplicate _id makes SQLiteDatabase.insert return -1 without throwing, so the existing row is
     * kept and the caller gets no signal.
     */
    public synchronized void add(String _id, String userid, String path, String url, int audioDuration, String questid,
                                 String create_timestamp, int status, int type) {

        SQLiteDatabase db = null;
        try {
            db = getDbHelper().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_id", _id);
            values.put("userid", userid);
            values.put("path", path);
            values.put("url", url);
            values.put("audioDuration", audioDuration);
            values.put("questid", questid);
            values.put("create_timestamp", create_timestamp);
            values.put("status", status);
            values.put("type", type);
            db.insert(TABLE_NAME, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Sets status on the row whose _id matches; an unknown _id updates zero rows and reports
     * nothing.
     */
    public synchronized void update(String _id, int status) {
        SQLiteDatabase db = null;

        try {
            db = getDbHelper().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("status", status);
            db.update(TABLE_NAME, values, "_id = ?", new String[] { _id });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }

    public synchronized void updateAll() {
        SQLiteDatabase db = null;

        try {
            db = getDbHelper().getWritableDatabase();
            ContentValues values = new ContentValues();
            // Only status 0 rows change, and other statuses are left as they are; for example,
            // rows with status 0, 1, 2 become 1, 1, 2.
            values.put("status", 1);
            db.update(TABLE_NAME, values, "status = 0", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
    }
    /**
     * Neither opening the database nor the delete sits inside a catch, so any SQLException reaches
     * the caller, and the finally block still closes the database once it has been opened.
     */
    public synchronized void delete(String _id) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_NAME + " where _id=?", new String[] { _id });
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Deletes only rows for the given questid whose status is 1, so status 0 rows for that questid
     * remain; the parameter is matched against questid, not _id.
     */
    public synchronized void deleteByPaintid(String _id) {
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        try {
            db.execSQL("delete from " + TABLE_NAME + " where  status = 1 and  questid=?", new String[] { _id });
        } finally {
            if (db != null)
                db.close();
        }
    }

    /**
     * Counts rows for a questid by running the full select and reading the cursor's row count, and
     * returns 0 when none match or on any error.
     */
    public synchronized int getCountByQuestid(String _id) {
        SQLiteDatabase db = null;
        int result = 0;
        try {
            db = getDbHelper().getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where questid = ?", new String[] { _id });

            result = cursor.getCount();

            if (result == 0) {
                result = 0;
            }
            cursor.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return result;

    }

    /**
     * Returns the row with this _id, or null when none matches or an error occurs; because _id is
     * the primary key, at most one row can match.
     */
    public synchronized CgxMsb get(String _id) {
        SQLiteDatabase db = null;
        CgxMsb cgxMsb = null;

        try {
            db = getDbHelper().getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where _id = ?", new String[] { _id });

            if (cursor.getCount() == 0) {
                cursor.close();
                return null;
            }
            if (cursor.moveToFirst()) {
                cgxMsb = new CgxMsb();
                cgxMsb._id = cursor.getString(cursor.getColumnIndex("_id"));
                cgxMsb.userid = cursor.getString(cursor.getColumnIndex("userid"));
                cgxMsb.path = cursor.getString(cursor.getColumnIndex("path"));
                cgxMsb.url = cursor.getString(cursor.getColumnIndex("url"));
                cgxMsb.audioDuration = cursor.getInt(cursor.getColumnIndex("audioDuration"));
                cgxMsb.questid = cursor.getString(cursor.getColumnIndex("questid"));
                cgxMsb.create_timestamp = cursor.getString(cursor.getColumnIndex("create_timestamp"));
                cgxMsb.status = cursor.getInt(cursor.getColumnIndex("status"));
                cgxMsb.type = cursor.getInt(cursor.getColumnIndex("type"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        return cgxMsb;

    }

    /**
     * Maps every row into a CgxMsb. Returns null rather than an empty list when the table is
     * empty, unlike getListByQuestid, so callers must check for null.
     */
    public synchronized List<CgxMsb> getAll() {
        SQLiteDatabase db = null;
        List<CgxMsb> list = new ArrayList<>();

        try {
            db = getDbHelper().getReadableDatabase();
            // The read runs inside a transaction that is marked successful and ended on both
            // return paths before the cursor is closed.
            db.beginTransaction();
            Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null, null);
            int count=cursor.getCount();
            if (count==0){
                db.setTransactionSuccessful();
                db.endTransaction();
                cursor.close();
                return null;
            }
                // Walks count rows starting from the first; each row's fields are read before
                // moveToNext, so stepping past the last row on the final pass does no harm.
                cursor.moveToFirst();
            for (int i=0;i<count;i++){
                CgxMsb  cgxMsb = new CgxMsb();
                cgxMsb._id = cursor.getString(cursor.getColumnIndex("_id"));
                cgxMsb.userid = cursor.getString(cursor.getColumnIndex("userid"));
                cgxMsb.path = cursor.getString(cursor.getColumnIndex("path"));
                cgxMsb.url = cursor.getString(cursor.getColumnIndex("url"));
                cgxMsb.audioDuration = cursor.getInt(cursor.getColumnIndex("audioDuration"));
                cgxMsb.questid = cursor.getString(cursor.getColumnIndex("questid"));
                cgxMsb.create_timestamp = cursor.getString(cursor.getColumnIndex("create_timestamp"));
                cgxMsb.status = cursor.getInt(cursor.getColumnIndex("status"));
                cgxMsb.type = cursor.getInt(cursor.getColumnIndex("type"));
                cursor.moveToNext();
                list.add(cgxMsb);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        return list;

    }

    /**
     * Uses the same row mapping as getAll, filtered by questid, and returns an empty list when
     * nothing matches or on error.
     */
    public synchronized List<CgxMsb> getListByQuestid(String _questId) {
        SQLiteDatabase db = null;
        List<CgxMsb> list = new ArrayList<>();

        try {
            db = getDbHelper().getReadableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where questid = ?", new String[] { _questId });
            int count = cursor.getCount();
            if (count == 0) {
                db.setTransactionSuccessful();
                db.endTransaction();
                cursor.close();
                return list;
            }
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                CgxMsb cgxMsb = new CgxMsb();
                cgxMsb._id = cursor.getString(cursor.getColumnIndex("_id"));
                cgxMsb.userid = cursor.getString(cursor.getColumnIndex("userid"));
                cgxMsb.path = cursor.getString(cursor.getColumnIndex("path"));
                cgxMsb.url = cursor.getString(cursor.getColumnIndex("url"));
                cgxMsb.audioDuration = cursor.getInt(cursor.getColumnIndex("audioDuration"));
                cgxMsb.questid = cursor.getString(cursor.getColumnIndex("questid"));
                cgxMsb.create_timestamp = cursor.getString(cursor.getColumnIndex("create_timestamp"));
                cgxMsb.status = cursor.getInt(cursor.getColumnIndex("status"));
                cgxMsb.type = cursor.getInt(cursor.getColumnIndex("type"));
                cursor.moveToNext();
                list.add(cgxMsb);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        return list;

    }
    /**
     * Returns each distinct questid once through GROUP BY; for example, rows with questid a, a, b
     * give [a, b]. Without ORDER BY, the list order is whatever SQLite returns. The list is empty
     * when the table is empty or on error.
     */
    public synchronized List<String> getListGroupQuestid() {
        SQLiteDatabase db = null;
        List<String> list = new ArrayList<>();

        try {
            db = getDbHelper().getReadableDatabase();
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select questid from " + TABLE_NAME + " Group by questid ", null);
            int count = cursor.getCount();
            if (count == 0) {
                db.setTransactionSuccessful();
                db.endTransaction();
                cursor.close();
                return list;
            }
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                // Column 0 is questid, the only selected column.
                String questidGruop = cursor.getString(0);
                cursor.moveToNext();
                list.add(questidGruop);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        return list;

    }
}

/*
 * Holds a MyDBOpenHelper built from the given context, which subclasses reach through getDbHelper
 * to open the database.
 */
package com.torlavia.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库基类
 */
public class BaseDB {
    public SQLiteOpenHelper dbHelper;

    public BaseDB(Context context) {
        dbHelper = new MyDBOpenHelper(context);
    }
    
    public SQLiteOpenHelper getDbHelper(){
        return dbHelper;
    }
}

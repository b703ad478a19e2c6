/*
 * Opens the caogaoxiang SQLite database at version 1 and, when the database is first created,
 * creates table_cgx with the columns CGXDB reads and writes.
 */
package com.torlavia.client.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 对MY—DB的管理助手类
 */
public class MyDBOpenHelper extends SQLiteOpenHelper {

    /**
     * MyDBOpenHelper的构造函数
     * 
     * @param context
     *            上下文实例
     */
    public MyDBOpenHelper(Context context) {
        super(context, "caogaoxiang", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists  table_cgx"
                + "(_id varchar(100) PRIMARY KEY ,userid varchar(100),path varchar (100),url varchar (100),audioDuration int,questid varchar (100),create_timestamp varchar (100),status int,type int)");

    }

    /**
     * onUpgrade is empty, so raising the version number would leave an existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}

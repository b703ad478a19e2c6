/*
 * Opens an ORMLite-managed SQLite database from static name, version and config settings, and adds
 * bulk DAO helpers. The settings must be changed before construction, because the constructor
 * reads them once. No tables are made at creation: getDao creates each one on demand, and a
 * version change drops the whole schema so later getDao calls rebuild it empty.
 */
package com.drabero.framework.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static String DATABASE_NAME = "default.db";
    private static int DATABASE_VERSION = 1;
    private static String DATABASE_CONFIG;
    
    /**
     * A null or empty name, a null version or a null path keeps the current value. An empty path
     * is stored, but the constructor then treats it as no config file.
     */
    public static void setDatabaseParameter(String name, Integer version, String configPath) {
        if (name != null && name.length() != 0) DATABASE_NAME = name;
        if (version != null) DATABASE_VERSION = version;
        if (configPath != null) DATABASE_CONFIG = configPath; 
    }
    
    /**
     * A delete builder with no where clause matches every row, so the table is emptied and the
     * deleted row count is returned.
     */
    public static int deleteForAll(Dao dao) throws SQLException {
        return dao.delete(dao.deleteBuilder().prepare());
    }

    public static int deleteForAll(RuntimeExceptionDao dao) {
        try {
            return dao.delete(dao.deleteBuilder().prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts all objects in one transaction and returns the summed row counts, e.g. three creates
     * reporting 1 each give 3. A null DAO or a null or empty array returns 0 without opening a
     * connection.
     */
    public static <T> int createForAll(Dao dao, T[] objects) throws SQLException {
        int rows = 0;
        if (dao != null && objects != null && objects.length != 0) {
            DatabaseConnection conn = null;
            boolean committed = false;
            try {
                conn = dao.startThreadConnection();
                dao.setAutoCommit(conn, false);
                for (int i = 0; i < objects.length; i++) {
                    rows += dao.create(objects[i]);
                }
                dao.commit(conn);
                committed = true;
            } finally {
                if (conn != null) {
                    try {
                        // committed is still false only if a create or the commit threw, so the
                        // rollback discards earlier inserts; the inner finally releases the
                        // connection even if the rollback throws.
                        if (!committed) dao.rollBack(conn);
                    } finally {
                        dao.endThreadConnection(conn);
                    }
                }
            }
        }
        return rows;
    }

    public static <T> int createForAll(RuntimeExceptionDao dao, T[] objects) {
        int rows = 0;
        if (dao != null && objects != null && objects.length != 0) {
            DatabaseConnection conn = null;
            boolean committed = false;
            try {
                conn = dao.startThreadConnection();
                dao.setAutoCommit(conn, false);
                for (int i = 0; i < objects.length; i++) {
                    rows += dao.create(objects[i]);
                }
                dao.commit(conn);
                committed = true;
            } finally {
                if (conn != null) {
                    try {
                        if (!committed) dao.rollBack(conn);
                    } finally {
                        dao.endThreadConnection(conn);
                    }
                }
            }
        }
        return rows;
    }
    
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, DATABASE_CONFIG != null && DATABASE_CONFIG.length() != 0 ? new File(DATABASE_CONFIG) : null);
    }

    /**
     * Creates nothing; each entity's table is built when getDao first asks for it.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each sqlite_master row becomes a DROP <type> <name> statement, so any version change
        // wipes tables, indexes and the rest instead of migrating them.
        try {
            SQLiteQueryBuilder sqlQueryBuilder = new SQLiteQueryBuilder();
            sqlQueryBuilder.setTables("sqlite_master");
            Cursor c = sqlQueryBuilder.query(database, null, null, null, null, null, null);
            c.moveToFirst();
            int rows = c.getCount();
            for (int i = 0; i < rows; ++i) {
                try {
                    // A failing drop, such as an index already gone with its table, is skipped so
                    // the remaining objects are still processed.
                    database.execSQL("DROP "
                            + c.getString(c.getColumnIndex("type")) + " "
                            + c.getString(c.getColumnIndex("name")));
                } catch (Exception e) {
                }
                c.moveToNext();
            }
            c.close();
        } catch (Exception e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
        }
    }

    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        Dao dao = super.getDao(clazz);
        // Checked on every call, so a table removed by onUpgrade is rebuilt before the DAO is
        // returned.
        TableUtils.createTableIfNotExists(dao.getConnectionSource(), clazz);
        return (D) dao;
    }
}

// Stand-in for the X library's DBHelper: reads beans from SQLite tables named after their classes.
package com.luki.x.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.luki.x.XConfig;
import com.luki.x.XLog;
import com.luki.x.db.annotation.Unique;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Database DB_NAME in the app's databases dir. A bean class maps to the table named by its simple
 * name; its columns are the instance fields (own and inherited) of type String or long; @Unique
 * makes a column UNIQUE. The table is created on first use and then filled from the app's asset
 * "<table>.csv" when there is one (first line: column names).
 */
public class DBHelper {
    public static final String DB_NAME = "luki_x.db";
    private static final String TAG = "DBHelper";

    private SQLiteDatabase mDb;
    private Context mContext;
    private final Set<String> mReady = new HashSet<String>();

    /** Rows matching the selection, or null when the database cannot be read. */
    public synchronized <T> List<T> selectBySelection(Class<T> clazz, DBSelection<T> selection) {
        Cursor cursor = null;
        try {
            List<Field> fields = columns(clazz);
            ensureTable(clazz, fields);
            cursor = mDb.query(clazz.getSimpleName(), null, selection == null ? null : selection.selection,
                    selection == null ? null : selection.selectionArgs, null, null, null);
            List<T> list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T bean = clazz.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(bean, f.getType() == String.class ? cursor.getString(i) : cursor.getLong(i));
                    }
                }
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            XLog.w(TAG, "select " + clazz.getSimpleName() + " failed: " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void ensureTable(Class<?> clazz, List<Field> fields) {
        // Reopened when closed or when the application context changed (a new app instance).
        if (mDb == null || !mDb.isOpen() || mContext != XConfig.sContext) {
            mContext = XConfig.sContext;
            mReady.clear();
            mDb = mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        String table = clazz.getSimpleName();
        if (mReady.contains(table)) {
            return;
        }
        StringBuilder cols = new StringBuilder();
        for (Field f : fields) {
            cols.append(cols.length() == 0 ? "" : ", ").append('"').append(f.getName()).append("\" ")
                    .append(sqlType(f.getType())).append(f.isAnnotationPresent(Unique.class) ? " UNIQUE" : "");
        }
        Cursor m = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        boolean fresh = !m.moveToFirst();
        m.close();
        mDb.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (" + cols + ")");
        if (fresh) {
            seed(table);
        }
        mReady.add(table);
    }

    private void seed(String table) {
        java.io.BufferedReader in = null;
        try {
            in = new java.io.BufferedReader(new java.io.InputStreamReader(mContext.getAssets().open(table + ".csv"), "UTF-8"));
        } catch (java.io.IOException e) {
            return;
        }
        try {
            String[] names = in.readLine().split(",");
            StringBuilder sql = new StringBuilder("INSERT INTO \"" + table + "\" (");
            for (int i = 0; i < names.length; i++) {
                sql.append(i == 0 ? "\"" : ", \"").append(names[i]).append('"');
            }
            sql.append(") VALUES (?").append(new String(new char[names.length - 1]).replace("\0", ", ?")).append(")");
            mDb.beginTransaction();
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.isEmpty()) {
                    mDb.execSQL(sql.toString(), line.split(",", -1));
                }
            }
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            XLog.w(TAG, "seed " + table + " failed: " + e);
        } finally {
            if (mDb.inTransaction()) {
                mDb.endTransaction();
            }
            try {
                in.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        return t == String.class ? "TEXT" : t == long.class ? "INTEGER" : null;
    }
}

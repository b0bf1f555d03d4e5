// Stand-in for the X library's DBSelection: a WHERE clause with its arguments for DBHelper.
package com.luki.x.db;

public class DBSelection<T> {
    /** e.g. "parentId=?"; null selects every row. */
    public String selection;
    public String[] selectionArgs;
}

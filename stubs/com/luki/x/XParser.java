// Stand-in for the X library's XParser: hands out new request tasks and the shared DB helper.
package com.luki.x;

import com.luki.x.db.DBHelper;
import com.luki.x.task.TaskStatusListener;

public enum XParser {
    INSTANCE;

    private DBHelper mDBHelper;

    /** A new, unstarted task each call; the listener hears onStart, onCancel and onEnd. */
    public <T> XTask<T> getXTask(TaskStatusListener listener) {
        return new XTask<T>(listener);
    }

    /** Never null; the database itself is opened on first use through XConfig.sContext. */
    public synchronized DBHelper getDBHelper() {
        if (mDBHelper == null) {
            mDBHelper = new DBHelper();
        }
        return mDBHelper;
    }
}

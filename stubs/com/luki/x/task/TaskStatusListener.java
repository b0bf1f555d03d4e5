// Stand-in for the X library's TaskStatusListener: lifecycle of one task (main thread).
package com.luki.x.task;

public interface TaskStatusListener {
    void onStart();

    /** Called once in every terminal case: success, failure and cancel. */
    void onEnd();

    void onCancel();
}

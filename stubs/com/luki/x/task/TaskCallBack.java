// Stand-in for the X library's TaskCallBack: result and cancel callbacks of a task (main thread).
package com.luki.x.task;

public interface TaskCallBack<T> {
    void onResult(T result);

    void onCancel();
}

/*
 * Holds the view a presenter reports to and cancels the presenter's background tasks by
 * reflection. attachView stores the view and detachView clears it. cancelTask scans the fields
 * declared on the runtime class and cancels each one whose declared type is exactly Async or
 * AsyncTask.
 */
package cn.branolix.wallet.presenter;

import cn.branolix.wallet.net.task.Async;

import com.luki.x.task.base.AsyncTask;

import java.lang.reflect.Field;

public class BasePresenter<V> implements Presenter<V> {

    protected V mvpView;

    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        mvpView = null;
    }

    public void cancelTask() {
        try {
            // Only fields declared on the concrete subclass are seen, not inherited ones.
            Field[] fields = this.getClass().getDeclaredFields();
            int filedNumber = fields != null ? fields.length : 0;
            for (int i = 0; i < filedNumber; i++) {
                fields[i].setAccessible(true);
                Class<?> type = fields[i].getType();
                // The exact-type comparison with == skips fields declared as a subclass of Async
                // or AsyncTask.
                if (type == Async.class) {
                    cancel((Async<?>) fields[i].get(this));
                }
                if (type == AsyncTask.class) {
                    cancel((AsyncTask<?, ?, ?>) fields[i].get(this));
                }
            }
        } catch (Exception e) {
            // Any reflection error ends the scan, so fields after the failing one are left
            // running.
            e.printStackTrace();
        }
    }

    private void cancel(Async<?>... tasks) {
        for (Async<?> task : tasks) {
            // Null fields and tasks that are not running are skipped.
            if (task != null && task.isTasking()) {
                task.cancel();
            }
        }
    }

    private void cancel(AsyncTask<?, ?, ?>... tasks) {
        for (AsyncTask<?, ?, ?> task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }


}

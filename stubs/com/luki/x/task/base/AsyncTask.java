// Stand-in for the X library's AsyncTask: android.os.AsyncTask's contract with an overridable execute.
package com.luki.x.task.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * doInBackground runs on an executor thread; onPostExecute or, once cancelled, onCancelled runs on
 * the main thread exactly once. A cancel of a running task is reported at once and its later
 * result is dropped.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static final ThreadFactory DAEMON_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "XAsyncTask");
            t.setDaemon(true);
            return t;
        }
    };

    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(DAEMON_FACTORY);

    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mFinished = new AtomicBoolean();
    private Thread mWorker;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public AsyncTask<Params, Progress, Result> execute(Params... params) {
        // execute runs every task in parallel on this cached pool of daemon threads.
        // android.os.AsyncTask's execute runs tasks one after another on a single background
        // thread.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: it has already been executed");
        }
        mStatus = Status.RUNNING;
        onPreExecute();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (AsyncTask.this) {
                    mWorker = Thread.currentThread();
                }
                Result result = null;
                try {
                    if (!isCancelled()) {
                        result = doInBackground(params);
                    }
                } catch (Throwable t) {
                    // A throwable from doInBackground is only logged here, and the task ends
                    // through onPostExecute(null). android.os.AsyncTask rethrows it from the
                    // worker thread, which crashes the app.
                    Log.w("AsyncTask", "doInBackground failed", t);
                } finally {
                    synchronized (AsyncTask.this) {
                        mWorker = null;
                        Thread.interrupted();
                    }
                }
                postFinish(result);
            }
        });
        return this;
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set even after the task finished, so isCancelled() turns true for pollers.
        if (!mCancelled.compareAndSet(false, true) || mFinished.get()) {
            return false;
        }
        synchronized (this) {
            if (mayInterruptIfRunning && mWorker != null) {
                mWorker.interrupt();
            }
        }
        if (mStatus == Status.RUNNING) {
            postFinish(null);
        }
        return true;
    }

    public final Status getStatus() {
        return mStatus;
    }

    private void postFinish(final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mFinished.compareAndSet(false, true)) {
                    return;
                }
                mStatus = Status.FINISHED;
                if (isCancelled()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            }
        });
    }
}

package cn.branolix.wallet.model;

import android.os.Handler;

import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.net.task.Async;

class SucQueryTaskBack<X> extends Async.TaskBack<X> {

    private static final long TASK_INTERVAL = 1500;

    private IQueryTransactionSucInfo<X> mQueryTransactionSucInfo;

    public SucQueryTaskBack(IQueryTransactionSucInfo<X> queryTransactionSucInfo) {
        mQueryTransactionSucInfo = queryTransactionSucInfo;
    }

    @Override
    protected void onShowError(String msg) {
    }

    @Override
    public void onSuccess(X result) {

        // The callback still receives a null result; only the saving step is skipped.
        if (mQueryTransactionSucInfo != null) {
            if (result != null) {
                mQueryTransactionSucInfo.saveInfo(result);
            }
            if (mQueryTransactionSucInfo.getCallback() != null) {
                mQueryTransactionSucInfo.getCallback().onSuc(result);
            }
        }

    }

    @Override
    public void onFailed(int code, String msg) {
        if (mQueryTransactionSucInfo != null && mQueryTransactionSucInfo.getCallback() != null) {
            mQueryTransactionSucInfo.getCallback().onFailed();
        }
    }

    @Override
    protected void onRetry() {
        // Retries the query after 1.5 seconds, but only while the user is not logged in. new
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        if (mQueryTransactionSucInfo != null && !UserSession.isLogin()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mQueryTransactionSucInfo.doQuery();
                }
            }, TASK_INTERVAL);
        }
    }
}

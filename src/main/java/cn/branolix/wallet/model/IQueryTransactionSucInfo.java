/*
 * Base for querying a transaction's outcome. query stores the user ID, the recharge and trade
 * numbers and the caller's callback, builds a SucQueryTaskBack tied to this instance, then calls
 * the subclass's doQuery to run the actual task. saveInfo lets a subclass store the returned data.
 */
package cn.branolix.wallet.model;

import android.content.Context;

/**
 * 交易查询接口
 */
public abstract class IQueryTransactionSucInfo<T> {


    protected long mUserID;
    protected String mRechargeNo;
    protected String mTradeNo;
    protected Context mContext;
    protected IQueryTransactionSucCallbackEx<T> mCallback;
    protected SucQueryTaskBack<T> mSucQueryListener;

    /**
     * 交易查询回调接口
     */
    public interface IQueryTransactionSucCallbackEx<Y>{

        /** 查询交易成功，根据不同的交易，返回不同的交易对象 */
        void onSuc(Y data);
        /** 查询交易失败 */
        void onFailed();
    }

    public void query(long userID, String rechargeNo , String tradeNo ,
                      IQueryTransactionSucCallbackEx<T> callback){
        mUserID = userID;
        mRechargeNo = rechargeNo;
        mTradeNo = tradeNo;
        mCallback = callback;
        // A new listener is made on each query call. The fields above are set first so that
        // doQuery and the listener read this call's values.
        mSucQueryListener = new SucQueryTaskBack<T>(this);
        doQuery();
    }

    /**
     * 执行实际的查询Task
     */
    public abstract void doQuery();

    /**
     * 保存查询交易详情
     */
    public abstract void saveInfo(T data);

    public IQueryTransactionSucCallbackEx<T> getCallback() {
        return mCallback;
    }
}

package cn.branolix.wallet.model;

import android.content.Context;

import cn.branolix.wallet.bean.WalletInSucInfoBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;

public class QueryWalletInSucInfo extends IQueryTransactionSucInfo<WalletInSucInfoBean> {


    public QueryWalletInSucInfo(Context context){
        mContext = context;
    }

    @Override
    public void doQuery() {
        // Reads mRechargeNo and mSucQueryListener from the base class each time it is called.
        Task.walletPaySuccess(new Async<>(mContext),mRechargeNo,mSucQueryListener);
    }

    @Override
    public void saveInfo(WalletInSucInfoBean result) {
        // A null result leaves the stored token and username unchanged.
        if (result != null) {
            UserSession.setToken(result.token);
            UserSession.setUsername(result.username);
        }
    }


}

/*
 * Base class for payment channels. A caller hands over the activity and status callback through
 * init, then calls pay, which subclasses implement by reading those fields.
 */
package cn.branolix.wallet.model.invest;

import android.app.Activity;
import android.content.Context;

import cn.branolix.wallet.bean.InvestResultBean;

public abstract class AbstractPay {
    protected Context mContext;
    protected Activity mActivity;
    protected PayStatus mPayStatus;

    public void init(Activity activity, PayStatus payStatus) {
        mActivity = activity;
        mPayStatus = payStatus;
        mContext = mActivity;
    }

    public abstract void pay(InvestInfo info, InvestResultBean investBean);
}

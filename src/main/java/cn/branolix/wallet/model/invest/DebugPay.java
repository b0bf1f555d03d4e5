/*
 * Pay reports success at once with a null payload and contacts no payment channel; when no status
 * is set it does nothing.
 */
package cn.branolix.wallet.model.invest;

import cn.branolix.wallet.bean.InvestResultBean;

/**
 * 调试用支付
 * 
 */
class DebugPay extends AbstractPay {
    @Override
    public void pay(InvestInfo info, InvestResultBean investBean) {
        if (mPayStatus != null) {
            mPayStatus.onPaySuccess(null);
        }
    }

}

/*
 * Pays through PayUtils.pay. It wraps the status callback in a StonePayUtils.PayCallBack keyed by
 * the recharge number, then forwards the InvestInfo details and the bean's order fields.
 */
package cn.branolix.wallet.model.invest;

import cn.branolix.wallet.bean.InvestResultBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.utils.StonePayUtils;

import com.yintong.pay.utils.PayUtils;

/**
 * 连连
 * 
 */
class LianLianPay extends AbstractPay {

    @Override
    public void pay(InvestInfo info, InvestResultBean investBean) {
        StonePayUtils.PayCallBack callBack = new StonePayUtils.PayCallBack(mContext, investBean.rechargeNo, "",
                mPayStatus);
        // A bean user id of 0 falls back to UserSession.getUserId().
        long userId = investBean.userId == 0 ? UserSession.getUserId() : investBean.userId;

        PayUtils.pay(mActivity, info.getGoodName(), investBean.rechargeNo, "10", String.valueOf(userId),
                info.getIDNo(), info.getUserName(), info.getMoney(), info.getCardNo(), "", info.getPhoneNum(),
                investBean.notifyUrl, investBean.addTime, callBack);
    }

}

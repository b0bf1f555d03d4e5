/*
 * Turns each result code from the payment library into an action on the PayStatus passed in.
 * Success is forwarded, code 1006 resets the pay way and request ID, and 2004 repeats the payment
 * a limited number of times. Code 2008 reports a pending payment, and network-type failures ask
 * the user whether to retry. A statistics event is logged for every result.
 */
package cn.branolix.wallet.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.model.invest.PayStatus;
import cn.branolix.wallet.widget.MessageDialog;

import com.yintong.pay.utils.PayUtils;

import org.json.JSONObject;

/**
 * 易联支付工具类
 */
public class StonePayUtils {

    /**
     * 易联充值结果回调
     */
    public static class PayCallBack implements PayUtils.CallBack {

        private static final long serialVersionUID = 1L;
        /**
         * retryTimes is never reset in this class, so the limit spans one callback's life: counts
         * 0, 1 and 2 repeat, and the fourth 2004 returns false.
         */
        private static final int RETRY_TIMES = 3;
        private int retryTimes;
        private final Context mContext;
        private final PayStatus payStatus;
        private String mBankRequestID;
        private String mRechargeNo;

        @SuppressWarnings("SameParameterValue")
        public PayCallBack(Context context, String strRechargeNum, String strBankRequestID, PayStatus payStatus) {
            mContext = context;
            mRechargeNo = strRechargeNum;
            this.payStatus = payStatus;
            mBankRequestID = strBankRequestID;
        }

        /**
         * reset reads mBankRequestID when it runs, so a new value applies to the next reset.
         */
        public void setBankRequestID(String strRequestID) {
            mBankRequestID = strRequestID;
        }

        public void setRechargeNum(String strRechargeNum) {
            mRechargeNo = strRechargeNum;
        }

        @Override
        public boolean onBack(String code, String msg, JSONObject objContent) {
            // Returns true only for the branches that retry, report waiting, or show the retry
            // dialog. Success and every other code return false.
            boolean orderStatus = false;

            if ("0000".equals(code)) {
                StatisticBean.onEvent("17", "9");
            } else {
                StatisticBean.onEvent("17", "10", "code", code, "msg", msg);
                if ("1006".equals(code)) {
                    // Only resets the pay way to 0 and the request ID, with no retry or dialog.
                    reset(0);
                } else if ("2004".equals(code)) {
                    // 有限次数内自动重新支付
                    if (retryTimes < RETRY_TIMES) {
                        retryTimes++;
                        payStatus.payAgain();
                        orderStatus = true;
                    } else {
                        orderStatus = false;
                    }
                } else if ("2008".equals(code)) {// 处理中
                    payStatus.onPayWait(objContent);
                    orderStatus = true;
                } else if ("1005".equals(code) || "9999".equals(code) || "9990".equals(code)) {
                    // The dialog is final so both button listeners can dismiss it; true is
                    // returned once it shows, before any button is pressed.
                    final MessageDialog dialog = new MessageDialog(mContext);
                    dialog.setMessage("亲，网络不稳定，请再试一次吧");
                    dialog.setButton1("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reset(0);
                            dialog.dismiss();
                        }
                    });
                    dialog.setButton2("重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets pay way 2 and the request ID before invest runs, so invest sees
                            // the new settings.
                            reset(2);
                            payStatus.invest();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    orderStatus = true;
                }
            }
            return orderStatus;
        }

        private void reset(int payWay) {
            payStatus.setPayWay(payWay);
            // An empty or null request ID is passed on as null, so PayStatus never receives an
            // empty string.
            if (TextUtils.isEmpty(mBankRequestID)) {
                payStatus.setArrge(null);
            } else {
                payStatus.setArrge(mBankRequestID);
            }
        }

        @Override
        public void onPaySuccess(JSONObject json) {
            payStatus.onPaySuccess(json);
        }
    }
}

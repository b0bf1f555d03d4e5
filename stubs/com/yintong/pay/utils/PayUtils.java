// Stand-in for the LianLian pay SDK's PayUtils: no payment is made; every pay call answers unpaid.
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.Serializable;

public class PayUtils {

    /** Only tests set this; while true a pay call answers paid. Main code never sets it. */
    public static volatile boolean testPaid;

    public interface CallBack extends Serializable {
        /** true when the app handled the answer itself. */
        boolean onBack(String retCode, String retMsg, JSONObject content);

        void onPaySuccess(JSONObject json);
    }

    /**
     * Answers on the main thread, with an empty content: code "1006" (cancelled by the user,
     * unpaid), or with testPaid "0000" followed by onPaySuccess unless onBack handled it.
     */
    public static void pay(Activity activity, String goodsName, String orderNo, String busiPartner, String userId,
            String idNo, String acctName, String moneyOrder, String cardNo, String noAgree, String phone,
            String notifyUrl, long orderTime, final CallBack callBack) {
        final boolean paid = testPaid;
        final JSONObject content = new JSONObject();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!paid) {
                    callBack.onBack("1006", "用户中途取消支付", content);
                } else if (!callBack.onBack("0000", "交易成功", content)) {
                    callBack.onPaySuccess(content);
                }
            }
        });
    }
}

// Stand-in for the LianLian pay SDK's PayUtils: no payment is made; every pay call answers unpaid.
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.Serializable;

public class PayUtils {

    public interface CallBack extends Serializable {
        /** true when the app handled the answer itself. */
        boolean onBack(String retCode, String retMsg, JSONObject content);

        void onPaySuccess(JSONObject json);
    }

    /**
     * Answers on the main thread, with an empty content and code "1006" (cancelled by the user,
     * unpaid).
     */
    public static void pay(Activity activity, String goodsName, String orderNo, String busiPartner, String userId,
            String idNo, String acctName, String moneyOrder, String cardNo, String noAgree, String phone,
            String notifyUrl, long orderTime, final CallBack callBack) {
        final JSONObject content = new JSONObject();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onBack("1006", "用户中途取消支付", content);
            }
        });
    }
}

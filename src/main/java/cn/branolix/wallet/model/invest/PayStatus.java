/*
 * Buying-flow callbacks: IInvest plus wait and success events.
 */
package cn.branolix.wallet.model.invest;

import org.json.JSONObject;

/**
 * 购买流程的状态
 * 
 */
public interface PayStatus extends IInvest {
    void onPayWait(JSONObject json);

    void onPaySuccess(JSONObject json);
}

/*
 * Calls the buying flow accepts: start or repeat an investment, and take a recharge number, code,
 * arrge or pay way.
 */
package cn.branolix.wallet.model.invest;

public interface IInvest {
    void invest();

    void payAgain();

    void setRechargeNo(String rechargeNo);

    void setValidateCode(String code);

    void setArrge(String arrge);

    void setPayWay(int payWay);
}

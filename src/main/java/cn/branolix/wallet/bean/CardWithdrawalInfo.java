/*
 * Holds a card's withdrawal count and total withdrawn amount.
 */
package cn.branolix.wallet.bean;

public class CardWithdrawalInfo extends BaseBean {
    /**提现次数*/
    public int withdrawCount;
    /**提现总金额*/
    public double withdrawAmount;
}

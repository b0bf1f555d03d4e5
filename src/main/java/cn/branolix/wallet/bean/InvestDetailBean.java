/*
 * Holds one direct-investment project's repayment plan: where repayments go (the wallet, or the
 * card given by bankCode and cardNo), whether the purchase was paid from the wallet, and a list of
 * DueBean periods with status, date and amount.
 */
package cn.branolix.wallet.bean;

import java.util.List;

/**
 * @功能 直投详情（回款计划）
 */
public class InvestDetailBean extends BaseBean {

    public long projectId;
    public String projectTitle;
    /**
     * 回款说明
     */
    public String moneyStatus;
    /**
     * 1 回款到钱包
     */
    public int toWallet;
    public String bankCode;
    /**
     * 回款卡号
     */
    public String cardNo;
    /**
     * 1 由钱包转出购买
     */
    public int fromWallet;
    public String fromWalletTip;
    public List<DueBean> dueBeanList;

    /**
     * 一期回款
     */
    public static class DueBean extends BaseBean {
        /**
         * 1 进行中
         */
        public int status;
        public String statusDesc;
        public String dueDate;
        public String dueAmount;
        /**
         * 1 灰色显示，由适配器写入
         */
        public int gray;
    }
}

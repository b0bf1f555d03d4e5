/*
 * Holds one investment or cash-out record and turns its fields into display text. Several methods
 * return HTML fragments with FONT color tags, picking colors from a value's sign and text from
 * status codes. termType 1 switches the income and rate methods from the fund fields to the
 * fixed-term fields. toProjectInvestBean copies routing fields into a new InvestDetailBean, and no
 * method changes this bean's state.
 */
package cn.branolix.wallet.bean;

import android.util.Log;
import android.view.View;

import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;

import com.luki.x.util.WidgetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @功能 项目投资和变现记录对象
 */
public class IncomeListBean extends BaseBean {

    /**
     * 转入
     */
    public static final int TRANSFERRED = 1;

    /**
     * 转出
     */
    public static final int TURN_OUT = 2;

    public static final int INCOME = 3;

    /**
     * 购买成功 = "购买成功";
     */
    public static final int BUY_SUCESS_STATUS = 2;

    /**
     * 还款成功 = "还款成功";
     */
    public static final int BACK_SUCESS_STATUS = 4;

    /**
     * 正在还款="正在还款";
     */
    public static final int BACKING_SUCESS_STATUS = 5;

    /**
     * 计息中 = "计息中";
     */
    public static final int INTEREST_STATUS = 6;
    /**
     * ID
     */
    public long id;
    /**
     * Read only by cardLastString while status is BUY_SUCESS_STATUS: a positive value counts down,
     * zero means today, and a negative value means already due.
     */
    public int dueDay;
    /**
     * 项目ID
     */
    public long projectId;
    // <p>
    // 0：进行中
    // 2： 购买成功
    // 3： 结息兑付中
    // 4： 还款成功
    // 5： 正在还款
    // 6：计息中
    // </p>
    public int status;
    public String statusDesc;

    /**
     * 投资ID
     */
    public long investDetailId;

    /**
     * 转出钱包
     */
    public int fromWallet;

    /**
     * 转入钱包
     */
    public int toWallet;

    /**
     * 转入银行
     */
    public String bankCode;

    /**
     * 转入银行
     */
    public String bankName;

    /**
     * 转入卡号 卡最后的4位
     */
    public String cardNo;

    public String projectTitle;

    /**
     * 投资时间
     */
    public long addTime;

    /**
     * Kind code read by getContentTitle and getVisible; values 1, 2 and 3 pick different results,
     * and any other value is handled like 1.
     */
    private int type;

    /**
     * 收益
     */
    public double invSucc;

    /**
     * 截至今日时间的基金收益
     */
    public double fundInterest;

    /**
     * 基金日涨幅
     */
    public double dayIncrement;

    /**
     * 基金计息提示
     */
    public String interestDesc;

    /**
     * 期限类型
     */
    public int termType;

    /**
     * 待收收益
     */
    public double waitInterest;

    /**
     * 用户利率
     */
    public double userInterest;

    /**
     * Compared only in getRate, where 104 forces FF0000 for non-fixed-term rates whatever the sign
     * of dayIncrement.
     */
    public int bowType;

    /**
     * termType 1 shows waitInterest, always in FF2222. Otherwise it shows fundInterest in FF2222
     * when positive, 333333 at zero and 329801 when negative. Both use two decimals, so -1.5 shows
     * as -1.50 in 329801.
     */
    public String getFund() {
        String text;
        if (this.termType == 1) {
            text = "<FONT COLOR='#FF2222'>" +
                    String.format(Locale.getDefault(), "%.2f", this.waitInterest) + "</FONT>";
        } else {
            String fontColor;
            if (fundInterest > 0) {
                fontColor = "FF2222";
            } else if (fundInterest == 0) {
                fontColor = "333333";
            } else {
                fontColor = "329801";
            }
            text = "<FONT COLOR='#" + fontColor + "'>" +
                    String.format(Locale.getDefault(), "%.2f", this.fundInterest) + "</FONT>";
        }
        return text;
    }

    /**
     * 基金收益，按正负着色
     *
     * @return
     */
    public String getFundInterest() {
        // Same sign rule as getFund, but with F52735 for positive values.
        String color;
        if (fundInterest > 0) {
            color = "F52735";
        } else if (fundInterest == 0) {
            color = "333333";
        } else {
            color = "329801";
        }
        String text;
        // An investDetailId of -1 selects getContent's four-decimal text, and any other id gives
        // two decimals: 0.5 becomes 0.5000 or 0.50.
        if (investDetailId == -1) {
            text = "<FONT COLOR='#" + color + "'>" + this.getContent(this.fundInterest) + "</FONT>";
        } else {
            text = "<FONT COLOR='#" + color + "'>"
                    + String.format(Locale.getDefault(), "%.2f", this.fundInterest) + "</FONT>";
        }
        return text;
    }

    /**
     * Formats to four decimals and cuts just after the fourth digit behind the dot, so 2.3 becomes
     * 2.3000. A locale that writes a comma leaves no dot to find, and the text is returned as
     * formatted.
     */
    private String getContent(double allInterest) {
        String content = String.format(Locale.getDefault(), "%.4f", allInterest);

        int nIndex = content.lastIndexOf(".");
        if (nIndex > 0 && content.length() - nIndex - 1 >= 4) {
            content = content.substring(0, nIndex + 5);
        }

        return content;

    }

    /**
     * type 2 gives 转出, 3 gives 转入, and 1 or any other value gives 每日收益.
     */
    public String getContentTitle() {
        if (type == 1) {
            return "每日收益";
        } else if (type == 2) {
            return "转出";
        } else if (type == 3) {
            return "转入";
        } else {
            return "每日收益";
        }
    }

    /**
     * Only type 2 returns VISIBLE.
     */
    public int getVisible() {
        if (type == 1) {
            return View.GONE;
        } else if (type == 2) {
            return View.VISIBLE;
        } else if (type == 3) {
            return View.GONE;
        } else {
            return View.GONE;
        }
    }

    /**
     * termType 1 shows userInterest in FF0000. Otherwise it shows dayIncrement, in FF0000 when
     * bowType is 104 and colored by sign otherwise. 3.456 prints as 3.46%, followed after the
     * closing tag by a space and interestDesc; a null interestDesc appears as the text null.
     */
    public String getRate() {
        String color;
        double interest;
        if (termType == 1) {
            interest = this.userInterest;
            color = "FF0000";
        } else {
            interest = this.dayIncrement;

            if (bowType == 104) {
                color = "FF0000";
            } else {
                if (this.dayIncrement > 0) {
                    color = "FF0000";
                } else if (this.dayIncrement == 0) {
                    color = "333333";
                } else {
                    color = "329801";
                }
            }
        }
        return "<FONT COLOR='#" + color + "'>" + String.format(Locale.getDefault(), "%.2f%%", interest)
                + "</FONT> " + this.interestDesc;
    }

    /**
     * Uses the same value choice as getRate but returns plain text, e.g. -0.1 gives -0.10%, and
     * also logs the value under the tag result.
     */
    public String getRate1() {
        double interest;
        String text;

        if (termType == 1) {
            interest = this.userInterest;
        } else {
            interest = this.dayIncrement;
        }

        text = String.format(Locale.getDefault(), "%.2f%%", interest);

        Log.d("result", "interest=" + interest);

        return text;
    }

    /**
     * 获取项目对象
     * 
     * @return {@link InvestDetailBean}
     */
    public InvestDetailBean toProjectInvestBean() {
        // Sets only title, project id, payout wallet, bank code and card number on the new bean.
        InvestDetailBean bean = new InvestDetailBean();
        bean.projectTitle = this.projectTitle;
        bean.projectId = this.projectId;

        bean.toWallet = this.toWallet;
        bean.bankCode = this.bankCode;
        bean.cardNo = this.cardNo;

        return bean;
    }

    public String projectStatus() {

        String status;

        // Status 0, 3 and unknown codes fall to the default and read 购买成功, like status 2.
        switch (this.status) {
        case BUY_SUCESS_STATUS:
            status = "<FONT COLOR='#222222'>购买成功</FONT>";
            break;
        case BACKING_SUCESS_STATUS:
            status = "<FONT COLOR='#F52735'>正在还款</FONT>";
            break;
        case BACK_SUCESS_STATUS:
            status = "<FONT COLOR='#222222'>还款成功</FONT>";
            break;
        case INTEREST_STATUS:
            status = "<FONT COLOR='#4A82E1'>计息中</FONT>";
            break;
        default:
            status = "<FONT COLOR='#222222'>购买成功</FONT>";
            break;
        }

        return status;
    }

    public String projectEndTimeFormat() {
        // Date only, in the default locale and time zone, with a new formatter built per call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        return sdf.format(new Date(this.addTime));
    }

    /**
     * 最后标识
     * 
     * @return
     */
    public String cardLastString() {
        String lastString = "";

        // dueDay 3 gives 3天后到期, 0 gives 今日到期 and -2 gives 已到期, all only under BUY_SUCESS_STATUS.
        // Status 5 gives 正在还款, and every other case, including status 4 and 6, gives 到期转入.
        if (this.status == BUY_SUCESS_STATUS && dueDay > 0) {
            lastString = dueDay + "天后到期";
        } else if (this.status == BUY_SUCESS_STATUS && dueDay == 0) {
            lastString = "今日到期";
        } else if (this.status == BUY_SUCESS_STATUS && dueDay < 0) {
            lastString = "已到期";
        } else if (this.status == BACKING_SUCESS_STATUS) {
            lastString = "正在还款";
        } else {
            lastString = "到期转入";
        }

        return lastString;
    }

    public int cardRes() {
        int bankRes;

        // A 1 in either wallet field selects the wallet icon. Otherwise the drawable named bank_
        // plus bankCode is looked up, as in cardRes of BankBean.
        if (this.fromWallet == 1 || this.toWallet == 1) {
            bankRes = R.drawable.project_list_wallet_icon;
        } else {
            bankRes = WidgetUtils.getRes(StoneApp.getApp(), R.drawable.bank_default, "bank_" + bankCode,
                    WidgetUtils.ResType.DRAWABLE);
        }

        return bankRes;
    }
}

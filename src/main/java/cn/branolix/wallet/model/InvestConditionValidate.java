/*
 * Static checks on invest and account form input. Each check returns true only when every
 * condition holds. Otherwise it shows a toast for the first failed condition and returns false.
 * validateMoney checks an amount against a project's limits, and ticketValidate checks it against
 * a ticket's amount range. userInfoValidate and userInfoWalletValidate add length checks on card,
 * name, ID and mobile.
 */
package cn.branolix.wallet.model;

import android.text.TextUtils;

import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.TicketDetailBean;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.widget.ChooseBankDialog;

import java.math.BigDecimal;

public class InvestConditionValidate {

    /**
     * 验证金额
     * @param mMoney 输入的金额
     * @return true 验证通过 / false 验证失败
     */
    public static boolean validateMoney(String mMoney,ProjectBean mProject) {
        boolean result = false;
        if (TextUtils.isEmpty(mMoney)) {
            UIUtils.showCustom("请输入金额");

        } else {
            long nMoney;
            try {
                // Only whole numbers parse, so "100.5" or "abc" shows the format message and
                // fails.
                nMoney = parseLongMonemy(mMoney);
            } catch (NumberFormatException e) {
                UIUtils.showCustom("请输入正确的格式");
                return result;
            }
			// The cap is moneyMax, or able when moneyMax is 0, and never more than able. With
			// moneyMax 0 and able 5000 the cap is 5000; with moneyMax 10000 and able 3000 it is
			// 3000.
			long max = Math.min(mProject.moneyMax == 0 ? mProject.able : mProject.moneyMax, mProject.able);

			// mMoney cannot be empty here, so this branch only catches zero or negative amounts.
			if (mMoney.length() == 0 || nMoney <= 0) {
				UIUtils.showCustom("请输入购买金额");
			} else if (nMoney > max) {
				UIUtils.showCustom("购买金额不能超过" + max + "元");
			} else if (mProject.moneyMin > 0 && nMoney % mProject.moneyMin != 0) {
                UIUtils.showCustom("购买金额只能是" + mProject.moneyMin + "的整数倍");
            } else {
				result = true;
			}
		}
        return result;
    }
    public static  long parseLongMonemy(String monemy) throws NumberFormatException{
        return Long.parseLong(monemy);
    }
    /***
     * 使用应获票验证投资金额
     * @param mTicketDetailBean 应获票详情
     * @param money             投资金额
     */
    public static boolean ticketValidate(TicketDetailBean mTicketDetailBean,String money){

        // A non-numeric amount is not caught here; the NumberFormatException goes to the caller.
        long nMoney = parseLongMonemy(money);
        boolean isCanUse = true;
        // Only ticket types 1 and 2 are range-checked; a null ticket or any other type passes.
        if (mTicketDetailBean != null && (mTicketDetailBean.type == 2 || mTicketDetailBean.type == 1)) {
            if (!ticketMoneyAmountLimitValidate(nMoney, mTicketDetailBean)) {
                UIUtils.showCustom("投资金额不符券的使用条件");
                isCanUse = false;
            }
        }
        return isCanUse;
    }
    /***
     * 验证使用应获票购买的金额是否满足用券条件
     * @param lngMoney      购买金额
     * @param detailTicket  应获票详情
     */
    private static boolean ticketMoneyAmountLimitValidate(long lngMoney ,TicketDetailBean detailTicket){
        double amountLowerLimit = detailTicket.amountLowerLimit;
        double amountUpperLimit = detailTicket.amountUpperLimit;
        // A limit of 0 or less means no bound on that side. With lower 1000 and upper 0, 500 fails
        // and 50000 passes.
        if((amountLowerLimit > 0 && lngMoney < amountLowerLimit)
                || (amountUpperLimit > 0 && lngMoney > amountUpperLimit)){
            return false;
        }
        return true;
    }

    /**
     * 验证提交时用户的信息是否符合标准
     * @param mMobile 手机号码
     * @param mBankCardNo 银行卡号
     * @param mRealName 姓名
     * @param mIDNo 身份证号码
     * @return true 验证通过 / false 验证失败
     */
    public static boolean userInfoValidate(String mMobile ,String mBankCardNo
            ,String mRealName , String mIDNo , int errMsg) {
        boolean result = false;

        // The card is checked first, and the && stops the name and ID check when it fails, so only
        // one toast is shown.
        if (bankInfoValidate(mBankCardNo) && validateIdName(mRealName,mIDNo)) {

            // mMobile must be non-null; only its length is checked, and 11 or more characters
            // passes.
            if (mMobile.length() < 11) {
                UIUtils.showCustom("请输入正确的手机号");
            } else if(errMsg == 22039){
                UIUtils.showCustom("该身份信息已投资，请登陆后再进行购买活动!");
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * 验证用户的信息是否符合标准
     * @param mMobile 手机号码
     * @param bigDecimal 金额
     * @return true / false
     */
    public static boolean userInfoWalletValidate(String mMobile ,BigDecimal bigDecimal, int type , String mCardNo
            ,String mName , String mIdNo , int errMsg) {
        boolean result = false;

        // A whole-number rule applies only in deposit mode: 100.5 % 1 is 0.5 and is rejected,
        // while other modes accept fractions.
        if (bigDecimal.doubleValue() == 0) {
            UIUtils.showCustom("请输入金额");
        } else if(type == ChooseBankDialog.MODE_DEPOSIT
                && bigDecimal.doubleValue() % 1 != 0){
            UIUtils.showCustom("请输入正整数");
        } else if (mCardNo.length() < 15) {
            UIUtils.showCustom("请输入正确的银行卡号");
        } else if (validateIdName(mName,mIdNo)) {

            if (TextUtils.isEmpty(mMobile)) {
                UIUtils.showCustom("请输入手机号码");
            }else if (mMobile.length() < 11) {
                UIUtils.showCustom("请输入正确的手机号码");
            }else if(errMsg == 22039){
                UIUtils.showCustom("该身份信息已投资，请登陆后再进行购买活动!");
            } else {
                result = true;
            }
        }

        return result;
    }

    /***
     * 验证身份和姓名是否符合规则
     */
    public static boolean validateIdName(String mName, String mIdNo){
        boolean result = false;
        // Only lengths are checked: the name needs at least 2 characters and the ID exactly 18.
        // Both arguments must be non-null.
        if(mName.length() < 2){
            UIUtils.showCustom("请输入正确的姓名");
        }else if(mIdNo.length() != 18){
            UIUtils.showCustom("请输入正确的身份证号");
        }else{
            result = true;
        }

        return result;
    }
    public static boolean bankInfoValidate(String mBankCardNo){
        boolean result = true;
        if (mBankCardNo.length() < 15) {
            UIUtils.showCustom("请输入正确的银行卡号");
            result = false;
        }
        return  result;
    }
}

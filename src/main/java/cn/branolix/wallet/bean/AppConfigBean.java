/*
 * Carries app configuration from the server, such as switches, links, contact details and an
 * optional popup rule, and adds helpers that supply fallbacks and decide whether the popup
 * applies.
 */
package cn.branolix.wallet.bean;

import android.text.TextUtils;

import cn.branolix.wallet.constant.UserSession;

public class AppConfigBean extends BaseBean {
    /** 优惠券状态*/
    public int couponSwitch;
    /** 活动弹出是否开启*/
    public int activityPopupSwitch;
    /** 账户监管图片*/
    public String accountMonitorImg;
    /** 账户监管链接 */
    public String accountMonitor;
    /** 按钮标题 */
    public String investButtonText;
    /** Icon */
    public String iconUrl;
    /** 投资链接 */
    public String investUrl;
    /** 平台联系电话 */
    public String platformContactPhone;
    public String platformContactPhoneImg;
    /** 活动弹出*/
    public ActivityPopupRuleBean activityPopup;
    /**
     * 是否登录（创建时的登录状态）
     * */
    public boolean haLogin = UserSession.isLogin();

    /**
     * Returns the login state captured when the field initializer ran, not the current UserSession
     * state.
     */
    public boolean getAppStatus() {
        return haLogin;
    }

    /**
     * A null or empty button text falls back to 注册.
     */
    public String getInvestButtonText() {
        return TextUtils.isEmpty(investButtonText) ? "注册" : investButtonText;
    }

    /**
     * The popup counts only when the switch is non-zero and a rule object is present; either one
     * missing returns false.
     */
    public boolean hasActivityPopup(){
        if(activityPopupSwitch == 0){
            return false;
        }
        if(activityPopup == null){
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("couponSwitch:").append(couponSwitch)
        .append(",accountMonitor:").append(accountMonitor)
        .append(",activityPopupSwitch:").append(activityPopupSwitch);
        // Prints the rule only under the same condition as hasActivityPopup, otherwise the text
        // null.
        if(activityPopupSwitch != 0 && activityPopup != null){
            stringBuilder.append(",activityPopup:").append(activityPopup.toString());
        }else{
            stringBuilder.append(",activityPopup:").append("null");
        }
        return stringBuilder.toString();
    }
}

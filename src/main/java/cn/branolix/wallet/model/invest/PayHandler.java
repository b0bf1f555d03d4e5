/*
 * Routes the server's reply to an invest request by pay way and error code. Way 1 starts a channel
 * from PayFactory, ways 2 and 4 may open a MakeSureDialog for an SMS code or a mobile number, and
 * way 3 either succeeds or shows the error. Results reach the caller through PayStatus, and
 * failures end in a toast or the buy-failed screen. mConfirmDlg survives across replies, so a
 * later reply can reuse it, restart its timer or dismiss it.
 */
package cn.branolix.wallet.model.invest;

import android.app.Activity;
import android.text.TextUtils;

import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.InvestResultBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.widget.MakeSureDialog;

public class PayHandler {
    public PayHandler(PayStatus payStatus, Activity activity, IPayUI payUI) {
        this.mPayStatus = payStatus;
        this.mActivity = activity;
        this.mPayUI = payUI;
    }

    public static interface IPayUI {
        void enableSubmit();
    }

    private static final String PAYWAY_NEED_CODE = "600326";
    private static final String PAYWAY_INPUT_MOBILE = "600999";
    public static final String PAYWAY_SUCCESS = "0000";
    private static final String ERROR_CODE_VALIDATE_CODE_ERROR = "3069";

    private MakeSureDialog mConfirmDlg;
    private PayStatus mPayStatus;
    private Activity mActivity;
    private IPayUI mPayUI;
    private AbstractPay mPay;

    private OnDismisDialog onDismisDialog;

    public void setOnDismisDialog(OnDismisDialog onDismisDialogListener) {
        this.onDismisDialog = onDismisDialogListener;
    }

    public static interface OnDismisDialog {
        public void dismismakeSureDialog(MakeSureDialog makeSureDialog);
    }

    /**
     * For way 1 an empty error code counts as success and the channel is started. Way 3 success
     * calls onPaySuccess without re-enabling submit, and an unknown pay way only shows the
     * message.
     */
    public void investSucHandle(InvestResultBean investResult, InvestInfo investInfo, boolean enableDebugPay) {
        int payWay = investResult.payWay;
        String strErrorCode = investResult.errorCode;
        if (payWay == 1) {
            enableSubmit();
            if (mPayUI != null) {
                mPayUI.enableSubmit();
            }
            if (PAYWAY_SUCCESS.equals(strErrorCode) || TextUtils.isEmpty(strErrorCode)) {
                pay(enableDebugPay, payWay, investInfo, investResult);
            } else {
                UIUtils.showCustom(investResult.errorMsg);
            }
        } else if (payWay == 2 || payWay == 4) {
            investPay2to4(investResult, investInfo, strErrorCode, payWay);

        } else if (payWay == 3) {
            if (PAYWAY_SUCCESS.equals(strErrorCode)) {
                mPayStatus.onPaySuccess(null);
            } else {
                enableSubmit();
                UIUtils.showCustom(investResult.errorMsg);
            }
        } else {
            UIUtils.showCustom(investResult.errorMsg);
        }

    }

    /**
     * Called only with way 2 or 4, so payWay != 4 below means way 2. PAYWAY_NEED_CODE opens or
     * reuses the code dialog, PAYWAY_SUCCESS finishes, PAYWAY_INPUT_MOBILE asks for a mobile
     * number, and any other code fails.
     */
    private void investPay2to4(InvestResultBean investResult, InvestInfo investInfo, String strErrorCode, int payWay) {
        enableSubmit();
        if (PAYWAY_NEED_CODE.equals(strErrorCode)) {
            // 短信验证码
            if (investResult.showBox == 1 || payWay != 4) {
                // A code dialog still showing from the last request takes the new one.
                if (mConfirmDlg == null || !mConfirmDlg.isShowing()) {
                    mConfirmDlg = new MakeSureDialog(mPayStatus, mActivity, payWay, investResult.rechargeNo, 0);
                } else {
                    mConfirmDlg.setPayInfo(payWay, investResult.rechargeNo);
                }
                // A dialog already on screen only restarts its countdown; a new or hidden one is
                // shown first.
                if (!mConfirmDlg.isShowing()) {
                    mConfirmDlg.show();
                    mConfirmDlg.startTimer();
                } else {
                    mConfirmDlg.startTimer();
                }
                // Only way 4 hands the recharge number to PayStatus; way 2 clears it, and arrge is
                // cleared for both.
                if (payWay == 4) {
                    mPayStatus.setRechargeNo(investResult.rechargeNo);
                } else {
                    mPayStatus.setRechargeNo("");
                }
                mPayStatus.setArrge("");

                mConfirmDlg.setMessage(investInfo.getPhoneNum());
                // 检测 短信验证码输入的是否正确？
                if (!TextUtils.isEmpty(investResult.errorMsg)) {
                    // When the reply also carries an error message, way 4 resets the pay way to 0
                    // and goes to the failed flow. Way 2 only toasts the message and keeps the
                    // dialog.
                    if (payWay == 4) {
                        mPayStatus.setPayWay(0);
                        toFailedFragment(investResult, payWay);
                    } else {
                        UIUtils.showCustom(investResult.errorMsg);
                    }
                }

            } else {
                // Way 4 with showBox other than 1 gets no dialog and fails straight away.
                mPayStatus.setPayWay(0);
                toFailedFragment(investResult, payWay);

            }
        } else if (PAYWAY_SUCCESS.equals(strErrorCode)) {// 继续投资成功
            // The reply's token is stored only when no session is logged in.
            if (!UserSession.isLogin()) {
                UserSession.setToken(investResult.token);
            }
            if (mConfirmDlg != null && mConfirmDlg.isShowing()) {
                mConfirmDlg.dismiss();
            }

            mPayStatus.onPaySuccess(null);
        } else if (PAYWAY_INPUT_MOBILE.equals(strErrorCode)) {
            // Unlike the code branch, this always builds a new dialog, in mode 1.
            mConfirmDlg = new MakeSureDialog(mPayStatus, mActivity, payWay, investResult.rechargeNo, 1);
            mPayStatus.setRechargeNo(investResult.rechargeNo);
            if (!mConfirmDlg.isShowing()) {
                mConfirmDlg.show();
            }
            mConfirmDlg.setMessage("");
        } else {
            // Way 4 goes to the failed flow; way 2 only shows the message.
            if (payWay == 4) {
                mPayStatus.setPayWay(0);
                toFailedFragment(investResult, payWay);
            } else {
                UIUtils.showCustom(investResult.errorMsg);
            }

        }

    }

    /**
     * 跳转到购买失败
     */
    private void toFailedFragment(InvestResultBean investResult, int payway) {
        // The message is always toasted. Only a way 4 reply with ERROR_CODE_VALIDATE_CODE_ERROR
        // stops here, leaving the code dialog open. Example: 3069 with payway 4 only toasts, while
        // 3069 with payway 2 also clears and dismisses the dialog and opens the buy-failed screen.
        UIUtils.showCustom(investResult.errorMsg);

        if (!ERROR_CODE_VALIDATE_CODE_ERROR.equals(investResult.errorCode) || payway != 4) {

            if (mConfirmDlg != null && mConfirmDlg.isShowing()) {
                mConfirmDlg.clearContent();
                mConfirmDlg.dismiss();

            }
            Skip.toBuyFaile(mActivity, investResult.errorMsg);
        }

    }

    /*
     * 调用支付接口
     */
    public void pay(boolean payDebug, int type, InvestInfo investInfo, InvestResultBean investResult) {
        // The debug flag overrides type. An unknown type gets null from PayFactory, so nothing is
        // paid and no callback fires.
        if (payDebug) {
            mPay = PayFactory.getInstance().getDebugPay();
        } else {
            mPay = PayFactory.getInstance().getPay(type);
        }
        if (mPay != null) {
            // init must come first, since the channel reads the activity and PayStatus set there.
            mPay.init(mActivity, mPayStatus);
            mPay.pay(investInfo, investResult);
        }
    }

    private void enableSubmit() {
        if (mPayUI != null) {
            mPayUI.enableSubmit();
        }
    }

}

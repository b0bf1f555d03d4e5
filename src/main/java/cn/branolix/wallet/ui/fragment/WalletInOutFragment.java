/*
 * Runs a screen that moves money into or out of a wallet through a bank card, in deposit or
 * withdraw mode as given by the "_TYPE" bundle int. When data loads it queries the bound cards:
 * the first card fills the form through initCard, and a deposit with no bound card or no login
 * switches to a new-card form. Submit runs validateEx, which copies the amount, card and identity
 * values into the m* fields, and then invest starts either the recharge task or the withdrawal
 * task. A recharge result goes to PayHandler, which calls back through the PayStatus setters and
 * onPaySuccess or onPayWait. Both outcomes open WalletStatusFragment for a result with request
 * code 7 or 8, and onFragmentResult then finishes this screen with a status bundle.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.BankResultBean;
import cn.branolix.wallet.bean.CardWithdrawalInfo;
import cn.branolix.wallet.bean.InvestResultBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.model.InvestConditionValidate;
import cn.branolix.wallet.model.invest.InvestInfo;
import cn.branolix.wallet.model.invest.PayHandler;
import cn.branolix.wallet.model.invest.PayStatus;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.ResultCode;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.BasicUtil;
import cn.branolix.wallet.utils.OnDebugClick;
import cn.branolix.wallet.utils.StonePayUtils;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.widget.ChooseBankDialog;
import cn.branolix.wallet.widget.MessageDialog;

import com.luki.x.task.AsyncResult;
import com.luki.x.text.BankCardTextWatcher;
import com.luki.x.text.NumberDecimalTextWatcher;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

/**
 * 钱包充值，提现
 */
public class WalletInOutFragment extends BaseActionbarFragment implements View.OnClickListener,
        ChooseBankDialog.ChooseBank, PayStatus {

    private TextView vSubmit;
    /**
     * Id of the selected bound card, or -1 while no bound card is selected (the new-card form).
     * The withdrawal task sends only this id and the amount.
     */
    private long mBankId;
    /**
     * Amount as the string form of a BigDecimal, set by validateEx and passed to both tasks and to
     * the status screen.
     */
    private String mMoney;
    private String mCardNo;
    private String mName;
    private String mIdNo;
    private int type; // 默认是充值
    private EditText vMoney;
    private TextView vBankName;
    private TextView vBankType;
    private ImageView vImage;
    private View vBankLayout;
    private TextView vCount;
    private View vNewLayout;
    private TextView vName;
    private EditText vCard;
    private TextView vId;
    private TextView vMobile;
    /** 手机号 */
    private String mMobile;
    /**
     * Value handed over through setArrge and sent with the next recharge. initCard clears it so a
     * value from another card is not reused.
     */
    private String requestId;
    private String mChargeNo; // 充值流水号

    /**
     * True while the new-card form is in use. validateBank then reads the card number from vCard,
     * and onBackPressed returns to the first bound card instead of leaving.
     */
    private boolean isChangeCard;

    private Async<List<BankResultBean.BankBean>> mBankListTask; // 获取绑卡信息
    private Async<InvestResultBean> mWalletRechargeTask; // 充值

    private Async<String> mWalletWithdrawalTask; // 提现
    private Async<CardWithdrawalInfo> mPreWithdrawalTask; // 预提现
    private Async checkid;

    private TextView tv_login;
    /**
     * Withdrawal limits from preWithdrawal for the selected card. Only the withdraw path sets it,
     * so the amount cap in onInitView applies only to withdrawals.
     */
    protected CardWithdrawalInfo walletBean;

    /**
     * Stays null until the bound-card query succeeds; while null, tapping the bank row does
     * nothing.
     */
    private List<BankResultBean.BankBean> mBankList;
    /**
     * Passed through unchanged to the status screen as "_DATA".
     */
    private boolean isFromDetail;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        mChargeNo = "";
        mBankId = -1;
        // With no "_TYPE" in the bundle the screen runs as a deposit.
        type = bundle.getInt("_TYPE", ChooseBankDialog.MODE_DEPOSIT);
        isFromDetail = bundle.getBoolean("_DATA", false);

        mPreWithdrawalTask = new Async(mContext);
        mWalletWithdrawalTask = new Async(mContext, true);
        mBankListTask = new Async(mContext, true);
        mWalletRechargeTask = new Async(mContext, true);
        checkid = new Async(mContext, true);
        // 未登录标记
        mHasLogin = UserSession.isLogin();
        // PayHandler gets this fragment as its PayStatus. Its enableSubmit callback undoes the
        // button disabling done in invest.
        mPayHandler = new PayHandler(this, mActivity, new PayHandler.IPayUI() {
            @Override
            public void enableSubmit() {
                vSubmit.setEnabled(true);
            }
        });

    }

    @Override
    protected String getTitle() {
        return type == ChooseBankDialog.MODE_DEPOSIT ? "转入" : "转出";
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        if ((type == ChooseBankDialog.MODE_DEPOSIT || type == ChooseBankDialog.MODE_WITHDRAW)) {
            if (type == ChooseBankDialog.MODE_DEPOSIT) {
                // Only deposit mode shows the right action bar item, which opens a web page about
                // limits.
                setRightViewStatus("限额说明", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Skip.toWeb(mContext, "https://app.example/build/html/bankLimit/bank_limit.html",
                                true);
                    }
                });
            }
        }
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_in, container, false);
    }

    @Override
    protected void onInitView(View view) {
        // Hidden here at first. updateAlreadyLoginHit at the end of onInitView then sets it from
        // the session.
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setVisibility(View.GONE);
        vBankLayout = findViewById(R.id.wallet_bank_layout);
        vBankName = (TextView) findViewById(R.id.wallet_bank_name);
        vBankType = (TextView) findViewById(R.id.wallet_bank_type);
        vMoney = (EditText) findViewById(R.id.wallet_money);
        vSubmit = (TextView) findViewById(R.id.wallet_submit);
        vCount = (TextView) findViewById(R.id.wallet_count);
        vImage = (ImageView) findViewById(R.id.wallet_bank_img);

        vNewLayout = findViewById(R.id.wallet_new_layout_card);
        vName = (TextView) findViewById(R.id.wallet_name);
        vCard = (EditText) findViewById(R.id.wallet_card);
        vId = (TextView) findViewById(R.id.wallet_id);
        vMobile = (TextView) findViewById(R.id.wallet_mobile);

        tv_login.setOnClickListener(this);
        vBankLayout.setOnClickListener(this);
        vCard.addTextChangedListener(new BankCardTextWatcher(vCard));
        // After the base watcher runs, a withdrawal amount above the limit is replaced by the
        // limit, and the cursor moves to the end. Example: with withdrawAmount 500.0, typing 600
        // makes the text "500.0". The setText call fires this watcher again, but 500.0 is not
        // above the limit, so it stops there. Input that does not parse, such as a lone ".", is
        // caught and only printed.
        vMoney.addTextChangedListener(new NumberDecimalTextWatcher(vMoney) {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                try {
                    if (s.length() != 0) {
                        double money = Double.parseDouble(s.toString());
                        if (walletBean != null && walletBean.withdrawAmount < money) {
                            vMoney.setText(walletBean.withdrawAmount + "");
                            vMoney.setSelection(vMoney.getText().length());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        vSubmit.setOnClickListener(this);

        // Deposits take whole numbers only. Withdrawals also allow a decimal point.
        if (type == ChooseBankDialog.MODE_DEPOSIT) {
            vMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
            vMoney.setHint("建议转入100元以上金额");
            vSubmit.setText("确认转入");
            vCount.setText("预期明日开始计算收益");
            vCount.setOnClickListener(new OnDebugClick(vCount, new OnDebugClick.OnDebugBackListener() {
                @Override
                public void onBack() {
                }
            }));
        } else {
            vMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            vSubmit.setText("确认转出");
        }
        updateAlreadyLoginHit();
    }

    /**
     * Shows the login prompt only when there is no session; it runs again after a return from
     * login.
     */
    private void updateAlreadyLoginHit() {
        tv_login.setVisibility(UserSession.isLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onGetData() {
        // 获取银行卡信息
        getBankCardInfo();
    }

    /**
     * A result with cards selects the first one. An empty result or code RC_21016 means no bound
     * card: a deposit then shows the new-card form, and a withdrawal leaves the layout as it is.
     * Other failure codes go to the default failure handling.
     */
    private void getBankCardInfo() {
        if (UserSession.isLogin()) { // 已经登录的话. 就查询绑卡信息
            Task.queryBindBankCard(mBankListTask, new Async.TaskBack<List<BankResultBean.BankBean>>() {
                @Override
                public void onSuccess(List<BankResultBean.BankBean> result) {
                    mBankList = result;
                    if (mBankList != null && mBankList.size() > 0) {
                        BankResultBean.BankBean bankBean = result.get(0);
                        initCard(bankBean);
                    } else if (type == ChooseBankDialog.MODE_DEPOSIT) {
                        onUseNewCard();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (code == ResultCode.RC_21016) { // 没有绑卡
                        if (type == ChooseBankDialog.MODE_DEPOSIT) {
                            onUseNewCard();
                        }
                    } else {
                        super.onFailed(code, msg);
                    }
                }
            });
        } else {// 没有登录. 就默认使用新卡
            onUseNewCard();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // 登录
                Skip.toLoginActivity(mContext, false, true);
                break;
            // The chooser gets the current bank id and the mode so it can mark the selection.
            case R.id.wallet_bank_layout:
                if (mBankList != null) {
                    ChooseBankDialog dialog = new ChooseBankDialog(this, mBankList);
                    dialog.setBankId(mBankId);
                    dialog.setType(type);
                    dialog.show();
                }
                break;
            case R.id.wallet_submit:
                submit();
                break;
        }
    }

    /**
     * Clears the recharge number left by an earlier attempt before validating. PayHandler may set
     * a new one through setRechargeNo.
     */
    private void submit() {
        mChargeNo = "";
        // 验证
        if (validateEx()) {

            invest();
        }
    }

    private int errMsg = 0;

    /**
     * Returns false with a toast when the amount is empty or does not parse. BigDecimal.valueOf
     * formats through Double.toString, so an input of "100" becomes mMoney "100.0". Card, name, ID
     * and phone then come from validateBank and the session, and InvestConditionValidate makes the
     * final decision for the current type.
     */
    protected boolean validateEx() {
        String moneyStr = vMoney.getText().toString().trim();
        if (TextUtils.isEmpty(moneyStr)) {
            UIUtils.showCustom("请输入金额");
            return false;
        }
        double money;
        try {
            money = Double.parseDouble(moneyStr);
        } catch (NumberFormatException e) {
            UIUtils.showCustom("请输入金额");
            return false;
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(money);
        mMoney = bigDecimal.toString();
        // 获取银行卡信息
        validateBank();
        // 手机号
        if (UserSession.isLogin()) {
            // Runs after validateBank, so for a logged-in user the session phone replaces any
            // phone that validateBank read from the form.
            mMobile = UserSession.getUserPhone();
        }
        return InvestConditionValidate.userInfoWalletValidate(mMobile, bigDecimal, type, mCardNo, mName,
                mIdNo, errMsg);

    }

    /** 验证银行卡信息 */
    private void validateBank() {
        // With no bound cards, every value, the phone included, comes from the new-card form
        // fields.
        if (mBankList == null || mBankList.isEmpty()) { // 增加一张新卡
            mCardNo = BasicUtil.trimEmpty(vCard.getText().toString().trim());
            mName = vName.getText().toString().trim();
            mIdNo = vId.getText().toString().trim();
            mMobile = vMobile.getText().toString().trim();
        } else {
            // When a bound card is selected, mCardNo keeps the number set by initCard. It falls
            // back to the first card only if that number is empty.
            if (isChangeCard) {
                mCardNo = BasicUtil.trimEmpty(vCard.getText().toString().trim());
            } else {
                if (TextUtils.isEmpty(mCardNo)) {
                    mCardNo = mBankList.get(0).bankCardNo;
                }
            }
            // Holder name and ID number come from the first list entry and replace the values
            // initCard stored.
            mName = mBankList.get(0).acctName;
            mIdNo = mBankList.get(0).idNo;
        }
    }

    /** 获取投资相关信息 */
    private InvestInfo getInvestInfo() {

        // Reads the fields that validateEx filled, so it gives current values only after a
        // validation.
        return new InvestInfo(mMoney, "钱包冲值", mName, mIdNo, mCardNo,
                mMobile);
    }

    /** 重新支付 */
    @Override
    public void payAgain() {
        // Repeats the payment with the InvestResultBean kept from the last successful recharge.
        mPayHandler.pay(DEBUG_1005, 1, getInvestInfo(), investResultBean);
    }

    /**
     * Exactly one of the two panes is visible: the bound-card row or the new-card form.
     */
    private void updateInUIVisibility(boolean bUseNewCard) {
        vBankLayout.setVisibility(bUseNewCard ? View.GONE : View.VISIBLE);
        vNewLayout.setVisibility(!bUseNewCard ? View.GONE : View.VISIBLE);
    }

    /** 选择银行卡 */
    public void onChooseBank(int position) {
        updateInUIVisibility(false);
        BankResultBean.BankBean bankBean = mBankList.get(position);

        initCard(bankBean);

        payWay = 0;
        if (vMoney != null) {
            vMoney.setText("");
        }
    }

    /** 添加新卡 */
    public void onUseNewCard() {
        // Marks that no bound card is selected. For a logged-in user the phone row is hidden,
        // because validateEx takes the phone from the session.
        mBankId = -1;
        isChangeCard = true;
        updateInUIVisibility(true);

        payWay = 0;
        if (vMoney != null) {
            vMoney.setText("");
        }
        if (vMobile != null && UserSession.isLogin()) {
            ((View) vMobile.getParent()).setVisibility(View.GONE);
        } else if (vMobile != null) {
            ((View) vMobile.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /** 使用钱包 */
    @Override
    public void onUseWallet() {

    }

    /**
     * Makes the given card the current one and locks the name and ID fields. In withdraw mode it
     * also fetches this card's limits, so walletBean and the hint always follow the latest card
     * chosen.
     */
    private void initCard(BankResultBean.BankBean bankBean) {
        isChangeCard = false;

        mBankId = bankBean.id;
        mCardNo = bankBean.bankCardNo;
        requestId = "";

        // 银行卡
        vBankName.setText(bankBean.bankName);
        vBankType.setText("(" + bankBean.cardLastString() + ")");
        vImage.setImageResource(bankBean.cardRes());
        // 开户名
        mName = bankBean.acctName;
        vName.setText(UIUtils.getProguardName(mName));
        /**
         * 选中银行卡后，不可编辑。
         */
        vName.setEnabled(false);

        // 身份证号
        mIdNo = bankBean.idNo;
        vId.setText(UIUtils.getProguardCard(mIdNo));
        /**
         * 选中银行卡后，不可编辑。
         */
        vId.setEnabled(false);

        updateInUIVisibility(false);
        // On success, the hint shows the maximum amount and the count text shows today's remaining
        // withdrawals, highlighted through HTML color markup.
        if (type == ChooseBankDialog.MODE_WITHDRAW) {
            // 获取提现信息
            Task.preWithdrawal(mPreWithdrawalTask, mBankId, new Async.TaskBack<CardWithdrawalInfo>() {
                @Override
                public void onSuccess(CardWithdrawalInfo result) {
                    // 更新今天次数
                    walletBean = result;
                    vMoney.setHint("本次最多转出" + result.withdrawAmount + "元");
                    vCount.setText(Html.fromHtml("今天还可以转出"
                            + UIUtils.getColorString("#EC1316", String.valueOf(result.withdrawCount)) + "次"));
                }

            });
        }
    }

    /** 返回时，若正在使用新卡且已有绑卡，则切回第一张银行卡 */
    @Override
    protected boolean onBackPressed() {
        // isBackFinish is set just before finish() in onFragmentResult, so a close after a
        // completed transaction is not turned into a card switch.
        boolean handled;
        if (!isBackFinish && isChangeCard && (mBankList != null && !mBankList.isEmpty())) {
            onChooseBank(0);
            handled = true;
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }

    /**
     * These four PayStatus setters store what PayHandler returns; the next invest call sends those
     * values with the recharge.
     */
    @Override
    public void setValidateCode(String code) {
        validateCode = code;
    }

    @Override
    public void setArrge(String arrge) {
        requestId = arrge;
    }

    @Override
    public void setRechargeNo(String chargeNo) {
        mChargeNo = chargeNo;
    }

    @Override
    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    private int payWay; // 支付方式
    private PayHandler mPayHandler;
    private String validateCode;
    private boolean mHasLogin; // 是否已经登录
    private boolean DEBUG_1005;
    private boolean isBackFinish;

    /**
     * Disables submit so a second tap cannot send twice. onResult turns it back on whether the
     * task succeeds or fails. A deposit sends every collected value and hands its result to
     * PayHandler, which later calls onPaySuccess or onPayWait. A withdrawal sends only the amount
     * and mBankId, and goes straight to the success screen.
     */
    @Override
    public void invest() {
        vSubmit.setEnabled(false);
        if (type == ChooseBankDialog.MODE_DEPOSIT) {
            Task.walletRecharge(mWalletRechargeTask, mMoney, mCardNo, mBankId, mMobile, mIdNo, mName, payWay,
                    requestId, validateCode, mChargeNo, new Async.TaskBack<InvestResultBean>() {

                        @Override
                        public void onSuccess(InvestResultBean result) {
                            // Stored before investSucHandle, because onPaySuccess and payAgain
                            // read it.
                            investResultBean = result;
                            mPayHandler.investSucHandle(result, getInvestInfo(), DEBUG_1005);
                        }

                        @Override
                        public void onResult(AsyncResult<ExecResult<InvestResultBean>> result) {
                            super.onResult(result);
                            vSubmit.setEnabled(true);
                        }
                    });
        } else {
            Task.walletWithdrawal(mWalletWithdrawalTask, mMoney, mBankId, new Async.TaskBack<String>() {
                @Override
                public void onSuccess(String result) {
                    showToast(result);
                    toSuccess();
                }

                @Override
                public void onResult(AsyncResult<ExecResult<String>> result) {
                    super.onResult(result);
                    vSubmit.setEnabled(true);
                }
            });
        }
    }

    private InvestResultBean investResultBean;

    /**
     * Opens the status screen in success mode with request code 7. A deposit also passes its
     * recharge number, and a deposit by a user who was a guest at entry sets IS_OBTAINED to 1.
     */
    private void toSuccess() {
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("_ANIM", false);
        bundle2.putString("_MONEY", mMoney);

        bundle2.putInt("_TYPE", type);
        bundle2.putBoolean("_SUCCESS", true);
        bundle2.putBoolean("_DATA", isFromDetail);
        if (type == ChooseBankDialog.MODE_DEPOSIT && investResultBean != null) {
            bundle2.putString("_DATA1", investResultBean.rechargeNo);
        }
        // 游客登录标记
        if (type == ChooseBankDialog.MODE_DEPOSIT && !mHasLogin) {
            bundle2.putInt("IS_OBTAINED", 1); // 已经转入了
        }
        setResult(RESULT_OK, null);
        Skip.toFragmentForResult(mContext, WalletStatusFragment.class, type == ChooseBankDialog.MODE_DEPOSIT ? "转入结果" : "转出结果", bundle2, 7);
    }

    /**
     * Opens the status screen in waiting mode with request code 8, with no recharge number.
     */
    private void toWait() {
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("_ANIM", false);
        bundle2.putString("_MONEY", mMoney);
        bundle2.putInt("_TYPE", type);
        bundle2.putBoolean("_SUCCESS", false);
        bundle2.putBoolean("_DATA", isFromDetail);
        setResult(RESULT_OK, null);
        Skip.toFragmentForResult(mContext, WalletStatusFragment.class, type == ChooseBankDialog.MODE_DEPOSIT ? "转入结果" : "转出结果", bundle2, 8);
    }

    @Override
    protected void onFragmentResult(int resultCode, int requestCode, Bundle bundle) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 7: // result for WalletStatusFragment
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("_TYPE", type);
                        bundle.putInt("_STATUS", 7);
                        setResult(RESULT_OK, bundle);
                        isBackFinish = true;
                        finish();
                    }
                }, 100);
                break;
            case 8: // 等待
                Bundle bundle2 = new Bundle();
                bundle2.putInt("_TYPE", type);
                bundle2.putInt("_STATUS", 8);
                setResult(RESULT_OK, bundle2);
                isBackFinish = true;
                finish();
                break;
            case 32768: // 登录返回
                updateAlreadyLoginHit();
                getBankCardInfo();
                break;

            }
        } else {
            if (requestCode == 8) {
                final MessageDialog dialog = new MessageDialog(mContext);
                dialog.setMessage("交易异常，请联系客服");
                if (investResultBean != null) {
                    dialog.setMessage("交易异常，请联系客服" + "\n" + "[订单号：" + investResultBean.rechargeNo + "]");
                }
                dialog.setButton1("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.setButton2("呼叫客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        dialog.dismiss();
                        Skip.toDial(mContext);
                    }
                });
                dialog.show();
            }
        }

    }

    @Override
    public void onPaySuccess(JSONObject jsonObj) {
        // Stores the phone used for this payment in the session, then the user id from the
        // recharge result, before showing success.
        UserSession.setMobile(mMobile);
        // This dereferences investResultBean without a check. It is set in the recharge onSuccess
        // just before investSucHandle.
        UserSession.setUserId(investResultBean.userId);

        toSuccess();
    }

    @Override
    public void onPayWait(JSONObject jsonObj) {

        toWait();

    }

    private StonePayUtils.PayCallBack payCallBack;

}

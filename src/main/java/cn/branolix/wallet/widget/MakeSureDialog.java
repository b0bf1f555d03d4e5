/*
 * Shows a payment confirmation dialog that collects an SMS verification code of at least six
 * characters and hands it to an IInvest, whose invest() does the payment. For payway 4 the
 * countdown button asks the server for a code through Task.getPayValidateCode, sending a typed
 * mobile number only when mobileType is 1. A successful reply starts a 60-second countdown in
 * startTimer. For other payways that button resets the IInvest and calls invest() directly. The
 * submit, cancel and retry buttons all update the same IInvest, so its pay way and code are state
 * shared between them.
 */
package cn.branolix.wallet.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.PayValidateInfo;
import cn.branolix.wallet.model.invest.IInvest;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.DialogUtils;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.CountDownView;
import cn.branolix.wallet.view.XEditText;

/**
 * 确认支付对话框
 *
 */
public class MakeSureDialog extends DialogUtils.XDialog {
    private static final String TAG = "MakeSureDialog";
    //获取支付验证码
    private Async<PayValidateInfo> mGetPayValidateTask;
    private Context mContext;
    private XEditText dialogMobile;
    private TextView vContent;
    private CountDownView vRetry;
    private String mRechargeNo;
    /**
     * Allowed values of mobileType: 0 hides the mobile input, and 1 shows it and enables the retry
     * button at once.
     */
    public static final int MOBILE_UNNEEDBANDING = 0;
    public static final int MOBILE_NEEDBANDING = 1;
    private int mobileType = 0;
    /**
     * Only the value 4 gets special handling: a server-sent code and pushing the pay way to the
     * IInvest.
     */
    private int payway;
    /**
     * With mobileType 1 the mobile field is read only while this is true; it starts true.
     */
    private boolean isNeedMobile = true;
    private final IInvest mIInvest;
    

    /**
     * @param mobileType 是否需要输入手机号 0不需要 1需要
     */
    public MakeSureDialog(IInvest invest,  Context context, int payway, String strRechargeNo, int mobileType) {
        super(context, R.style.Dialog);
        this.mIInvest = invest;
        mContext = context;
        this.payway = payway;
        this.mRechargeNo = strRechargeNo;
        this.mobileType = mobileType;
    }

    /**
     * Both values are read when a button is clicked, so a change applies to the next click without
     * recreating the dialog.
     */
    public void setPayInfo(int payway,String strRechargeNo){
        this.payway = payway;
        this.mRechargeNo = strRechargeNo;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and content height, centred; the keyboard opens and the window resizes so the
        // inputs stay visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_make_sure);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        vContent = (TextView) findViewById(R.id.dialog_content);
        dialogMobile = (XEditText) findViewById(R.id.dialog_eTmobile);
        vContent.setText("");

        TextView vSubmit = (TextView) findViewById(R.id.dialog_ok);
        vSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is taken from the dialog_content view.
                String code = vContent.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    UIUtils.show("请输入验证码");
                }else if(code.length()<6){
                    UIUtils.show("验证码格式不正确");
                }else {
                    // Only payway 4 is pushed to the IInvest here; for other payways the IInvest
                    // keeps whatever pay way it already had.
                    if(payway==4){
                        mIInvest.setPayWay(payway);
                    }
                    mIInvest.setValidateCode(code);
                    mIInvest.invest();
                }
            }

        });

        TextView vCancel = (TextView) findViewById(R.id.dialog_cancel);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the IInvest to pay way 0 and clears its code and the setArrge value, so a
                // later invest() does not reuse them.
                vContent.setText("");
                mIInvest.setPayWay(0);
                mIInvest.setValidateCode("");
                mIInvest.setArrge("");
                MakeSureDialog.this.dismiss();
            }
        });

        vRetry = (CountDownView) findViewById(R.id.dialog_retry);
        vRetry.setTextFormatter(new CountDownView.TextFormatter() {
            @Override
            public CharSequence textFormat(long leftTime) {
                // leftTime is in milliseconds and integer division truncates, so 59999 shows as
                // "59秒".
                return leftTime/1000 + "秒";
            }
        });
        vRetry.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish(CountDownView view) {
                // Puts the button back into its clickable red state, the same look that mobileType
                // 1 starts with.
                view.setText("获取");
                view.setEnabled(true);
                view.setBackgroundColor(Color.RED);
            }
        });
        vRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = "";
                // mobile stays "" unless mobileType is 1 and isNeedMobile holds.
                if(payway==4){
                    if(mobileType==MOBILE_NEEDBANDING&&isNeedMobile){
                        mobile = dialogMobile.getText().toString().trim();
                        // Only the length is checked: a 10-digit entry shows a prompt and no
                        // request is sent.
                        if(mobile.length()!=11){
                            UIUtils.show("请输入正确的手机号码");
                            return;
                        }
                    }
                    request2GetValidateCode(mobile);
                }else{

                    // For other payways no code is requested: the IInvest is reset to pay way 0
                    // and invest() runs again.
                    mIInvest.setPayWay(0);
                    mIInvest.setArrge("");
                    mIInvest.invest();
                }
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels any pending code request when the dialog closes. The entered code is
                // cleared only in this branch, which requires onCreate to have run.
                if (mGetPayValidateTask != null) {
                    mGetPayValidateTask.cancel();
                    if(vContent!=null){
                        vContent.setText("");
                    }
                }
            }
        });
        // mobileType 0 hides the mobile field and greys the button. mobileType 1 shows the field
        // and makes the button red and enabled. Any other value leaves the layout defaults.
        if(mobileType==MOBILE_UNNEEDBANDING){
            dialogMobile.setVisibility(View.GONE);
            vRetry.setBackgroundColor(0xffd6d6d6);
        }else if(mobileType==MOBILE_NEEDBANDING){
            dialogMobile.setEnabled(true);
            dialogMobile.setFocusable(true);
            dialogMobile.setVisibility(View.VISIBLE);
            vRetry.setText("获取");
            vRetry.setEnabled(true);
            vRetry.setBackgroundColor(Color.RED);
        }
        // Created last in onCreate; the dismiss listener and request2GetValidateCode both use this
        // one instance.
        mGetPayValidateTask = new Async<PayValidateInfo>(mContext);
    }

    /**
     * The null checks let this run before onCreate has assigned the views.
     */
    public void clearContent(){
        if( vContent!=null){
            vContent.setText("");
        }
        if(dialogMobile!=null){
            dialogMobile.setText("");
        }
    }

    /**
     * Clears any earlier countdown and starts a new one of 60000 ms. The button stays grey and
     * disabled until onCountDownFinish enables it again. vRetry is assigned in onCreate, so this
     * must run after it.
     */
    public void startTimer() {
        vRetry.clear();
        CountDownView.CountDownTimeTask timer = new CountDownView.CountDownTimeTask();
        timer.execute(new CountDownView.ICountDown() {
            // Holds the value that the countdown task passes in through setServerTime and reads
            // back through getServerTime.
            public long serverTime;

            @Override
            public long getStartTime() {
                //1分钟
                return 60000L;
            }

            @Override
            public long getServerTime() {
                return serverTime;
            }

            @Override
            public void setServerTime(long time) {
                serverTime = time;
            }
        });
        vRetry.startCountDown(timer, false);
        vRetry.setBackgroundColor(0xffd6d6d6);
        vRetry.setEnabled(false);
    }

    private void request2GetValidateCode(String mobile) {
        // Sends the current mRechargeNo; only success is handled here, so the countdown starts
        // only after the server accepts the request.
        Task.getPayValidateCode(mGetPayValidateTask, mRechargeNo, mobile, new Async.TaskBack<PayValidateInfo>() {
            @Override
            public void onSuccess(PayValidateInfo result) {
                startTimer();
            }
        });
    }
    @Override
    public void setMessage(CharSequence phoneNum) {
        String message = "";
        if (mobileType ==MOBILE_UNNEEDBANDING) {
            message = "本次交易需要短信确认，检验码已发送至您手机"+ UIUtils.getProguardPhone(phoneNum.toString());
        }else {
            message ="本次交易需要,输入您的银行预留手机号及短信验证码";
        }
        super.setMessage(message);
    }
}

/*
 * Logs in with a phone number and an SMS code. The get-code button requests a code and, on
 * success, starts a 60 second countdown that re-enables the button when it ends. The submit button
 * checks both fields, calls login, and passes the answer to onLogin. onLogin fills UserSession,
 * broadcasts and closes the screen. onDestroy cancels any running countdown.
 */
package cn.branolix.wallet.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.LoginInfoBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.CountDownView;

/**
 * 手机号 + 短信验证码登录。成功后保存登录信息，发出应用内（LocalBroadcastManager）"cn.branolix.app.login.success" 广播，
 * 以 RESULT_OK 返回打开者（请求码 32768）。
 */
public class LoginFragment extends BaseActionbarFragment implements View.OnClickListener {
    /**
     * Receivers registered with LocalBroadcastManager for this action learn that a login happened.
     */
    private static final String ACTION_LOGIN_SUCCESS = "cn.branolix.app.login.success";
    /**
     * 两次获取验证码的间隔
     */
    private static final long CODE_INTERVAL = 60000L;

    private EditText vPhone, vCode;
    private CountDownView vGetCode;
    private CountDownView.CountDownTimeTask mTimer;
    private Async<String> mSmsCodeTask;
    private Async<LoginInfoBean> mLoginTask;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        mSmsCodeTask = new Async<>(mContext, true);
        mLoginTask = new Async<>(mContext, true);
    }

    @Override
    protected String getTitle() {
        return "登录";
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    protected void onInitView(View view) {
        vPhone = (EditText) findViewById(R.id.login_phone);
        vCode = (EditText) findViewById(R.id.login_code);
        vGetCode = (CountDownView) findViewById(R.id.login_get_code);
        vGetCode.setTextFormatter(new CountDownView.TextFormatter() {
            @Override
            public CharSequence textFormat(long leftTime) {
                // The left time in milliseconds is divided down to whole seconds, e.g. 59500 gives
                // "59秒".
                return leftTime / 1000 + "秒";
            }
        });
        vGetCode.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish(CountDownView view) {
                // The end of the countdown is the only path that re-enables the button after a
                // code has been sent.
                view.setText("重新获取");
                view.setEnabled(true);
            }
        });
        vGetCode.setOnClickListener(this);
        findViewById(R.id.login_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is read once for both buttons. Trimming makes a number of only spaces
        // count as empty.
        final String phone = vPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.login_get_code:
                // Only emptiness is checked here; the number's format is not checked on this
                // screen.
                if (phone.length() == 0) {
                    UIUtils.show("请输入手机号码");
                    return;
                }
                // Disabled until the code is sent and the countdown ends, or the request fails.
                vGetCode.setEnabled(false);
                Task.getSmsCode(mSmsCodeTask, phone, new Async.TaskBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        UIUtils.show("验证码已发送");
                        startTimer();
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        super.onFailed(status, message);
                        // On failure the button comes back at once so the user can retry without
                        // waiting for a countdown.
                        vGetCode.setEnabled(true);
                    }
                });
                break;
            case R.id.login_submit:
                String code = vCode.getText().toString().trim();
                if (phone.length() == 0) {
                    UIUtils.show("请输入手机号码");
                } else if (code.length() == 0) {
                    UIUtils.show("请输入验证码");
                } else {
                    Task.login(mLoginTask, phone, code, null, new Async.TaskBack<LoginInfoBean>() {
                        @Override
                        public void onSuccess(LoginInfoBean result) {
                            // phone is final so this callback can use the number that was
                            // submitted.
                            onLogin(phone, result);
                        }
                    });
                }
                break;
        }
    }

    private void startTimer() {
        // Each code that is sent successfully gets a fresh countdown task.
        mTimer = new CountDownView.CountDownTimeTask();
        mTimer.execute(new CountDownView.ICountDown() {
            private long serverTime;

            @Override
            public long getStartTime() {
                // The countdown starts from CODE_INTERVAL, so the button first reads "60秒".
                return CODE_INTERVAL;
            }

            @Override
            public long getServerTime() {
                return serverTime;
            }

            @Override
            public void setServerTime(long time) {
                // The time handed in by the countdown is kept and read back through getServerTime.
                serverTime = time;
            }
        });
        vGetCode.startCountDown(mTimer, false);
    }

    private void onLogin(String phone, LoginInfoBean result) {
        // The session is filled before the broadcast, so receivers already see the new token and
        // user.
        UserSession.setToken(result.token);
        UserSession.setUserId(result.userId);
        // The account name is the phone number; it stands in when the answer carries none.
        UserSession.setUsername(TextUtils.isEmpty(result.username) ? phone : result.username);
        UserSession.setMobile(phone);
        UserSession.setAvatar(result.avatar);
        showToast(result.loginTypeTip);
        // The broadcast is sent before the screen closes.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
        // The fragment result reaches a caller in the same CommonActivity; the activity result
        // answers a caller that started this screen as an activity (request code 32768).
        setResult(RESULT_OK, new Bundle());
        mActivity.setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // The countdown task is stopped when the screen is destroyed.
            mTimer.cancel(true);
        }
    }
}

/*
 * Shows a pattern-lock screen that runs in one of five modes, chosen by the "_TYPE" int (default
 * 4): first-time set, verify-before-reset, unlock that opens the main screen, plain unlock, and
 * set-or-clear. Each finished drawing comes in through the SudokuView finish callback and is
 * passed through MD5.md5. The result is then either compared with the "SUDOKO_PWD" preference or
 * stored there, and setting a pattern needs two matching drawings held in lockString1 and
 * lockString2. A local login-success broadcast is registered in onCreate and removed in onDestroy;
 * in unlock modes it clears the stored pattern. onResume rereads the stored pattern and leaves
 * unlock modes when none is stored.
 */
package cn.branolix.wallet.ui;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.net.task.MD5;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.SudokuView;
import cn.branolix.wallet.view.XImageView;

import com.luki.x.XLog;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements OnClickListener only for the cancel text view; the logout and manager views get
 * anonymous listeners in setViewsListener.
 */
public class SudokuUnlockActivity extends ActionBarActivity implements View.OnClickListener {

    private static final String TAG = "SetSudokuUnlockActivity";

    private SudokuView vSudokuView;

    private TextView vHint;
    private TextView vLogout;
    private TextView vManager;

    /**
     * 是否正在运行
     */
    public static boolean isShow = false;

    /**
     * 第一次输入密码
     */
    private String lockString1;

    /**
     * 第二次输入密码
     */
    private String lockString2;

    /**
     * 正确的手势密码
     */
    private String lockStr = "";

    /**
     * Set only when the screen starts in mode 2, and kept after the mode switches to 1, so a
     * successful set then finishes without opening the main screen.
     */
    private boolean isReset;
    /**
     * Counts wrong drawings in modes 3 and 4; reaching MAX_ERROR_COUNT logs the user out.
     */
    private int error_count = 0;
    /**
     * 解锁时允许的错误次数
     */
    private static final int MAX_ERROR_COUNT = 5;
    /**
     * Read once in onCreate; only the mode 3 branch of init looks at it.
     */
    private String phone;

    /**
     * Preference store holding the stored pattern under "SUDOKO_PWD" and the "IS_FIRST" flag.
     */
    private SharedPreferencesUtil usp;
    /**
     * Time of the last back press in unlock modes; a second press within 2000 ms exits the app.
     */
    private long touchTime = 0;

    /**
     * 1 第一次启动设置密码
     * 2 修改手势密码第一步，验证原密码
     * 3 首页解锁
     * 4 解锁（默认）
     * 5 设置或清除手势密码
     */
    private int type;


    /**
     * Saving the current mode lets onInitData restore it after recreation. Because mode 2 turns
     * into 1 after a correct drawing, the restored value is the mode at save time, not the launch
     * mode.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_TYPE", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        // Registered here and removed in onDestroy, so a login success is caught for the whole
        // life of the activity.
        registerLoginReceiver();
        setContentView(R.layout.activity_sudoku_unlock);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the flag is only set on those versions.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(android.R.color.transparent);

        phone = UserSession.getUserPhone();
        usp = SharedPreferencesUtil.getInstance();
        // Records IS_FIRST as false every time this screen is created.
        usp.put("IS_FIRST", false);
        // usp must be set first because onInitData reads the stored pattern. init, called inside
        // it, finds the views, so setViewsListener has to come after it.
        onInitData(getIntent(), savedInstanceState);
        setViewsListener();
        isShow = true;
        StoneApp.register(this);
    }

    /**
     * Sets or clears the translucent-status bit with OR or AND-NOT, then writes the attributes
     * back so the window applies them.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Saved state wins over intent extras; when no "_TYPE" key is present the mode falls back to 4
     * (plain unlock).
     */
    private void onInitData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = intent.getExtras();
        }
        type = bundle.getInt("_TYPE", 4);
        // Reread on every call, so onNewIntent also sees a pattern changed elsewhere; an empty
        // string means no pattern is stored.
        lockStr = usp.get("SUDOKO_PWD", "");

        if (type == 2) {
            isReset = true;
        } else if (type == 5) {

        }
        // Rebinds views and sets texts and visibility for the mode just chosen.
        init();
    }

    /**
     * A reused instance reruns setup with the new intent's extras and ignores any saved state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onInitData(intent, null);
    }

    /**
     * Loads the avatar only when logged in, then sets the hint, logout and manager views for the
     * current mode.
     */
    private void init() {
        vSudokuView = (SudokuView) findViewById(R.id.sudoku_unlock);
        vHint = (TextView) findViewById(R.id.sudoku_hint);
        vLogout = (TextView) findViewById(R.id.sudoku_logout);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        vManager = (TextView) findViewById(R.id.sudoku_manager);

        tvCancel.setOnClickListener(this);
        XImageView vIcon = (XImageView) findViewById(R.id.sudoku_icon);
        if (UserSession.isLogin()) {
            vIcon.setImageURL(UserSession.getUserAvatar());
        }
        switch (type) {
            case 1:
                XLog.i(TAG, "第一次启动设置密码");
                vHint.setText(R.string.sudoko_draw_pwd_text1);
                vHint.setVisibility(View.VISIBLE);
                // In mode 1 the logout view acts as a skip button; its click opens the main
                // screen.
                vLogout.setText("跳过");
                vLogout.setVisibility(View.VISIBLE);
                vManager.setText("");
                vManager.setVisibility(View.VISIBLE);
                break;
            case 2:
                vHint.setText(R.string.sudoko_draw_pwd_text3);
                vHint.setVisibility(View.VISIBLE);
                vLogout.setVisibility(View.GONE);
                vManager.setText("");
                vManager.setVisibility(View.VISIBLE);
                break;
            case 3://首页解锁
                vHint.setText(R.string.sudoko_draw_pwd_text1);
                if (!TextUtils.isEmpty(phone)) {
                }
                vHint.setVisibility(View.VISIBLE);
                vLogout.setVisibility(View.VISIBLE);
                vManager.setVisibility(View.VISIBLE);
                break;
            case 4:
                vHint.setText(R.string.sudoko_draw_pwd_text1);
                vHint.setVisibility(View.VISIBLE);
                vLogout.setVisibility(View.VISIBLE);
                vManager.setVisibility(View.VISIBLE);
                break;
            // Set-or-clear hides logout and manager and shows only the cancel view.
            case 5://设置或清除手势密码
                vHint.setText(R.string.sudoko_draw_pwd_text1);
                vHint.setVisibility(View.VISIBLE);
                vLogout.setVisibility(View.GONE);
                vManager.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void setViewsListener() {
        vSudokuView.setOnLockFinishListener(new SudokuView.OnLockFinishListener() {
            @Override
            public void finish(StringBuilder lockString) {
                final String pwd = lockString.toString();
                // Drawings of three or fewer characters are rejected before any mode logic runs,
                // e.g. length 3 shows the too-short hint and length 4 goes on.
                if (pwd.length() <= 3) {
                    vHint.setText(R.string.sudoko_draw_pwd_error_less_than_four);
                    vSudokuView.mInvalidate();
                } else {
                    switch (type) {
                        case 1://第一次启动设置密码:
                            // Two-step setup: the first drawing's hash is kept in lockString1, and
                            // the second is compared with it.
                            if (lockString1 == null) {
                                vHint.setText(R.string.sudoko_draw_pwd_text2);
                                vManager.setText(R.string.sudoko_set_again);
                                lockString1 = MD5.md5(pwd);
                                vSudokuView.mInvalidate();
                            } else {
                                lockString2 = MD5.md5(pwd);
                                if (lockString2.equals(lockString1)) {
                                    vHint.setText(R.string.sudoko_set_pwd_success);
                                    usp.put("SUDOKO_PWD", lockString1);
                                    // When mode 1 was reached from mode 2, the main screen is not
                                    // opened again.
                                    if (!isReset) {
                                        Skip.toMain(SudokuUnlockActivity.this);
                                    }
                                    SudokuUnlockActivity.this.finish();
                                    vSudokuView.mInvalidate();
                                } else {
                                    // On a mismatch the first hash is dropped, so the next drawing
                                    // starts the two-step setup over.
                                    lockString1 = null;
                                    vHint.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
                                    vSudokuView.error();
                                }
                            }
                            break;
                        case 2://验证原密码，判断是否可以重新设置
                            // A correct old pattern switches the mode to 1, so the next drawings
                            // go through the two-step setup. lockString1 is still null here
                            // because mode 2 never sets it.
                            if (MD5.md5(pwd).equals(lockStr)) {
                                vHint.setText(R.string.sudoko_draw_pwd_text1);
                                type = 1;
                                vSudokuView.mInvalidate();
                            } else {
                                vHint.setText(R.string.sudoko_draw_pwd_text4);
                                vSudokuView.error();
                            }
                            break;
                        case 3://首页解锁
                        case 4:
                            if (!MD5.md5(pwd).equals(lockStr)) {
                                vHint.setText(R.string.sudoko_login_error_endhint);
                                error_count++;
                                vSudokuView.error();
                                // With a limit of 5, the fifth wrong drawing in a row triggers
                                // logout and the login screen.
                                if (error_count >= MAX_ERROR_COUNT) {
                                    // 错误次数过多：退出登录，需重新登录（登录成功后清除手势密码）
                                    UserSession.doLogout();
                                    UIUtils.show("手势密码错误次数过多，请重新登录");
                                    Skip.toLoginActivity(SudokuUnlockActivity.this, false);
                                }
                            } else {
                                // Mode 3 opens the main screen before finishing; mode 4 only
                                // finishes and returns to the screen below.
                                if (type == 3) {
                                    Skip.toMain(SudokuUnlockActivity.this);
                                }
                                SudokuUnlockActivity.this.finish();
                                vSudokuView.mInvalidate();
                            }
                            break;
                        case 5://设置或清除手势密码
                            // With no pattern stored, mode 5 runs the same two-step setup as mode
                            // 1. With one stored, a matching drawing clears it to an empty string.
                            if (TextUtils.isEmpty(lockStr)) {
                                if (lockString1 == null) {
                                    vHint.setText(R.string.sudoko_draw_pwd_text2);
                                    vManager.setText(R.string.sudoko_set_again);
                                    lockString1 = MD5.md5(pwd);
                                    vSudokuView.mInvalidate();
                                } else {
                                    lockString2 = MD5.md5(pwd);
                                    if (lockString2.equals(lockString1)) {
                                        vHint.setText(R.string.sudoko_set_pwd_success);
                                        usp.put("SUDOKO_PWD", lockString1);
                                        // Records a statistics event for a newly set pattern; the
                                        // clear branch below records a different event.
                                        StatisticBean.onEvent("48", "7");
                                        SudokuUnlockActivity.this.finish();
                                        vSudokuView.mInvalidate();
                                    } else {
                                        lockString1 = null;
                                        vHint.setText(R.string.sudoko_draw_pwd_error_entered_pwd_differ);
                                        vSudokuView.error();
                                    }
                                }
                            } else {
                                // Wrong drawings here do not count toward MAX_ERROR_COUNT.
                                if (!MD5.md5(pwd).equals(lockStr)) {
                                    vHint.setText(R.string.sudoko_login_error_endhint);
                                    vSudokuView.error();
                                } else {
                                    usp.put("SUDOKO_PWD", "");
                                    SudokuUnlockActivity.this.finish();
                                    vSudokuView.mInvalidate();
                                    StatisticBean.onEvent("48", "8");
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        vLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 skips to the main screen. Modes 3 and 4 open login without finishing, and
                // the login-success broadcast finishes this screen later.
                switch (type) {
                    case 1:
                        Skip.toMain(SudokuUnlockActivity.this);
                        finish();
                        break;
                    case 3:
                    case 4:
                        Skip.toLoginActivity(SudokuUnlockActivity.this, false);
                        break;
                    default:
                        break;
                }
            }
        });
        vManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modes 3 and 4 open gesture management. Modes 1 and 5 restart the two-step entry
                // by dropping the first hash.
                switch (type) {
                    case 3:
                    case 4:
                        Skip.toManagerGesturePassword(SudokuUnlockActivity.this);
                        break;
                    case 1:
                        if (isReset) {
                            lockString1 = null;
                            vHint.setText(R.string.sudoko_draw_pwd_text1);
                            vManager.setText("");
                        } else {
                            lockString1 = null;
                            vHint.setText(R.string.sudoko_draw_pwd_text1);
                            vManager.setText("");
                        }
                        break;
                    case 5:
                        lockString1 = null;
                        vHint.setText(R.string.sudoko_draw_pwd_text1);
                        vManager.setText("");
                        break;
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Unlock modes need a double press: a press at 0 ms shows the hint, one at 1500 ms exits,
        // and one at 2500 ms shows the hint again and restarts the window.
        if (type == 3 || type == 4) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= 2000) {
                UIUtils.show("再按一次退出应用");
                touchTime = currentTime;
            } else {
                StoneApp.exit();
            }
        } else {
            XLog.e(TAG, "finish");
            // In mode 1, back acts like skip and opens the main screen first.
            if (type == 1) {
                Skip.toMain(SudokuUnlockActivity.this);
            }
            finish();
        }
    }

    /**
     * On login success in an unlock mode, opens the main screen, clears the stored pattern, and
     * finishes. The user then has no pattern until one is set again.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("cn.branolix.app.login.success".equals(intent.getAction())) {
                    if (type == 3 || type == 4) {
                        Skip.toMain(SudokuUnlockActivity.this);
                        usp.put("SUDOKO_PWD", "");
                        finish();
                    }
                }
            }
        }
    };

    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter("cn.branolix.app.login.success");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    private void unregisterLoginReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
        // Cleared here so isShow is true only between onCreate and onDestroy.
        isShow = false;
        StoneApp.unRegister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
        // Rereads the pattern so changes made while paused are seen; in unlock modes an empty
        // value means there is nothing to unlock, so the screen goes straight to the main screen.
        lockStr = usp.get("SUDOKO_PWD", "");
        if (type == 3 || type == 4) {
            if (TextUtils.isEmpty(lockStr)) {
                Skip.toMain(SudokuUnlockActivity.this);
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    /**
     * Applies a Configuration reset with setToDefaults on every call before returning the
     * resources, so values such as fontScale are put back to their defaults for this activity.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Only made visible in mode 5; its click finishes without changing the stored pattern.
     */
    private TextView tvCancel;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}

/*
 * Base activity that stacks an optional title bar over a body view, tints the status bar, and
 * offers title-bar setters, fragment helpers, a loading dialog, edge-fling hooks and double-press
 * exit. Launch extras are read in initData before super.onCreate, and again on each new intent and
 * each fragment that is added or replaced. Every setContentView overload ends in initSystemBar,
 * which also creates the gesture detector that dispatchTouchEvent feeds. A value stored under
 * SUDOKO_PWD makes onScreenOn open the sudoku screen, deferred to onResume while the app is in the
 * background.
 */
package cn.branolix.wallet;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.constant.IConstant;
import cn.branolix.wallet.net.task.DialogUtils;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.utils.BasicUtil;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import cn.branolix.wallet.utils.UIUtils;

import java.util.List;

public class BaseActivity extends FragmentActivity implements IConstant {
    /**
     * These are passed as the head layout argument in place of a real layout id: DEFAULT_HEAD_ID
     * (0) selects the standard bar and NO_HEAD_ID (1) selects no header.
     */
    protected static int NO_HEAD_ID = 1;
    protected static int DEFAULT_HEAD_ID = 0;
    /**
     * Set in onCreate after initData, so it is still null inside onInitData on first creation.
     */
    protected BaseActivity mContext;
    /**
     * When true, back presses follow the double-press-to-exit rule. The value comes from the
     * "IS_LOCK" key of the intent extras or of a fragment's arguments.
     */
    public boolean isLock;

    /**
     * Time in ms of the last back press that showed the exit prompt. It starts at 0, so the first
     * locked back press always prompts.
     */
    private long touchTime = 0;
    private LinearLayout layout;
    private LayoutInflater inflater;

    protected FragmentManager fragmentManager;
    private View mCustomActionBar, action_bar_line;


    /**
     * 手势监听器
     */
    private GestureDetector mDetector;
    /**
     * Computed once when the class loads, so StoneApp.getApp() must already return the app by
     * then, and later screen-size changes are not picked up.
     */
    private static final int SCREEN_WIDTH = UIUtils.screenWidth(StoneApp.getApp());

    /**
     * The edge zone is a quarter of the screen width, for example 270 px on a 1080 px screen.
     */
    private static final int WIDTH = SCREEN_WIDTH / 4;
    public int statusBarHeight;
    public int actionBarHeight;
    protected TextView vTitle, vSubTitle, vRightText;
    protected ImageView vLeft;
    protected View vRight;
    protected ImageView vRightImage;

    protected boolean isScreenOn = true;
    /**
     * Set when the screen comes on while the app is in the background, then cleared and acted on
     * in onResume.
     */
    private boolean isOpenSudo;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before super.onCreate, so an onInitData override still sees mContext,
        // inflater and fragmentManager unset.
        initData(getIntent().getExtras());
        super.onCreate(savedInstanceState);
        mContext = this;
        inflater = LayoutInflater.from(mContext);
        initActionBar();
        fragmentManager = getSupportFragmentManager();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads IS_LOCK from the new intent. A missing key resets isLock to false.
        initData(intent.getExtras());
    }

    /**
     * 加载标题栏
     *
     * @param layoutResID
     * @return
     */
    private View addHeadView(int layoutResID) {
        View view = null;
        // 0 builds the standard bar and binds the bar fields; 1 returns null so no header is
        // added. Any other value is inflated as a custom header, and the bar fields are not bound
        // from it.
        if (DEFAULT_HEAD_ID == layoutResID) {
            view = inflater.inflate(R.layout.actionbar_title_main, null);
            mCustomActionBar = view.findViewById(R.id.custom_action_bar);
            action_bar_line = view.findViewById(R.id.action_bar_line);
            vTitle = (TextView) view.findViewById(R.id.bar_title);
            vSubTitle = (TextView) view.findViewById(R.id.bar_sub_title);
            vRight = view.findViewById(R.id.bar_right_layout);
            vRightText = (TextView) view.findViewById(R.id.bar_right);
            vRightImage = (ImageView) view.findViewById(R.id.bar_right_img);
            vLeft = (ImageView) view.findViewById(R.id.bar_left);
            vLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The standard bar's left button goes through onBackPressed, so the lock rule
                    // applies to it too.
                    onBackPressed();
                }
            });
        } else if (NO_HEAD_ID != layoutResID)//自定义标题栏布局
            view = inflater.inflate(layoutResID, null);
        return view;
    }

    public boolean hasActionBar() {
        return true;
    }

    /**
     * @param bodyView
     * @param headlayoutResID
     */
    protected void setContentView(View bodyView, int headlayoutResID) {
        // The header gets a fixed 50 dp height on a white background, and the body fills the rest.
        // The final setContentView(View) call runs initSystemBar.
        layout = new LinearLayout(this);
        layout.setBackgroundResource(R.color.white);
        layout.setOrientation(LinearLayout.VERTICAL);
        View headView = addHeadView(headlayoutResID);
        if (headView != null)
            layout.addView(headView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dipToPx(mContext, 50)));
        layout.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }

    protected void setContentView(View bodyView, View view) {
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A supplied header wraps its content height instead of the fixed 50 dp, and no white
        // background is set.
        if (view != null)
            layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }


    /**
     * @param bodyLayoutResID
     * @param headlayoutResID
     */
    protected void setContentView(int bodyLayoutResID, int headlayoutResID) {
        View bodyView = inflater.inflate(bodyLayoutResID, null);
        setContentView(bodyView, headlayoutResID);
    }

    /**
     * Activity数据初始化
     *
     * @param bundle
     */
    private void initData(Bundle bundle) {

        if (bundle == null) {
            bundle = new Bundle();
        }
        // A null bundle becomes an empty one, so isLock falls back to false. The onInitData hook
        // then runs on every call.
        isLock = bundle.getBoolean("IS_LOCK", false);
        onInitData();
    }

    /**
     * 是否不能点击返回键
     *
     * @param isLock
     */
    protected void setLock(boolean isLock) {
        this.isLock = isLock;
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initSystemBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initSystemBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initSystemBar();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // mDetector is created in initSystemBar, so a content view must be set through one of
        // these overrides before the first touch. The detector only observes, and the event still
        // goes on to super.
        mDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void initSystemBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The status bar is made translucent on API 19 and above, and the tint manager paints
            // color_222222 behind it. The bar heights are taken from the tint manager's config.
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.color_222222);//通知栏所需颜色
        statusBarHeight = tintManager.getConfig().getStatusBarHeight();
        actionBarHeight = tintManager.getConfig().getActionBarHeight();


        // A new detector replaces the old one each time a content view is set.
        mDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float path = Math.abs(e2.getRawX() - e1.getRawX());

                // Only the start point and the absolute horizontal travel matter; velocity and
                // direction are not checked. On a 1080 px screen, a fling starting below x 270
                // with more than 540 px of travel calls onRightFling. One starting above x 810
                // with more than 540 px of travel calls onLeftFling.
                if (e1.getRawX() < WIDTH && path > (SCREEN_WIDTH / 2)) {//从左侧边缘滑动
                    onRightFling();
                } else if (e1.getRawX() > (SCREEN_WIDTH - WIDTH) && path > (SCREEN_WIDTH / 2)) {//从右侧边缘滑动
                    onLeftFling();
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

    }

    protected void onLeftFling() {
    }

    protected void onRightFling() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit, and AND with its complement clears only
            // that bit, leaving the other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }



    /**
     * 初始化数据
     */
    protected void onInitData() {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The home/up item acts like back, including the lock rule; any other item returns
            // false.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
        }
        return result;
    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {
    }

    /**
     * actionBar是否需要隐藏
     *
     * @return
     */
    public boolean needHideActionBar() {
        return false;
    }

    /**
     * 判断是否存在MainActivity
     */
    boolean haveMain() {
        return isActivityExists(MainActivity.class);
    }

    /**
     * 判断画面是否存在
     *
     * @param clazz 画面类
     * @return 是否存在
     */
    boolean isActivityExists(Class<?> clazz) {
        // A class with no resolvable component returns false. Otherwise it scans up to 100 running
        // tasks and counts a match only when the activity is the base (root) of a task, not when
        // it sits higher in a stack.
        Intent intent = new Intent(this, clazz);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    return true;
                }
            }
        }
        return false;
    }


    protected void onScreenOn() {
        // If a value is stored under SUDOKO_PWD, the sudoku screen opens at once while the app is
        // in the foreground; otherwise isOpenSudo defers it to onResume.
        String pwd = SharedPreferencesUtil.getInstance().get("SUDOKO_PWD", "");
        if (!TextUtils.isEmpty(pwd)) {
            if (UIUtils.isRunningForeground(this)) {
                Skip.toSudoku(mContext, 4);
            } else {
                isOpenSudo = true;
            }
        }
    }


    protected void onScreenOff() {

    }

    /**
     * 点击两次退出软件
     */
    @Override
    public void onBackPressed() {
        // For example, with touchTime 0, a press at 10000 ms shows the prompt and records 10000; a
        // press at 11500 ms is 1500 ms later, under 2000, so the app exits. A press at 12500 ms
        // would prompt again instead.
        if (isLock) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= 2000) {
                UIUtils.show("再按一次退出应用");
                touchTime = currentTime;
            } else {
                StoneApp.exit();
            }
        } else {
            // When unlocked, normal back handling runs: the fragment back stack first, then
            // finishing the activity.
            super.onBackPressed();
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    /**
     * 设置副标题
     *
     * @param viceTitle
     */
    public void setSubTitle(String viceTitle) {
        if (vSubTitle != null) {
            vSubTitle.setText(viceTitle);
            vSubTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置按钮可见
     *
     * @param visible boolean
     */
    public void setLeftVisibility(boolean visible) {
        if (vLeft != null) {
            if (visible) {
                vLeft.setVisibility(View.VISIBLE);
            } else {
                vLeft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置按钮可见
     *
     * @param visible boolean
     */
    public void setRightVisibility(boolean visible) {
        if (vRight != null) {
            if (visible) {
                vRight.setVisibility(View.VISIBLE);
            } else {
                vRight.setVisibility(View.GONE);
            }
        }
    }

    public void showDialog() {
        // The default text means "loading".
        showDialog("加载中...");
    }

    public void showDialog(String text) {
        // Any current DialogUtils dialog is dismissed first, so repeated calls do not stack
        // dialogs.
        dismissDialog();
        DialogUtils.showLoadingDialog(this, text, false);
    }

    public void dismissDialog() {
        DialogUtils.dismiss();
    }

    /**
     * 设置按钮内容
     *
     * @param text
     * @param listener
     */
    public void setRightViewStatus(String text, View.OnClickListener listener) {
        setRightViewStatus(text, 0, listener);
    }

    /**
     * 设置按钮图片
     *
     * @param drawableResId
     * @param listener
     */
    public void setRightViewStatus(int drawableResId, View.OnClickListener listener) {
        setRightViewStatus("", drawableResId, listener);
    }

    /**
     * 设置按钮图片
     *
     * @param text
     * @param drawableResId
     * @param listener
     */
    public void setRightViewStatus(String text, int drawableResId, final View.OnClickListener listener) {
        if (vRightText != null) {
            // Same rule as in the fragment base: a positive drawable id wins, non-empty text is
            // next, and otherwise the right area is left unchanged.
            if (drawableResId > 0) {
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.VISIBLE);
                vRightImage.setImageResource(drawableResId);
                vRightImage.setOnClickListener(listener);
                setRightVisibility(true);
            } else if (!TextUtils.isEmpty(text)) {
                vRightText.setVisibility(View.VISIBLE);
                vRightImage.setVisibility(View.GONE);
                vRightText.setText(text);
                vRightText.setOnClickListener(listener);
                setRightVisibility(true);
            }
        }
    }

    /**
     * 设置按钮图片
     *
     * @param drawableResId
     * @param listener
     */
    public void setLeftViewStatus(int drawableResId, View.OnClickListener listener) {
        if (vLeft != null) {
            if (drawableResId > 0) {
                vLeft.setVisibility(View.VISIBLE);
                vLeft.setImageResource(drawableResId);
                vLeft.setOnClickListener(listener);
            } else {
                vLeft.setVisibility(View.GONE);
            }
        }
    }

    public void setRightEnable(boolean enabled) {
        if (vRightText != null) {
            // Only the text button's enabled state changes; the image button is untouched.
            vRightText.setEnabled(enabled);
        }
    }

    public void setTopBackGround(int id) {
        if (mCustomActionBar != null) {
            // id is a color resource id, not a color value.
            mCustomActionBar.setBackgroundColor(mContext.getResources().getColor(id));
        }
    }

    public void setTopLineGone(boolean isGone) {
        if (action_bar_line != null) {
            if (isGone) {
                action_bar_line.setVisibility(View.GONE);
            } else {
                action_bar_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCustomTitleColor(int colorId) {
        if (vTitle != null) {
            vTitle.setTextColor(mContext.getResources().getColor(colorId));
        }
    }

    protected BaseFragment addFragment(int id, BaseFragment fragment, boolean isAnim) {
        // The right button is hidden so each fragment sets its own. Running initData on the
        // fragment's arguments makes its IS_LOCK value govern back presses and reruns onInitData.
        setRightVisibility(false);
        fragment.setTAG("");
        initData(fragment.getArguments());
        // commit throws IllegalStateException once state has been saved. In that case the stack
        // trace is printed and a fresh transaction is committed with commitAllowingStateLoss,
        // which may be lost if the activity is later restored.
        try {
            FragmentTransaction transaction = getFragmentTransaction(isAnim);
            transaction.add(id, fragment, fragment.getTAG())
                    .addToBackStack(fragment.getTAG())
                    .commit();
        } catch (Exception e) {
            BasicUtil.printStackTraceInDebug(e);
            FragmentTransaction transaction = getFragmentTransaction(isAnim);
            transaction.add(id, fragment, fragment.getTAG())
                    .addToBackStack(fragment.getTAG())
                    .commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * 不添加到回退栈中
     *
     * @param id
     * @param fragment
     * @param isAnim
     * @return
     */
    protected BaseFragment addFragmentWithoutAddToBackStack(int id, String prefix, BaseFragment fragment, boolean isAnim) {
        setRightVisibility(false);
        // The tag is prefix plus the fragment's simple class name, for example "home" +
        // "ListFragment" becomes "homeListFragment". An empty or null prefix gives "".
        fragment.setTAG(TextUtils.isEmpty(prefix) ? "" : (prefix + fragment.getClass().getSimpleName()));
        initData(fragment.getArguments());
        try {
            FragmentTransaction transaction = getFragmentTransaction(isAnim);
            transaction.add(id, fragment, fragment.getTAG()).commit();
        } catch (Exception e) {
            BasicUtil.printStackTraceInDebug(e);
            FragmentTransaction transaction = getFragmentTransaction(isAnim);
            transaction.add(id, fragment, fragment.getTAG()).commitAllowingStateLoss();
        }
        return fragment;
    }

    public BaseFragment removeFragment(BaseFragment fragment) {
        try {

            // Any failure is dropped, and the fragment is returned either way.
            getSupportFragmentManager().
                    beginTransaction().remove(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }

    public BaseFragment replaceFragment(int id, BaseFragment fragment) {
        // Replace uses no back stack and no animation, and always commits allowing state loss.
        fragment.setTAG("");
        initData(fragment.getArguments());
        FragmentTransaction transaction = getFragmentTransaction(false);
        transaction.replace(id, fragment, fragment.getTAG())
                .commitAllowingStateLoss();
        return fragment;
    }

    public FragmentTransaction getFragmentTransaction(boolean isAnim) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (isAnim) {
            // The new fragment slides in from the right while the old one exits left; popping the
            // back stack reverses both directions.
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

        return transaction;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A sudoku open deferred by onScreenOn happens once, on the first resume while the app is
        // in the foreground.
        if (UIUtils.isRunningForeground(this)) {
            if (isOpenSudo) {
                isOpenSudo = false;
                Skip.toSudoku(mContext, 4);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults before returning, for example putting
        // fontScale back to 1, so the system font-size setting does not scale text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}

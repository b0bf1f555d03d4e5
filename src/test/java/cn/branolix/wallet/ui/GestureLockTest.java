/*
 * Covers first run and the gesture lock through the real screens. The splash routes to the guide
 * slides or to SudokuUnlockActivity, and the lock screen's _TYPE selects its mode: 1 sets a
 * pattern, 2 modifies it, 3 asks for it. Patterns are drawn as touch sequences over SudokuView's
 * 3x3 grid. The value stored under SUDOKO_PWD is compared with MD5.md5 of the digits in drawing
 * order, and an empty string means no lock. Each test checks the hint texts, the next started
 * screen and whether the lock screen finishes.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BuildConfig;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.net.task.MD5;
import cn.branolix.wallet.ui.fragment.ManagerGesturePassword;
import cn.branolix.wallet.ui.fragment.ScreenSlidePageFragment;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;
import cn.branolix.wallet.view.SudokuView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** First run (guide slides) and the gesture lock: set, unlock, forget, manage, leave. */
public class GestureLockTest extends AppTestBase {

    /**
     * Checks that the intent targets the expected activity before building it, so a route to the
     * wrong screen fails on the two class names.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Opens the lock screen directly in a given mode, without going through the splash.
     */
    private static SudokuUnlockActivity sudoku(int type) {
        return open(SudokuUnlockActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SudokuUnlockActivity.class)
                        .putExtra("_TYPE", type));
    }

    /** Draws through the points (1-9, row by row) with touch events over their centres. */
    private static void draw(Activity a, int... points) {
        SudokuView v = (SudokuView) a.findViewById(R.id.sudoku_unlock);
        // The grid is taken as three equal cells along the view's shorter side, centred in the
        // view; a size of zero means the view was never laid out.
        float cell = Math.min(v.getWidth(), v.getHeight()) / 3f;
        assertTrue(cell > 0);
        long t = SystemClock.uptimeMillis();
        // Runs one step past the last point: step 0 is ACTION_DOWN on the first point, the middle
        // steps are ACTION_MOVE, and the extra step is ACTION_UP on the last point again. For
        // points 1, 4 and 7 this gives DOWN on 1, MOVE to 4, MOVE to 7, and UP on 7.
        for (int k = 0; k <= points.length; k++) {
            int p = points[Math.min(k, points.length - 1)] - 1;
            // Point p (0-based) lies in column p % 3 and row p / 3; for point 6, p is 5, so its
            // centre is half a cell into column 2, row 1.
            float x = (v.getWidth() - cell * 3) / 2 + cell * (p % 3 + 0.5f);
            float y = (v.getHeight() - cell * 3) / 2 + cell * (p / 3 + 0.5f);
            int action = k == 0 ? MotionEvent.ACTION_DOWN
                    : k == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step by 20 ms from one down time, so the events form a single continuous
            // gesture.
            MotionEvent e = MotionEvent.obtain(t, t + k * 20, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
        // Lets any work the gesture posted to the main looper run before the caller reads the hint
        // or the next screen.
        idle();
    }

    private static String hint(Activity a) {
        return text(a.findViewById(R.id.sudoku_hint));
    }

    private static String next(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    /**
     * Casts each non-null fragment to ScreenSlidePageFragment and fails when the page has not been
     * created yet.
     */
    private static Fragment page(ScreenSlideActivity a, int n) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f != null && ((ScreenSlidePageFragment) f).getPageNumber() == n) {
                return f;
            }
        }
        throw new AssertionError("page " + n + " not shown");
    }

    @Test
    public void newInstall_guideSlidesThenGestureSetUp_skipOpensMain() throws Exception {
        // Storing 0 in place of the build's version code, which AppTestBase stores, makes the
        // splash route to the guide slides.
        spu().put("SLIDE_VERSION", 0);
        ScreenSlideActivity slides = open(ScreenSlideActivity.class, fromSplash());
        ViewPager pager = (ViewPager) slides.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.guida, shadowOf(((android.widget.ImageView) page(slides, 0).getView()
                .findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        // Jumps to the fourth slide (index 3) without animation; tapping its image ends the guide.
        pager.setCurrentItem(3, false);
        idle();
        page(slides, 3).getView().findViewById(R.id.image).performClick();
        assertTrue(slides.isFinishing());
        // The guide stores the current version code, then starts the lock screen in set mode,
        // _TYPE 1.
        assertEquals(BuildConfig.VERSION_CODE, (int) spu().get("SLIDE_VERSION", 0));
        Intent toSet = nextStarted(slides);
        assertEquals(1, toSet.getIntExtra("_TYPE", 0));

        SudokuUnlockActivity set = open(SudokuUnlockActivity.class, toSet);
        assertEquals("请绘制手势密码", hint(set));
        TextView skip = (TextView) set.findViewById(R.id.sudoku_logout);
        assertEquals("跳过", skip.getText().toString());
        // Skipping goes to Main and stores no pattern, so the value stays the empty string.
        skip.performClick();
        assertEquals(MainActivity.class.getName(), next(set));
        assertTrue(set.isFinishing());
        assertEquals("", spu().get("SUDOKO_PWD", ""));
    }

    @Test
    public void setPatternOnFirstRun_drawnTwice_refusesShortAndDiffering() throws Exception {
        SudokuUnlockActivity set = sudoku(1);
        // Three points are refused; four points is the least that is accepted.
        draw(set, 1, 2, 3);
        assertEquals("至少连接4个点，请重新绘制", hint(set));
        draw(set, 1, 2, 3, 6);
        assertEquals("请再次绘制手势密码", hint(set));
        // A differing second drawing stores nothing; the next two drawings start over and must
        // match each other.
        draw(set, 1, 2, 3, 5);
        assertEquals("两次绘制不一致，请重新绘制", hint(set));
        assertEquals("", spu().get("SUDOKO_PWD", ""));
        draw(set, 1, 4, 7, 8, 9);
        draw(set, 1, 4, 7, 8, 9);
        assertEquals("手势密码设置成功", hint(set));
        // The stored value is the MD5 of the point digits in drawing order, here 14789.
        assertEquals(MD5.md5("14789"), spu().get("SUDOKO_PWD", ""));
        assertEquals(MainActivity.class.getName(), next(set));
        assertTrue(set.isFinishing());
    }

    @Test
    public void unlockAtLaunch_wrongPatternRefused_rightOneOpensMain() throws Exception {
        // A stored pattern makes the splash route to the lock screen in unlock mode, _TYPE 3.
        spu().put("SUDOKO_PWD", MD5.md5("14789"));
        Intent ask = fromSplash();
        assertEquals(3, ask.getIntExtra("_TYPE", 0));
        SudokuUnlockActivity lock = open(SudokuUnlockActivity.class, ask);
        // 1-4-7-8 is a prefix of the stored 1-4-7-8-9 and is still refused; the screen stays open.
        draw(lock, 1, 4, 7, 8);
        assertEquals("手势密码错误，请重新绘制", hint(lock));
        assertFalse(lock.isFinishing());
        draw(lock, 1, 4, 7, 8, 9);
        assertEquals(MainActivity.class.getName(), next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void unlock_fiveWrongPatterns_logOutAndAskForLogin() throws Exception {
        login();
        spu().put("SUDOKO_PWD", MD5.md5("14789"));
        SudokuUnlockActivity lock = sudoku(3);
        // Four wrong attempts start nothing; the fifth logs out and starts the login screen.
        for (int i = 0; i < 4; i++) {
            draw(lock, 1, 2, 3, 6);
        }
        assertEquals(null, nextStarted(lock));
        draw(lock, 1, 2, 3, 6);
        assertEquals(LoginFragment.class, nextStarted(lock).getSerializableExtra("_CLASS"));
        assertFalse(UserSession.isLogin());
    }

    @Test
    public void forgot_logsIn_andLoginSuccessClearsPattern() throws Exception {
        spu().put("SUDOKO_PWD", MD5.md5("2580"));
        SudokuUnlockActivity lock = sudoku(3);
        // the login-success action sent as a system broadcast, not from this app's login, unlocks nothing
        lock.sendBroadcast(new Intent("cn.branolix.app.login.success"));
        idle();
        assertFalse(lock.isFinishing());
        assertEquals(MD5.md5("2580"), spu().get("SUDOKO_PWD", ""));
        // Forgetting the pattern starts the login screen in a CommonActivity.
        lock.findViewById(R.id.sudoku_logout).performClick();
        Intent toLogin = nextStarted(lock);
        assertEquals(LoginFragment.class, toLogin.getSerializableExtra("_CLASS"));
        CommonActivity login = open(CommonActivity.class, toLogin);
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.login_code)).setText("123456");
        // Submitting the phone number and code logs in through the server on a worker thread,
        // hence the wait; success clears the stored pattern and sends the lock screen on to Main.
        login.findViewById(R.id.login_submit).performClick();
        waitUntil(() -> lock.isFinishing());
        assertEquals("", spu().get("SUDOKO_PWD", ""));
        assertEquals(MainActivity.class.getName(), next(lock));
    }

    @Test
    public void manage_turnOffAfterOldPattern_turnOn_modify_forget() throws Exception {
        spu().put("SUDOKO_PWD", MD5.md5("1234"));
        SudokuUnlockActivity lock = sudoku(3);
        lock.findViewById(R.id.sudoku_manager).performClick();
        Intent toManager = nextStarted(lock);
        assertEquals(ManagerGesturePassword.class, toManager.getSerializableExtra("_CLASS"));
        // The controller is kept so that pause and resume can be replayed later; only after that
        // is the box expected to show the cleared pattern.
        ActivityController<CommonActivity> mc = Robolectric.buildActivity(CommonActivity.class, toManager).setup();
        CommonActivity manager = mc.get();
        CheckBox box = (CheckBox) manager.findViewById(R.id.manager_gesture_pwd_checked);
        assertTrue(box.isChecked());

        // turn off: the old pattern is checked first
        box.performClick();
        // Unchecking first asks for the old pattern; a wrong one leaves the stored value as it
        // was.
        SudokuUnlockActivity off = open(SudokuUnlockActivity.class, nextStarted(manager));
        draw(off, 4, 5, 6, 9);
        assertEquals("手势密码错误，请重新绘制", hint(off));
        assertEquals(MD5.md5("1234"), spu().get("SUDOKO_PWD", ""));
        // The right pattern, 1-2-3-4, clears the stored value and closes the screen.
        draw(off, 1, 2, 3, 4);
        assertTrue(off.isFinishing());
        assertEquals("", spu().get("SUDOKO_PWD", ""));
        mc.pause().resume();
        assertFalse(box.isChecked());

        // turn on again: drawn twice
        box.performClick();
        // Checking the box again opens set mode, which needs the new pattern drawn twice.
        SudokuUnlockActivity on = open(SudokuUnlockActivity.class, nextStarted(manager));
        draw(on, 7, 8, 9, 6);
        draw(on, 7, 8, 9, 6);
        assertTrue(on.isFinishing());
        assertEquals(MD5.md5("7896"), spu().get("SUDOKO_PWD", ""));

        // modify: the old pattern, then the new one twice; stays out of Main
        manager.findViewById(R.id.manager_gesture_pwd_modify).performClick();
        Intent toModify = nextStarted(manager);
        // Modify mode, _TYPE 2, asks for the old pattern first and then the new one twice.
        assertEquals(2, toModify.getIntExtra("_TYPE", 0));
        SudokuUnlockActivity modify = open(SudokuUnlockActivity.class, toModify);
        assertEquals("请绘制原手势密码", hint(modify));
        draw(modify, 1, 2, 3, 6);
        assertEquals("原手势密码错误，请重新绘制", hint(modify));
        draw(modify, 7, 8, 9, 6);
        assertEquals("请绘制手势密码", hint(modify));
        draw(modify, 3, 5, 7, 8);
        draw(modify, 3, 5, 7, 8);
        assertTrue(modify.isFinishing());
        assertEquals(MD5.md5("3578"), spu().get("SUDOKO_PWD", ""));
        // Unlike set mode on first run, modify finishes without starting Main.
        assertEquals(null, nextStarted(modify));

        // forget: the login screen
        manager.findViewById(R.id.manager_gesture_pwd_forget).performClick();
        idle();
        // Forgetting shows LoginFragment as the top fragment of the same CommonActivity instead of
        // starting another screen.
        assertTrue(manager.getTopFragment() instanceof LoginFragment);
    }

    @Test
    public void backTwiceOnLockScreen_exitsApp() {
        spu().put("SUDOKO_PWD", MD5.md5("1593"));
        SudokuUnlockActivity lock = sudoku(3);
        // The first back press only shows a toast asking for a second press; the second one
        // finishes the screen.
        lock.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        lock.onBackPressed();
        assertTrue(lock.isFinishing());
    }
}

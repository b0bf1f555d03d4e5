package cn.branolix.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.model.ApplicationConfig;
import cn.branolix.wallet.standin.BackEndServer;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.StartActivity;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Shared set-up for the app's tests: the back-end stand-in on 127.0.0.1 (and answers put in its place),
 * preferences that skip the guide slides, waiting for answers that arrive on the main looper from worker
 * threads, and the steps many tests take (the splash, a Main tab, opening the screen a tap starts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackEndServer server;

    @Rule
    public TemporaryFolder answers = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        server = BackEndServer.start(BackEndServer.DEFAULT_PORT);
        freshStaticPreferences();
        spu().put("SLIDE_VERSION", BuildConfig.VERSION_CODE);
    }

    /**
     * ApplicationConfig and StartActivity keep SharedPreferencesUtil.getInstance() in a static field
     * from their first use in this JVM, while each test gets a new application with empty
     * preferences. Points those kept wrappers at this test's preferences, so no values carry over.
     */
    private static void freshStaticPreferences() throws Exception {
        for (Class<?> holder : new Class<?>[] {ApplicationConfig.class, StartActivity.class}) {
            Field spu = holder.getDeclaredField("SPU");
            spu.setAccessible(true);
            Object kept = spu.get(null);
            for (String name : new String[] {"sp", "spe"}) {
                Field f = SharedPreferencesUtil.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(kept, f.get(spu()));
            }
        }
    }

    @After
    public void stopServer() {
        StoneApp.exit();
        idle();
        server.stop();
    }

    protected static SharedPreferencesUtil spu() {
        return SharedPreferencesUtil.getInstance();
    }

    /** Logs in as the stand-in's account by storing its token, as the login screen does. */
    protected static void login() {
        spu().put(SharedPreferencesUtil.Key.TOKEN, "tk-13800138000");
    }

    /** Makes the stand-in answer a path with this JSON (a whole envelope) before its shipped data. */
    protected void serve(String path, String envelope) throws Exception {
        File f = new File(answers.getRoot(), path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), envelope.getBytes(StandardCharsets.UTF_8));
        server.useData(answers.getRoot());
    }

    /** Makes the stand-in answer a path with this result (ExecResult envelope). */
    protected void answer(String path, String result) throws Exception {
        serve(path, "{\"success\":true,\"code\":0,\"result\":" + result + "}");
    }

    /** Runs the splash until it routes on, and returns where it went. */
    protected static Intent fromSplash() throws Exception {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> { advance(500); return start.isFinishing(); });
        return nextStarted(start);
    }

    /** Opens Main and taps the tab with the given layout id. */
    protected static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    /** Opens the CommonActivity screen that an intent asks for. */
    protected static CommonActivity open(Intent intent) {
        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Taps a view (once it is there) and opens the CommonActivity screen that the tap started. */
    protected static CommonActivity openFrom(Activity from, int id) throws Exception {
        waitUntil(() -> from.findViewById(id) != null);
        from.findViewById(id).performClick();
        idle();
        return open(nextStarted(from));
    }

    protected static Dialog waitForDialog(final Class<? extends Dialog> type) throws Exception {
        waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on, running what falls due (splash delays, countdowns). */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

package cn.branolix.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;
import android.widget.Toast;

import cn.branolix.wallet.standin.BackEndServer;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README "Start the app"), not a test: surefire runs it only when named with
 * -Dtest=StartApp. It starts the back-end stand-in and the manifest's launcher activity, lets the
 * splash route on, prints the visible texts of the screen it reaches (with a dialog open on it) and
 * saves it as target/start.png. The guide slides count as seen; -Dlogin=true starts as the stand-in's account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackEndServer server = BackEndServer.start(BackEndServer.DEFAULT_PORT);
        try {
            SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
            spu.put("SLIDE_VERSION", BuildConfig.VERSION_CODE);
            if (Boolean.getBoolean("login")) {
                spu.put(SharedPreferencesUtil.Key.TOKEN, "tk-13800138000");
            }
            StoneApp app = (StoneApp) RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            // Each screen runs for up to 10 s of app time; one that finishes hands on to the one it started.
            while (intent != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                intent = null;
                for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(50);
                }
                if (screen.isFinishing()) {
                    intent = shadowOf(screen).getNextStartedActivity();
                }
            }
            View root = screen.getWindow().getDecorView();
            // Robolectric's window has no status bar; a phone's gives the app's bar tint its place.
            int bar = app.getResources().getDimensionPixelSize(
                    app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                    .setSystemWindowInsets(Insets.of(0, bar, 0, 0)).build());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // A first frame lets views that move as they draw (the list's closing refresh header) settle.
            root.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
            System.out.println("screen: " + screen.getClass().getName());
            printTexts(root);
            // Dialogs the screen shows (the Home tab's announcement) go on top, centred over a dimmed screen.
            Canvas canvas = new Canvas(bitmap);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    View top = dialog.getWindow().getDecorView();
                    System.out.println("dialog:");
                    printTexts(top);
                    canvas.drawColor(Color.argb((int) (255 * dialog.getWindow().getAttributes().dimAmount), 0, 0, 0));
                    canvas.save();
                    canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                    top.draw(canvas);
                    canvas.restore();
                }
            }
            for (Toast toast : shadowOf(app).getShownToasts()) {
                System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
            }
            File png = new File("target/start.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("saved " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Texts on screen: shown, with text, and not clipped away (a closed list header, a row scrolled off). */
    private static void printTexts(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0
                && v.getGlobalVisibleRect(new Rect())) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

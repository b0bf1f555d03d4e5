package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BuildConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartActivityTest extends AppTestBase {

    private Intent routeFromSplash() throws Exception {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        final StartActivity start = c.get();
        waitUntil(() -> { advance(500); return start.isFinishing(); });
        return nextStarted(start);
    }

    @Test
    public void slidesSeenAndNoGesture_opensMain() throws Exception {
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void slidesOfAnOlderVersion_openTheGuideSlides() throws Exception {
        spu().put("SLIDE_VERSION", BuildConfig.VERSION_CODE - 1);
        assertEquals(ScreenSlideActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void storedGesture_opensTheUnlockPad() throws Exception {
        spu().put("SUDOKO_PWD", "e10adc3949ba59abbe56e057f20f883e");
        Intent next = routeFromSplash();
        assertEquals(SudokuUnlockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("_TYPE", 0));
    }

    @Test
    public void standInDown_splashStillRoutesToMain() throws Exception {
        server.stop();
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }
}

package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.branolix.wallet.AppTestBase;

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
}

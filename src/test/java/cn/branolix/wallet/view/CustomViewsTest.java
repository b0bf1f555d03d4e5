/*
 * Exercises three custom views with no screen: a countdown that must report its end exactly once,
 * and a wave and a round progress bar that must draw without throwing, including after a relayout.
 */
package cn.branolix.wallet.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.bean.ProjectBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's own views, drawn or run outside any screen. */
public class CustomViewsTest extends AppTestBase {

    /**
     * One shared 200 by 200 ARGB bitmap gives every draw call a real target; nothing reads its
     * pixels back.
     */
    private static final Canvas CANVAS = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));

    @Test
    public void countDown_reachingZero_endsOnce() throws Exception {
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda count ends, since a captured local can't be changed.
        final int[] ends = new int[1];
        view.setOnCountDownListener(v -> ends[0]++);
        CountDownView.CountDownTimeTask task = new CountDownView.CountDownTimeTask();
        ProjectBean project = new ProjectBean();
        project.startTime = 1000;
        task.execute(project);
        view.startCountDown(task, false);
        waitUntil(() -> ends[0] > 0);
        // After the first end, idle() lets pending work run, so a second end would be counted
        // before the check.
        idle();
        assertEquals(1, ends[0]);
    }

    @Test
    public void wave_drawsOnAfterGettingNarrower() {
        WaveLoadingView wave = new WaveLoadingView(RuntimeEnvironment.getApplication(), null);
        wave.layout(0, 0, 200, 100);
        wave.draw(CANVAS);
        wave.draw(CANVAS);
        wave.layout(0, 0, 50, 100);
        wave.draw(CANVAS);
    }

    @Test
    public void roundProgress_drawsAWholeNumberRate() {
        RoundProgressBar bar = new RoundProgressBar(RuntimeEnvironment.getApplication());
        bar.setProjectText("稳盈宝", "12%", "30天");
        bar.layout(0, 0, 200, 200);
        bar.draw(CANVAS);
    }
}

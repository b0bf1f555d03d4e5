/*
 * Robolectric tests for the activities that host other screens. ConversationActivity must show the
 * fragment class named in its extra, and CommonActivity must host SkipScreensTest.Host across a
 * new intent and a recreation. WXEntryActivity must finish when it is started with no data, and
 * MainActivity must react to screen-off and screen-on broadcasts. Each test builds an activity
 * through Robolectric and calls idle() so queued work runs. It then inspects the fragment manager,
 * the finishing state or the next started intent.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.ui.fragment.AboutFragment;
import cn.branolix.wallet.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HostActivitiesTest extends AppTestBase {

    @Test
    public void conversation_hostsTheFragmentNamedInItsExtra() {
        // Here the extra carries the fragment's class name as a string, while CommonActivity below
        // gets its class object under "_CLASS".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("extra_fragment_content", AboutFragment.class.getName());
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        idle();
        Fragment hosted = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(hosted instanceof AboutFragment);
        // The fragment's view must sit directly inside content_frame, not inside some wrapper
        // view.
        assertEquals(activity.findViewById(R.id.content_frame), hosted.getView().getParent());
    }

    /**
     * Only the "_TITLE" extra varies between calls, so a test can tell which intent produced the
     * hosted fragment.
     */
    private static Intent common(String title) {
        return new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("_CLASS", SkipScreensTest.Host.class).putExtra("_TITLE", title);
    }

    @Test
    public void common_newIntent_hostsItsFragmentWithItsExtras() {
        ActivityController<CommonActivity> c = Robolectric.buildActivity(CommonActivity.class, common("first")).setup();
        c.newIntent(common("second"));
        idle();
        // Seeing "second" shows that the new intent's extras reached the top fragment's arguments,
        // and that the fragment built from the first intent did not stay on top.
        assertEquals("second", c.get().getTopFragment().getArguments().getString("_TITLE"));
    }

    @Test
    public void common_recreated_keepsItsRestoredFragmentOnly() {
        ActivityController<CommonActivity> c = Robolectric.buildActivity(CommonActivity.class, common("first")).setup();
        // Recreation rebuilds the activity from saved state. The checks below pass only if no
        // second Host was added on top of the restored one: there is one fragment, and it is both
        // in content_frame and on top.
        c.recreate();
        idle();
        Fragment restored = c.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(restored, c.get().getTopFragment());
    }

    @Test
    public void wxEntry_closesWithNothingFromWeChat() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /**
     * Stores the pattern under "SUDOKO_PWD" before MainActivity starts, then sends screen off and
     * screen on. Returns the intent this started, or null if nothing was started.
     */
    private Intent screenOffAndOn(String pattern) {
        spu().put("SUDOKO_PWD", pattern);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // This drains the started-activity queue first, so the returned intent can only come from
        // the broadcasts.
        while (nextStarted(main) != null) {
            // what the main screen opened by itself
        }
        // Each broadcast is followed by idle() so its receivers run before the next one is sent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        return nextStarted(main);
    }

    @Test
    public void screenBackOn_withStoredPattern_showsGestureLock() {
        // With a non-empty stored value, the lock screen must start with "_TYPE" 4. The default of
        // 0 makes a missing extra fail the check.
        Intent lock = screenOffAndOn("e10adc3949ba59abbe56e057f20f883e");
        assertEquals(SudokuUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(4, lock.getIntExtra("_TYPE", 0));
    }

    @Test
    public void screenBackOn_withoutPattern_staysOpen() {
        // With an empty stored value, nothing is started after the screen comes back on.
        assertNull(screenOffAndOn(""));
    }
}

/*
 * Starts MainActivity, which opens on the Home tab, and waits until the expected text appears
 * under content_frame, because the tab fills in from network answers. The local server's recorded
 * parameters show which requests were made and with what token. The tests cover logged-out and
 * logged-in totals, an account error, pull-to-refresh, pausing, and the server being down.
 */
package cn.branolix.wallet.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.R;
import cn.branolix.wallet.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The Home tab MainActivity opens on: account totals, wallet card, latest buy records (a phone-high screen). */
@Config(qualifiers = "h800dp")
public class HomepageFragmentTest extends AppTestBase {
    /**
     * content_frame of the latest MainActivity, set by openHomeTab and read by the waitUntil
     * lambdas.
     */
    private View home;

    /**
     * Returns the tab's texts as they stand once waitFor has appeared, so callers can find a value
     * by its position after a label.
     */
    private List<String> openHomeTab(final String waitFor) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.findViewById(R.id.content_frame);
        waitUntil(() -> texts(home).contains(waitFor));
        return texts(home);
    }

    @Test
    public void loggedOut_showsWalletCardAndLatestThreeBuyRecords() throws Exception {
        openHomeTab("132****1274");
        // Only the latest three buy records show: 130, 131 and 132 are listed, and the fourth,
        // 133****1411, must be absent.
        waitUntil(() -> texts(home).containsAll(Arrays.asList("登录/注册", "活期钱包",
                "随存随取 当日计息", "4.50%", "七日年化收益率(%)", "130****1000", "5,000.00元", "131****1137",
                "128,500,000.00", "3,650,000.00")));
        List<String> texts = texts(home);
        assertFalse(texts.contains("133****1411"));
        // Logged out, the value after the total-assets label is "0" and account/assets is never
        // requested.
        assertEquals("0", texts.get(texts.indexOf("总资产(元)") + 1));
        assertNull(server.lastParams("account/assets"));
    }

    @Test
    public void loggedIn_showsThatAccountsTotals() throws Exception {
        login();
        List<String> texts = openHomeTab("12580.50");
        assertEquals("1.55", texts.get(texts.indexOf("昨日收益(元)") + 1));
        assertEquals("356.88", texts.get(texts.indexOf("累计收益(元)") + 1));
        // The assets request carries the session token set by login().
        assertEquals("tk-13800138000", server.lastParams("account/assets").get("token"));
    }

    @Test
    public void loggedIn_accountFailed_totalOpensEmptyAssets() throws Exception {
        login();
        // The account request now fails; its errorMsg shows as a toast, yet tapping the total
        // still opens AllAssetsFragment, named by the "_CLASS" extra.
        serve("account/assets", "{\"success\":false,\"code\":3001,\"errorMsg\":\"账户查询失败\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.showedToast("账户查询失败"));
        main.findViewById(R.id.mine_total_layout).performClick();
        assertEquals(AllAssetsFragment.class, nextStarted(main).getSerializableExtra("_CLASS"));
    }

    @Test
    public void shownByAnIntentWhilePaused_reloadsNoMoreOncePaused() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The Home tab is left for the find tab, then brought back by a new intent with index "0"
        // while the activity is paused.
        c.get().findViewById(R.id.main_find_layout).performClick();
        idle();
        c.pause();
        c.newIntent(new Intent().putExtra("index", "0"));
        c.resume();
        // After 4.5 s on screen the tab is paused; the sleeps give background requests time to
        // finish before the latest statistics record is taken.
        advance(4500);
        c.pause();
        Thread.sleep(500);
        idle();
        Map<String, String> last = server.lastParams("platform/wallet/statistics");
        advance(8500);
        Thread.sleep(500);
        // assertSame requires the very same record object to still be the latest, so any
        // statistics request made after the pause, during the next 8.5 s, fails the test.
        assertSame(last, server.lastParams("platform/wallet/statistics"));
    }

    @Test
    public void pullToRefresh_loadsTheNewestRecords() throws Exception {
        openHomeTab("132****1274");
        // Later statistics requests get this answer with a single newer record.
        answer("platform/wallet/statistics", "{\"walletInvestSum\":1.0,\"walletInterestSum\":2.0,"
                + "\"walletRecords\":[{\"mobile\":\"186****0001\",\"addTime\":1714953600000,\"amount\":66.0}]}");
        View list = home.findViewById(R.id.xListView);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 and release at the top of the list acts as a pull-down
        // refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        waitUntil(() -> texts(home).contains("186****0001"));
        // The old record is gone, so the refresh replaces the list rather than appending to it.
        assertFalse(texts(home).contains("130****1000"));
    }

    @Test
    public void standInDown_showsTheAppsNetworkError() throws Exception {
        // With the server stopped, the tab shows the network error toast and the fallback title,
        // and never the wallet card.
        server.stop();
        openHomeTab("登录/注册");
        waitUntil(() -> ShadowToast.showedToast("服务器繁忙"));
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.contains("石头钱包"));
        assertFalse(texts.toString(), texts.contains("活期钱包"));
    }
}

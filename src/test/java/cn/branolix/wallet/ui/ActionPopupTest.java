/*
 * Drives MainActivity with action intents whose _DATA extra comes from ActionTools.toAction, and
 * checks where each action number leads: a web screen, a tab, the login screen or a wallet screen.
 * It also checks the web screen's activity header, which is filled from message/detail. It then
 * checks the popup rules that the splash loads into StoneApp's fp: an announcement shown once a
 * day on Home, and a promotion shown on Find up to its daily count. The tests rely on
 * AppTestBase's local server and per-test answers, and on ShadowDialog's record of every dialog
 * shown in the test.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.ActivityPopupHelper;
import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.WalletIncomeFragment;
import cn.branolix.wallet.extra.ActionTools;
import cn.branolix.wallet.ui.fragment.WalletFragment2;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;
import cn.branolix.wallet.widget.AnnouncementDialog;
import cn.branolix.wallet.widget.PromotionsDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ActionPopupTest extends AppTestBase {
    /**
     * The local back-end server's notice page; actions 3 and 4 pass it as their url, and the tests
     * expect it back as the started intent's _DATA.
     */
    private static final String PAGE = "http://127.0.0.1:18080/pages/notice.html";

    /**
     * Builds a MainActivity intent whose _DATA extra is the action number and its JSON ext,
     * encoded by ActionTools.toAction.
     */
    private static Intent push(int action, String ext) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("_DATA", ActionTools.toAction(action, ext));
    }

    /**
     * Hands the action to the running MainActivity through newIntent, runs the main looper so it
     * is handled, and returns the intent it started, or null when nothing was started (the tab
     * actions).
     */
    private static Intent act(ActivityController<MainActivity> c, int action, String ext) {
        c.newIntent(push(action, ext));
        idle();
        return nextStarted(c.get());
    }

    /**
     * A tab counts as current when its icon view is selected.
     */
    private static boolean tab(MainActivity main, int iv) {
        return main.findViewById(iv).isSelected();
    }

    @Test
    public void actions_openTheirScreens() {
        // Action 3, given at creation, opens the url in a WebPowerfulFragment screen at once, with
        // the url as _DATA.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, push(3, "{\"url\":\"" + PAGE + "\"}")).setup();
        MainActivity main = c.get();
        Intent web = nextStarted(main);
        assertEquals(WebPowerfulFragment.class, web.getSerializableExtra("_CLASS"));
        assertEquals(PAGE, web.getStringExtra("_DATA"));

        // Actions 2, 5 and 1 start no screen and select the Find, Mine and Recommend tabs in turn.
        act(c, 2, null);
        assertTrue(tab(main, R.id.main_find_iv));
        act(c, 5, null);
        assertTrue(tab(main, R.id.main_mine_iv));
        act(c, 1, null);
        assertTrue(tab(main, R.id.main_recommend_iv));

        // Action 4 opens the same web screen with the activity flag set and carries the ext's id,
        // 9, as a long _ID.
        Intent shared = act(c, 4, "{\"url\":\"" + PAGE + "\",\"id\":9}");
        assertEquals(WebPowerfulFragment.class, shared.getSerializableExtra("_CLASS"));
        assertTrue(shared.getBooleanExtra("_IS_ACTIVITIES", false));
        assertEquals(9L, shared.getLongExtra("_ID", 0));

        // Action 6 opens login while no token is stored; after login() stores one, the same action
        // opens the income screen instead.
        assertEquals(LoginFragment.class, act(c, 6, null).getSerializableExtra("_CLASS"));
        login();
        assertEquals(WalletIncomeFragment.class, act(c, 6, null).getSerializableExtra("_CLASS"));
        assertEquals(WalletFragment2.class, act(c, 7, null).getSerializableExtra("_CLASS"));
        // Action 8 opens the in/out screen with _TYPE 1; the default of 0 makes a missing extra
        // fail the check.
        Intent deposit = act(c, 8, null);
        assertEquals(WalletInOutFragment.class, deposit.getSerializableExtra("_CLASS"));
        assertEquals(1, deposit.getIntExtra("_TYPE", 0));
    }

    @Test
    public void webWithShare_showsTheActivityHeader_plainWebHasNone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push(4, "{\"url\":\"" + PAGE + "\",\"id\":5}")).setup().get();
        final CommonActivity web = open(nextStarted(main));
        assertTrue(web.getTopFragment() instanceof WebPowerfulFragment);
        final View top = web.getTopFragment().getView().findViewById(R.id.web_top);
        // Formats a fixed instant with the JVM's default locale and time zone, so the expected
        // text follows the machine that runs the test.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1767225600000L));
        // The header is filled by a worker-thread request, so this waits for the title, the counts
        // and the date to appear among its visible texts.
        waitUntil(() -> texts(top).containsAll(Arrays.asList("新春加息活动", "128", date, "36")));
        // The ext's id reaches the server as the id parameter of message/detail.
        assertEquals("5", server.lastParams("message/detail").get("id"));

        // Action 3 opens the same web screen without the flag, and its web_top container stays
        // empty.
        main = Robolectric.buildActivity(MainActivity.class, push(3, "{\"url\":\"" + PAGE + "\"}")).setup().get();
        ViewGroup plain = open(nextStarted(main)).getTopFragment().getView().findViewById(R.id.web_top);
        assertEquals(0, plain.getChildCount());
    }

    /** Runs the splash, which reads the popup rule from the app config. */
    private static void splash() throws Exception {
        fromSplash();
        // fromSplash returns once the splash finishes, but the popup rule can arrive later from a
        // worker thread, so this waits until fp holds a non-zero type.
        waitUntil(() -> StoneApp.getApp().fp != null && StoneApp.getApp().fp.getType() != 0);
    }

    /**
     * Counts the dialogs of a type among all the dialogs shown in this test, including any that
     * were already dismissed.
     */
    private static int shown(Class<? extends Dialog> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += type.isInstance(d) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void announcement_showsOnHomeOnceADay() throws Exception {
        splash();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the server's shipped config, opening Main on its default tab shows exactly one
        // announcement.
        waitUntil(() -> shown(AnnouncementDialog.class) == 1);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("平台公告", text(d.findViewById(R.id.dialog_title)));
        assertEquals("五一假期期间转出将于5月6日起陆续到账。", text(d.findViewById(R.id.tv_summary)));

        // Its position is Home, so the Find tab shows none; the count of 1 is spent for today.
        final MainActivity main = mainOnTab(R.id.main_find_layout);
        waitUntil(() -> FindTabTest.findList(main).getCount() > 2);
        // The sleep and the idle give any late popup request time to answer, so a second
        // announcement would show up in the count below.
        Thread.sleep(300);
        idle();
        assertEquals(1, shown(AnnouncementDialog.class));
    }

    @Test
    public void promotion_showsOnFindUpToItsDailyCount() throws Exception {
        // Replaces the app config: popups switched on, at most 2 a day, at layoutPosition 2, which
        // the loop below expects on the Find tab.
        answer("message/appConfig", "{\"activityPopupSwitch\":1,"
                + "\"activityPopup\":{\"popupMaxTimes\":2,\"layoutPosition\":2,\"id\":8}}");
        // The popup's ext is JSON escaped inside a JSON string; tapping the image should run
        // action 3 with PAGE.
        answer("message/activityPopup", "{\"image\":\"{{_base}}img/dot.png\","
                + "\"title\":\"五一活动\",\"id\":8,\"action\":3,\"ext\":\"{\\\"url\\\":\\\"" + PAGE + "\\\"}\",\"position\":6}");
        splash();

        // Three visits to Find: the first two each add one promotion, and the third adds none
        // because popupMaxTimes is 2.
        for (int i = 1; i <= 3; i++) {
            final MainActivity main = mainOnTab(R.id.main_find_layout);
            waitUntil(() -> FindTabTest.findList(main).getCount() > 2);
            // Expected total after visit i: 1, then 2, then still 2, since min(3, 2) is 2.
            final int shownBy = Math.min(i, 2);
            waitUntil(() -> shown(PromotionsDialog.class) >= shownBy);
            Thread.sleep(300);
            idle();
            if (i == 1) {
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(d instanceof PromotionsDialog);
                assertEquals("五一活动", text(d.findViewById(R.id.dialog_title)));
                d.findViewById(R.id.dialog_image).performClick();
                // Tapping the image starts the web screen for the popup's action, with PAGE as its
                // _DATA.
                assertEquals(PAGE, nextStarted(main).getStringExtra("_DATA"));
            }
            assertEquals(Math.min(i, 2), shown(PromotionsDialog.class));
        }

        // The next day counts afresh.
        spu().put(ActivityPopupHelper.LAST_TIME, System.currentTimeMillis() - 24L * 3600 * 1000);
        // With the stored last time moved back a day, the daily count restarts, so this fourth
        // visit brings the total to three.
        mainOnTab(R.id.main_find_layout);
        waitUntil(() -> shown(PromotionsDialog.class) == 3);
    }
}

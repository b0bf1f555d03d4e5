/*
 * Tests the wallet product screens, mostly reached from Main's Home and Mine views by tapping a
 * view and opening the screen it starts. Chart tests read the first line's rates after letting
 * animations finish, and switch ranges until the request parameter and the drawn points both
 * change. List tests find the StoneListFragment for a record type and check page-by-page loading
 * by scrolling to the end. Other tests check total assets, wallet detail and how income totals are
 * formatted. Replies are set with answer and serve before the screens load.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.WalletIncomeFragment;
import cn.branolix.wallet.adapter.AbstractDetailsAdapter;
import cn.branolix.wallet.adapter.UserBuyListAdapter;
import cn.branolix.wallet.ui.fragment.WalletDetailFragment;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;
import cn.branolix.wallet.view.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The wallet product: wallet screen and rate chart, records, platform buy records, total assets, wallet detail. */
public class WalletProductTest extends AppTestBase {
    /** Opens Main on the Home tab, taps the view with the given id and opens the screen it starts. */
    private CommonActivity fromHome(int id) throws Exception {
        return openFrom(Robolectric.buildActivity(MainActivity.class).setup().get(), id);
    }

    /** The stlc line's rates as drawn once the chart's animation is over. */
    private static List<Float> stlcRates(LineChartView chart) {
        // Moves the clock 1000 ms so the chart animation ends before its points are read. Only the
        // first line is read, and an empty list comes back when the chart has no lines yet.
        advance(1000);
        List<Float> out = new ArrayList<Float>();
        List<Line> lines = chart.getLineChartData().getLines();
        if (!lines.isEmpty()) {
            for (PointValue p : lines.get(0).getValues()) {
                out.add(p.getY());
            }
        }
        return out;
    }

    private List<Float> pickRange(View root, int button, String range) throws Exception {
        final LineChartView chart = (LineChartView) root.findViewById(R.id.wallet_chart);
        final List<Float> before = stlcRates(chart);
        root.findViewById(button).performClick();
        // Waiting on the request alone could read the old line, so the helper also waits until the
        // drawn rates differ from those taken before the click.
        waitUntil(() -> range.equals(server.lastParams("products/wallet/rateLine").get("timeRangeType")));
        waitUntil(() -> !stlcRates(chart).equals(before));
        return stlcRates(chart);
    }

    @Test
    public void walletScreen_fromHome_showsWalletChartRangesRulesAndButtons() throws Exception {
        final CommonActivity wallet = fromHome(R.id.mine_wallet_layout);
        final View root = wallet.getTopFragment().getView();
        final LineChartView chart = (LineChartView) root.findViewById(R.id.wallet_chart);
        // Seven points come from the default seven-day range, which is also the first range
        // requested.
        waitUntil(() -> stlcRates(chart).size() == 7);
        waitUntil(() -> texts(root).containsAll(Arrays.asList("七日年化收益率(%)", "4.5", "随存随取", "当日计息", "零手续费")));
        assertEquals("7", server.lastParams("products/wallet/rateLine").get("timeRangeType"));
        assertEquals(Arrays.asList(4.52f, 4.48f, 4.5f, 4.55f, 4.61f, 4.58f, 4.5f), stlcRates(chart));
        // The chart holds three lines, although only the first one's rates are compared.
        assertEquals(3, chart.getLineChartData().getLines().size());

        List<Float> month = pickRange(root, R.id.rb_month, "30");
        assertEquals(Arrays.asList(4.71f, 4.66f, 4.62f, 4.6f, 4.57f, 4.48f, 4.5f), month);
        List<Float> quarter = pickRange(root, R.id.rb_thrid_month, "90");
        assertEquals(5.02f, quarter.get(0), 0.001f);
        List<Float> all = pickRange(root, R.id.rb_since, "all");
        assertEquals(5.6f, all.get(0), 0.001f);
        // In the "all" range, the first bottom-axis label is a year and month.
        assertEquals("2023-11", new String(chart.getLineChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
        // Returns to the seven-day range, which changes the points again, so the wait inside
        // succeeds.
        pickRange(root, R.id.rb_seven, "7");

        assertEquals("https://wallet.example//build/html/rule/index.html",
                shadowOf((WebView) root.findViewById(R.id.xWebView)).getLastLoadedUrl());

        // Logged out, the out button opens the login screen. After login it opens
        // WalletInOutFragment with "_TYPE" 2, and the in button opens it with "_TYPE" 1.
        root.findViewById(R.id.wallet_out).performClick();
        idle();
        assertTrue(wallet.getTopFragment() instanceof LoginFragment);
        login();
        root.findViewById(R.id.wallet_out).performClick();
        idle();
        BaseFragment out = wallet.getTopFragment();
        assertTrue(out instanceof WalletInOutFragment);
        assertEquals(2, out.getArguments().getInt("_TYPE"));
        root.findViewById(R.id.wallet_in).performClick();
        idle();
        assertEquals(1, wallet.getTopFragment().getArguments().getInt("_TYPE"));
    }

    @Test
    public void walletChart_withoutVerticalCoordinates_stillSetsViewport() throws Exception {
        // Reads the rate-line reply from its JSON file and empties the verticalCoordinate array.
        // The pattern uses dot-all and a lazy match, so only that array is cut.
        String line = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                "stubs/cn/branolix/wallet/standin/data/products/wallet/rateLine.json")), "UTF-8");
        serve("products/wallet/rateLine", line.replaceAll("(?s)\"verticalCoordinate\": \\[.*?\\]", "\"verticalCoordinate\": []"));
        final LineChartView chart = (LineChartView) fromHome(R.id.mine_wallet_layout).getTopFragment().getView()
                .findViewById(R.id.wallet_chart);
        waitUntil(() -> stlcRates(chart).size() == 7);
        // 4.61 is the highest of the seven rates above, and the top of the maximum viewport is
        // that value plus 1.5.
        assertEquals(4.61f + 1.5f, chart.getMaximumViewport().top, 0.001f);
    }

    private static StoneListFragment<?> listOf(BaseFragment records, int type) throws Exception {
        // Polls because the records screen adds its list pages after it opens.
        waitUntil(() -> listOfType(records, type) != null);
        return listOfType(records, type);
    }

    private static StoneListFragment<?> listOfType(BaseFragment records, int type) {
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof StoneListFragment
                    && ((AbstractDetailsAdapter) ((StoneListFragment<?>) f).mAdapter).getWalltetType() == type) {
                return (StoneListFragment<?>) f;
            }
        }
        return null;
    }

    /** Scrolls a list to its last row, as a fling that comes to rest there. */
    private static void scrollToEnd(XListView list) {
        // Scrolls half a list height at a time, at most 50 times, with 20 ms between steps, and
        // stops once the last row is visible.
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
            advance(20);
        }
        // Reports SCROLL_STATE_IDLE to the list directly, as a fling coming to rest would.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void records_fromMineAndHome_listEachTypePageByPageWithIncomeTotal() throws Exception {
        // Mine is opened logged out: its logged-in start runs an Rx query that fails on this host.
        MainActivity main = mainOnTab(R.id.main_mine_layout);
        login();
        assertTrue(openFrom(main, R.id.tv_detial).getTopFragment() instanceof WalletIncomeFragment);
        final BaseFragment records = fromHome(R.id.mine_interest_layout).getTopFragment();
        assertTrue(records instanceof WalletIncomeFragment);
        ViewGroup tabs = (ViewGroup) records.getView().findViewById(R.id.find_tabs);
        // Tab 0 holds type 3, tab 1 type 1 and tab 2 type 2.
        int[] types = {3, 1, 2};
        for (int i = 0; i < 3; i++) {
            tabs.getChildAt(i).performClick();
            final StoneListFragment<?> list = listOf(records, types[i]);
            // The first page has 10 rows, and scrolling to the end loads a second page of 10.
            waitUntil(() -> list.mAdapter.getCount() == 10);
            List<String> shown = texts(list.getView());
            // The income total appears only on the first tab. Tab 2 rows show negative amounts
            // with a bank-processing status, and the other tabs show positive amounts without it.
            assertEquals(i == 0, shown.contains("356.88"));
            assertTrue(shown.containsAll(Arrays.asList("活期钱包", "2024-05-06 00:00")));
            assertEquals(i == 2, shown.contains("-1,000.00") && shown.contains("银行处理中"));
            assertEquals(i != 2, shown.contains("+1,000.00") && !shown.contains("银行处理中"));
            scrollToEnd(list.getListView());
            waitUntil(() -> list.mAdapter.getCount() == 20);
        }
    }

    @Test
    public void buyRecords_fromHome_listThePlatformRecordsPageByPage() throws Exception {
        final BaseFragment buys = fromHome(R.id.re_buy_record).getTopFragment();
        final StoneListFragment<?> list = (StoneListFragment<?>) buys;
        assertTrue(list.mAdapter instanceof UserBuyListAdapter);
        waitUntil(() -> list.mAdapter.getCount() == 10);
        // The request asks for 15 rows while the counts checked grow by 10, so they follow what
        // each reply holds.
        assertEquals("15", server.lastParams("platform/wallet/records/invest").get("limit"));
        assertTrue(texts(buys.getView()).containsAll(Arrays.asList("用户购买记录", "150****2000", "151****2211")));
        // Two more pages load, and pageNo is rows / 10: 2 for 20 rows, then 3 for 30.
        for (int rows = 20; rows <= 30; rows += 10) {
            scrollToEnd(list.getListView());
            final int expected = rows;
            waitUntil(() -> list.mAdapter.getCount() == expected);
            assertEquals(String.valueOf(rows / 10), server.lastParams("platform/wallet/records/invest").get("pageNo"));
        }
    }

    /** Taps the Home total once the header shows the account's total. */
    private View allAssets(String total) throws Exception {
        login();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for Home's total text to match before tapping, so the assets screen opens with the
        // reply already loaded.
        waitUntil(() -> main.findViewById(R.id.mine_total_money) != null
                && total.contentEquals(((TextView) main.findViewById(R.id.mine_total_money)).getText()));
        return openFrom(main, R.id.mine_total_layout).getTopFragment().getView();
    }

    @Test
    public void totalAssets_fromHome_piesTheAccountTotal_orShowsTheEmptyImageAtZero() throws Exception {
        View assets = allAssets("12580.50");
        PieChartView pie = (PieChartView) assets.findViewById(R.id.chart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        assertEquals(12580.5f, pie.getPieChartData().getValues().get(0).getValue(), 0.001f);
        // The reply's "12580.50" is shown as "12580.5", both alone and with the currency suffix.
        assertTrue(texts(assets).containsAll(Arrays.asList("12580.5", "12580.5元")));
        assertEquals(View.GONE, assets.findViewById(R.id.noNumber).getVisibility());

        answer("account/assets", "{\"walletTotle\":\"0.00\",\"yesterdayInterest\":\"0\",\"accumulationTotle\":\"0\"}");
        // A zero total hides the pie and shows the empty image instead.
        assets = allAssets("0.00");
        assertEquals(View.GONE, assets.findViewById(R.id.chart).getVisibility());
        assertEquals(View.VISIBLE, assets.findViewById(R.id.noNumber).getVisibility());
    }

    @Test
    public void walletDetail_fromSkip_loadsWalletAndSevenDayChart_andInvests() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Project id -1 opens WalletDetailFragment rather than a project detail.
        Skip.toProjectDetail(main, -1);
        assertTrue(open(nextStarted(main)).getTopFragment() instanceof WalletDetailFragment);
        Skip.toWalletDetail(main, "石头钱包", -1, 1);
        CommonActivity detail = open(nextStarted(main));
        final View root = detail.getTopFragment().getView();
        final LineChartView chart = (LineChartView) root.findViewById(R.id.project_detail_chart);
        // Waits until the texts are shown and the chart's progress layout is gone.
        waitUntil(() -> texts(root).containsAll(Arrays.asList("4.50", "七日年化收益率(%)", "活期钱包", "随存随取，零手续费，资金由银行存管"))
                && root.findViewById(R.id.project_detail_chart_progress_layout).getVisibility() == View.GONE);
        assertEquals("-1", server.lastParams("products/detail").get("id"));
        assertEquals(View.GONE, root.findViewById(R.id.base_content_loading).getVisibility());
        advance(1000);
        List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(7, points.size());
        // Point 4 is 4.61, the same seven-day line as on the wallet screen, and the bottom axis
        // labels are month and day.
        assertEquals(4.61f, points.get(4).getY(), 0.001f);
        assertEquals("04-30", new String(chart.getLineChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));

        // The buy button opens WalletInOutFragment with "_TYPE" 1 and a true boolean under
        // "_DATA".
        root.findViewById(R.id.project_detail_right_now).performClick();
        idle();
        BaseFragment in = detail.getTopFragment();
        assertTrue(in instanceof WalletInOutFragment);
        assertEquals(1, in.getArguments().getInt("_TYPE"));
        assertTrue(in.getArguments().getBoolean("_DATA"));
    }

    @Test
    public void walletWithdrawOff_andIncomeTotalCutToFourDecimalsKeepsOne_zeroSaysNoIncome() throws Exception {
        answer("products/wallet", "{\"title\":\"活期钱包\",\"interestDesc\":\"七日年化\",\"interest\":4.5,"
                + "\"labels\":[\"a\",\"b\",\"c\"],\"canWithdraw\":0}");
        answer("account/wallet/record", "{\"walletRecordSum\":12.345678,\"walletRecords\":[]}");
        login();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Skip.toWalletFragment(main, "石头钱包");
        final View wallet = open(nextStarted(main))
                .getTopFragment().getView();
        waitUntil(() -> texts(wallet).contains("七日年化"));
        // A reply with canWithdraw 0 disables the out button.
        assertFalse(wallet.findViewById(R.id.wallet_out).isEnabled());

        Skip.toWalletIncome(main, "收益");
        final View total = open(nextStarted(main))
                .getTopFragment().getView();
        // 12.345678 is shown as 12.3456, cut after four decimals. Rounding would give 12.3457.
        waitUntil(() -> texts(total).contains("12.3456"));

        answer("account/wallet/record", "{\"walletRecordSum\":12.5,\"walletRecords\":[]}");
        Skip.toWalletIncome(main, "收益");
        final View one = open(nextStarted(main)).getTopFragment().getView();
        // 12.5 keeps its single decimal and is not padded to four.
        waitUntil(() -> texts(one).contains("12.5"));

        answer("account/wallet/record", "{\"walletRecordSum\":0,\"walletRecords\":[]}");
        Skip.toWalletIncome(main, "收益");
        final View none = open(nextStarted(main)).getTopFragment().getView();
        // A zero total shows the no-income text instead of a number.
        waitUntil(() -> texts(none).contains("暂无收益"));
    }
}

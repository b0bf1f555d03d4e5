package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletProductTest extends AppTestBase {

    /** Opens Main on the Home tab, taps the view with the given id and opens the screen it starts. */
    private CommonActivity fromHome(int id) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(id) != null);
        main.findViewById(id).performClick();
        Intent next = nextStarted(main);
        return Robolectric.buildActivity(CommonActivity.class, next).setup().get();
    }

    /** The stlc line's rates as drawn once the chart's animation is over. */
    private static List<Float> stlcRates(LineChartView chart) {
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
        waitUntil(() -> range.equals(server.lastParams("products/wallet/rateLine").get("timeRangeType")));
        waitUntil(() -> !stlcRates(chart).equals(before));
        return stlcRates(chart);
    }

    @Test
    public void walletScreen_fromHome_showsWalletChartRangesRulesAndButtons() throws Exception {
        final CommonActivity wallet = fromHome(R.id.mine_wallet_layout);
        final View root = wallet.getTopFragment().getView();
        final LineChartView chart = (LineChartView) root.findViewById(R.id.wallet_chart);
        waitUntil(() -> stlcRates(chart).size() == 7);
        assertTrue(texts(root).containsAll(Arrays.asList("七日年化收益率(%)", "4.5", "随存随取", "当日计息", "零手续费")));
        assertEquals("7", server.lastParams("products/wallet/rateLine").get("timeRangeType"));
        assertEquals(Arrays.asList(4.52f, 4.48f, 4.5f, 4.55f, 4.61f, 4.58f, 4.5f), stlcRates(chart));
        assertEquals(3, chart.getLineChartData().getLines().size());

        List<Float> month = pickRange(root, R.id.rb_month, "30");
        assertEquals(Arrays.asList(4.71f, 4.66f, 4.62f, 4.6f, 4.57f, 4.48f, 4.5f), month);
        List<Float> quarter = pickRange(root, R.id.rb_thrid_month, "90");
        assertEquals(5.02f, quarter.get(0), 0.001f);
        List<Float> all = pickRange(root, R.id.rb_since, "all");
        assertEquals(5.6f, all.get(0), 0.001f);
        assertEquals("2023-11", new String(chart.getLineChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
        pickRange(root, R.id.rb_seven, "7");

        assertEquals("https://wallet.example//build/html/rule/index.html",
                shadowOf((android.webkit.WebView) root.findViewById(R.id.xWebView)).getLastLoadedUrl());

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
}

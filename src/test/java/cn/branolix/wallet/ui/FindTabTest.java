/*
 * Checks the Find tab's list against the server's discoveryAnnouncement pages. It covers ten rows
 * a page, a footer that appends the next page, and a refresh that goes back to page 1. It also
 * checks rows that open web screens with or without the activity flag, the two honour-list links,
 * and the empty_message header shown for an empty first page. A second test recreates MainActivity
 * on Find and checks that one FindFragment remains, shown, with its tab selected. ActionPopupTest
 * also uses findList.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.R;
import cn.branolix.wallet.ui.fragment.FindFragment;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FindTabTest extends AppTestBase {

    /**
     * Returns the list of the FindFragment among Main's fragments; this fails the test when the
     * Find tab was never opened.
     */
    static XListView findList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return (XListView) f.getView().findViewById(R.id.xListView);
            }
        }
        throw new AssertionError("no Find tab");
    }

    /**
     * XListView wraps its adapter in a HeaderViewListAdapter, so the data row count comes from the
     * wrapped adapter and leaves out header and footer views.
     */
    private static int rows(XListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Builds a fresh view for a data row from the wrapped adapter, so index 0 is the first row
     * whatever headers the list has.
     */
    private static View row(XListView list, int index) {
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return a.getView(index, null, list);
    }

    @Test
    public void findTab_listsPagesRefreshesAndOpensRows() throws Exception {
        MainActivity main = mainOnTab(R.id.main_find_layout);
        final XListView list = findList(main);
        // The first page arrives from a worker thread; the limit parameter of 10 matches the ten
        // rows.
        waitUntil(() -> rows(list) == 10);
        assertEquals("10", server.lastParams("message/discoveryAnnouncement").get("limit"));
        java.util.List<String> first = texts(row(list, 0));
        // Joins the first, second and fourth visible texts of row 0 into one string, so a failure
        // shows all three together.
        assertEquals("平台公告 第1页-1|查看平台最新动态|待开始", first.get(0) + "|" + first.get(1) + "|" + first.get(3));

        // Tapping the "more" footer asks for page 2 and appends it.
        View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        // The footer is the last item of the outer adapter; its first child holds the 查看更多 text
        // and takes the click.
        assertEquals("查看更多", texts(footer).get(0));
        footer.performClick();
        waitUntil(() -> rows(list) == 20);
        // Page 2 lands after the first ten rows, so row 10 is its first row.
        assertEquals("2", server.lastParams("message/discoveryAnnouncement").get("pageNo"));
        assertEquals("平台公告 第2页-1", texts(row(list, 10)).get(0));

        // Refreshing starts again at page 1.
        list.startRefresh();
        // The refresh replaces the rows instead of appending, so the count drops from 20 back to
        // 10.
        waitUntil(() -> rows(list) == 10);
        assertEquals("1", server.lastParams("message/discoveryAnnouncement").get("pageNo"));

        // Row 0 (shareButton 0) opens the plain page, row 1 (shareButton 1) the page with share.
        int h = list.getHeaderViewsCount();
        // performItemClick takes the position in the outer adapter, so the header count h is added
        // to the row index.
        list.performItemClick(row(list, 0), h, 0);
        Intent plain = nextStarted(main);
        assertEquals(WebPowerfulFragment.class, plain.getSerializableExtra("_CLASS"));
        assertTrue(plain.getStringExtra("_DATA").endsWith("/pages/notice.html"));
        assertFalse(plain.getBooleanExtra("_IS_ACTIVITIES", false));
        list.performItemClick(row(list, 1), h + 1, 0);
        assertTrue(nextStarted(main).getBooleanExtra("_IS_ACTIVITIES", false));

        // The two honour-list links.
        main.findViewById(R.id.ll_investment).performClick();
        assertEquals("https://app.example/build/html/honorList/investment_list.html", nextStarted(main).getStringExtra("_DATA"));
        main.findViewById(R.id.ll_income).performClick();
        assertEquals("https://app.example/build/html/honorList/income_list.html", nextStarted(main).getStringExtra("_DATA"));

        // An empty first page shows the empty_message image as a header instead of rows.
        answer("message/discoveryAnnouncement", "[]");
        list.startRefresh();
        // An empty page clears the rows and adds one header, the image, so the header count grows
        // from h to h + 1.
        waitUntil(() -> rows(list) == 0 && list.getHeaderViewsCount() == h + 1);
        ImageView empty = (ImageView) ((HeaderViewListAdapter) list.getAdapter()).getView(h, null, list);
        // Robolectric records which drawable resource an image was created from, and that
        // identifies the empty_message picture.
        assertEquals(R.drawable.empty_message, shadowOf(empty.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recreatedOnFindTab_keepsOneFindFragmentShownAndSelected() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.main_find_layout).performClick();
        idle();
        // Recreating restores the fragments from saved state; switching away and back afterwards
        // must reuse the restored FindFragment.
        c.recreate();
        idle();
        MainActivity main = c.get();
        main.findViewById(R.id.main_recommend_layout).performClick();
        main.findViewById(R.id.main_find_layout).performClick();
        idle();
        assertTrue(main.findViewById(R.id.main_find_tv).isSelected());
        int finds = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                finds++;
                assertFalse(f.isHidden());
            }
        }
        // Exactly one FindFragment, and it is not hidden, after the recreate and the tab switches.
        assertEquals(1, finds);
    }
}

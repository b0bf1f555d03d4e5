/*
 * Checks the message centre reached from the Mine tab: its personal and system pages, the read dot
 * on each row and the unread count in the Mine header. Read state joins the server's isRead flag
 * with a local database table, which the @Before step empties so each test starts from the
 * server's flags alone. openCenter opens the centre and waits until both pages hold their first
 * rows. page, list, icon and tap then find a page by its adapter type and address rows after the
 * list's header views. mineUnreadAgain reads the header count again by switching to another tab
 * and back.
 */
package cn.branolix.wallet.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.PersonalMessageAdapter;
import cn.branolix.wallet.bean.PersonMessage;
import cn.branolix.wallet.model.MessageCenterDBManager;
import cn.branolix.wallet.model.StoneDBHelper;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class MessageFragmentTest extends AppTestBase {

    /**
     * OPEN is the dot of an unread row and CLOSED the dot of a read one.
     */
    private static final int OPEN = R.drawable.find_message_status_open;
    private static final int CLOSED = R.drawable.find_message_status_close;

    /** The local read store is one database for the whole run; each test starts it empty. */
    @Before
    public void emptyReadStore() {
        // Deleting with a null where-clause removes every row of the table.
        StoneDBHelper.getInstance().getWritableDatabase().delete(MessageCenterDBManager.getTableName(), null, null);
    }

    /**
     * mineTab sets main and openCenter sets center, so those two run before the other helpers.
     */
    private MainActivity main;
    private FragmentActivity center;

    /** Logged in, on the Mine tab, waits for its unread number. */
    private TextView mineTab() throws Exception {
        login();
        main = mainOnTab(R.id.main_mine_layout);
        final TextView amount = (TextView) main.findViewById(R.id.tv_news_aoumnt);
        // The count label stays empty until the unread count has loaded.
        waitUntil(() -> amount.getText().length() > 0);
        return amount;
    }

    /** Back to the Mine tab from another tab, which refreshes its header. */
    private String mineUnreadAgain() throws Exception {
        final TextView amount = (TextView) main.findViewById(R.id.tv_news_aoumnt);
        final String before = amount.getText().toString();
        main.findViewById(R.id.main_recommend_layout).performClick();
        idle();
        main.findViewById(R.id.main_mine_layout).performClick();
        // The wait needs the text to change, so it only ends when the count differs from before.
        waitUntil(() -> !amount.getText().toString().equals(before));
        return amount.getText().toString();
    }

    private void openCenter() throws Exception {
        main.findViewById(R.id.tv_mine_news).performClick();
        Intent next = nextStarted(main);
        assertEquals(MessageFragment.class, next.getSerializableExtra("_CLASS"));
        center = open(next);
        // The count read through ListView includes any header and footer rows, so more than 10
        // means the first ten items have arrived on both pages.
        waitUntil(() -> list(0).getAdapter().getCount() > 10 && list(1).getAdapter().getCount() > 10);
    }

    /** Page 0 (personal) or 1 (system). */
    private StoneListFragment<?> page(int index) {
        Fragment message = center.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment f : message.getChildFragmentManager().getFragments()) {
            StoneListFragment<?> p = (StoneListFragment<?>) f;
            // The personal page uses PersonalMessageAdapter. Comparing the two booleans picks that
            // page for index 0 and the other page for index 1.
            if ((p.mAdapter instanceof PersonalMessageAdapter) == (index == 0)) {
                return p;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private ListView list(int page) {
        return page(page).getListView();
    }

    private int icon(int page, int row) {
        ListView l = list(page);
        // getChildAt counts visible child views with headers first, so the row is shifted by the
        // header count. This holds while the list is scrolled to the top.
        ImageView dot = (ImageView) l.getChildAt(l.getHeaderViewsCount() + row).findViewById(R.id.iv_red_point);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    private void tap(int page, int row) {
        ListView l = list(page);
        int pos = l.getHeaderViewsCount() + row;
        // The same pos is passed as position and as id.
        l.performItemClick(l.getChildAt(pos), pos, pos);
        idle();
    }

    private void reopenCenter() throws Exception {
        // finish then idle, so the old centre is gone before a new one opens and reads the local
        // table again.
        center.finish();
        idle();
        openCenter();
    }

    @Test
    public void opensFromMine_listsBothKindsWithReadState() throws Exception {
        assertEquals("3条未读", mineTab().getText().toString());
        openCenter();

        // Each page asks for ten messages at a time.
        assertEquals("10", server.lastParams("message/center").get("limit"));
        for (int page = 0; page < 2; page++) {
            // the stand-in's first page: ids 1100.., even ones unread
            assertEquals(OPEN, icon(page, 0));
            assertEquals(CLOSED, icon(page, 1));
            assertEquals(OPEN, icon(page, 2));
            // read on the server with no row on the phone: the server's flag stays
            assertEquals(1, ((PersonMessage) list(page).getItemAtPosition(list(page).getHeaderViewsCount() + 1)).isRead);
        }
        // personal rows hide the title, system rows show it (the time between depends on the zone)
        List<String> personal = texts(list(0).getChildAt(list(0).getHeaderViewsCount()));
        List<String> system = texts(list(1).getChildAt(list(1).getHeaderViewsCount()));
        assertEquals(2, personal.size());
        assertEquals("转入资金已开始计息", personal.get(1));
        assertEquals("到账通知", system.get(0));
        assertEquals("转入资金已开始计息...", system.get(2));

        // the next page follows at the end of the list
        final int rows = list(1).getAdapter().getCount();
        // startLoadMore asks for the next page. The count grows by exactly ten, and the request
        // carries pageNo 2 and the system type.
        page(1).getListView().startLoadMore();
        waitUntil(() -> list(1).getAdapter().getCount() == rows + 10);
        assertEquals("2", server.lastParams("message/center").get("pageNo"));
        assertEquals("system", server.lastParams("message/center").get("messageType"));
    }

    @Test
    public void messageWithEmptyContents_showsPlaceholder() throws Exception {
        // One message whose contents array is empty.
        answer("message/center", "[{\"id\":1100,\"title\":\"到账通知\",\"isRead\":0,\"addTime\":1714953600000,\"contents\":[]}]");
        mineTab();
        main.findViewById(R.id.tv_mine_news).performClick();
        center = open(nextStarted(main));
        // Waits for the row view as well as an adapter count of one, since texts reads the
        // laid-out row.
        waitUntil(() -> list(0).getChildCount() > list(0).getHeaderViewsCount() && page(0).mAdapter.getCount() == 1);
        assertEquals("暂无描述", texts(list(0).getChildAt(list(0).getHeaderViewsCount())).get(1));
    }

    @Test
    public void tapUnread_expandsAndMarksRead_keptOnReopen() throws Exception {
        mineTab();
        openCenter();

        // Tapping an unread personal row turns its dot to read, expands its full text and reports
        // it read with its id and type person.
        tap(0, 0);
        assertEquals(CLOSED, icon(0, 0));
        assertEquals("您转入活期钱包的资金已开始计息。", texts(list(0).getChildAt(list(0).getHeaderViewsCount())).get(1));
        waitUntil(() -> server.lastParams("message/center/read") != null);
        assertEquals("1100", server.lastParams("message/center/read").get("messageId"));
        assertEquals("person", server.lastParams("message/center/read").get("messageType"));
        // a system message is marked read on the phone only
        tap(1, 2);
        assertEquals(CLOSED, icon(1, 2));
        // The last read request is still the personal one, so the system tap sent nothing.
        assertEquals("person", server.lastParams("message/center/read").get("messageType"));

        reopenCenter();
        // After reopening, both tapped rows stay read from the local table, while the untapped
        // unread rows stay unread.
        assertEquals(CLOSED, icon(0, 0));
        assertEquals(CLOSED, icon(1, 2));
        assertEquals(OPEN, icon(0, 2));
        assertEquals(OPEN, icon(1, 0));
        // one system message read of 2 personal + 1 system unread
        assertEquals("2条未读", mineUnreadAgain());
    }

    @Test
    public void markAllRead_turnsPageRead_andMineCountFollows() throws Exception {
        // Reply to the mark-all request, carrying a top id and a count.
        answer("message/center/read", "{\"maxMessageId\":1109,\"messageCount\":1}");
        mineTab();
        openCenter();

        ((android.view.ViewGroup) center.findViewById(R.id.find_tabs)).getChildAt(1).performClick();
        idle();
        // The second tab holds the system page, and bar_right marks that page read.
        center.findViewById(R.id.bar_right).performClick();
        waitUntil(() -> icon(1, 0) == CLOSED);
        assertEquals(CLOSED, icon(1, 2));
        assertEquals(OPEN, icon(0, 2));
        // Mark-all sends messageId -1 with the page's type.
        assertEquals("-1", server.lastParams("message/center/read").get("messageId"));
        assertEquals("system", server.lastParams("message/center/read").get("messageType"));
        assertEquals("2条未读", mineUnreadAgain());

        // the stored top id keeps the page read although the server still says unread
        reopenCenter();
        assertEquals(CLOSED, icon(1, 2));
        assertEquals(OPEN, icon(0, 2));
    }
}

/*
 * Drives screens that open only through the Skip navigation helpers, each started from a
 * CommonActivity hosting the small Host fragment. A typical test calls a Skip method and polls
 * with shows until the top fragment displays the expected texts. It then clicks, types or swipes
 * on that view. Checks cover both what appears and the parameters the local server last received
 * for a path. Host keeps any bundle handed back to it, which lets the ticket chooser test read the
 * returned choice.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.CommentAdapter;
import cn.branolix.wallet.adapter.ProjectMoreAdapter;
import cn.branolix.wallet.adapter.SectionIndexerAdapter;
import cn.branolix.wallet.adapter.TabAdapter;
import cn.branolix.wallet.bean.InvestListBean;
import cn.branolix.wallet.bean.PersonalCoinBean;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.TicketDetailBean;
import cn.branolix.wallet.ui.fragment.ProjectDetailFragment;
import cn.branolix.wallet.ui.fragment.TicketListFragment;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.ui.fragment.TicketFragment;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.widget.MakeSureDialog;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;
import cn.branolix.wallet.ui.fragment.base.StonePagerFragment;
import cn.branolix.wallet.ui.fragment.personal.ManagerCardFragment;
import cn.branolix.wallet.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import java.util.List;

/** The screens that open only through Skip calls, each opened from a running screen. */
public class SkipScreensTest extends AppTestBase {
    /** A screen to call Skip from; it keeps the result handed back to it. */
    public static class Host extends BaseFragment {
        /**
         * Static so a test can read the handed-back bundle after the chooser screen has closed. It
         * is written only by onFragmentResult.
         */
        static Bundle result;

        @Override
        protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
            // A bare FrameLayout is enough, and it lets a test cast the root to ViewGroup and add
            // its own views, as the ViewPager test does.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void onFragmentResult(int resultCode, int requestCode, Bundle bundle) {
            result = bundle;
        }
    }

    private CommonActivity host() {
        // Every test that calls host() starts from Host, so popping back after a submit lands on
        // an instance of Host.
        return open(new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("_CLASS", Host.class));
    }

    /** Waits until the screen on top shows all the given texts. */
    private static View shows(final CommonActivity a, final String... want) throws Exception {
        // Each poll moves the clock forward 200 ms so delayed loads and animations can progress.
        // The top fragment is read afresh each time because a Skip call replaces it.
        try {
            waitUntil(() -> {
                advance(200);
                View v = a.getTopFragment().getView();
                return v != null && texts(v).containsAll(java.util.Arrays.asList(want));
            });
        } catch (AssertionError e) {
            // On timeout, the failure message lists every text in the decor view so it shows what
            // was actually on screen.
            throw new AssertionError("shown: " + texts(a.getWindow().getDecorView()));
        }
        return a.getTopFragment().getView();
    }

    @Test
    public void ticketWallet_opensAvailableTabFromServer() throws Exception {
        login();
        CommonActivity a = host();
        Skip.toTicketFragment(a, TicketFragment.class);
        // The tab titles come from the server's ticket reply, not from the Skip call.
        View v = shows(a, "我的券包", "新手加息券", "50元返现券");
        ViewGroup tabs = v.findViewById(R.id.find_tabs);
        // Clicking the third tab must send a ticket request with status "3".
        tabs.getChildAt(2).performClick();
        waitUntil(() -> { advance(200); return "3".equals(server.lastParams("account/ticket/status").get("status")); });
        // the indicator ends under the tab it moved to
        android.view.animation.Animation move = v.findViewById(R.id.iv_bottom).getAnimation();
        android.view.animation.Transformation end = new android.view.animation.Transformation();
        move.setStartTime(0);
        move.getTransformation(1000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        assertEquals(tabs.getChildAt(2).getLeft(), m[android.graphics.Matrix.MTRANS_X], 2);
    }

    @Test
    public void ticketWallet_failingTwiceAfterAnEmptyPage_showsOneFailureView() throws Exception {
        login();
        // An empty ticket list makes the first page empty, which brings up the image header waited
        // for below.
        answer("account/ticket/status", "[]");
        CommonActivity a = host();
        Skip.toTicketFragment(a, TicketFragment.class);
        shows(a, "我的券包");
        BaseFragment tickets = a.getTopFragment();
        // The child fragment list can be null until the tickets screen has added its pages.
        waitUntil(() -> tickets.getChildFragmentManager().getFragments() != null);
        final XListView list = ((StoneListFragment<?>) tickets.getChildFragmentManager().getFragments().get(0)).getListView();
        waitUntil(() -> headers(list).stream().anyMatch(h -> h instanceof ImageView));
        // From here on, the same path answers with a failure body.
        serve("account/ticket/status", "{\"success\":false,\"code\":3069,\"errorMsg\":\"x\"}");
        for (int i = 0; i < 2; i++) {
            // Clearing the toasts before each refresh makes the wait see a new toast from that
            // refresh, not the one left by the previous round.
            ShadowToast.reset();
            list.startRefresh();
            waitUntil(() -> ShadowToast.getLatestToast() != null);
        }
        // After two failed refreshes there must still be exactly one header holding the
        // loading-failed view.
        assertEquals(1, headers(list).stream().filter(h -> h.findViewById(R.id.base_content_loading_failed) != null).count());
    }

    /**
     * Header views occupy the first getHeaderViewsCount() positions of the list's wrapping
     * adapter. Asking the adapter for those positions returns the headers themselves.
     */
    private static List<View> headers(ListView list) {
        List<View> out = new ArrayList<View>();
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    @Test
    public void investDetail_showsRepaymentRows() throws Exception {
        login();
        CommonActivity a = host();
        InvestListBean bean = new InvestListBean();
        bean.id = 88;
        bean.termType = 1;
        bean.projectTitle = "稳盈宝3101期";
        Skip.toBuyDetail(a, bean);
        // The bean carries only id, term type and title, so the date, status and amount shown must
        // come from the detail reply.
        shows(a, "稳盈宝3101期", "2026-01-20", "回款中", "10070.83");
        assertEquals("88", server.lastParams("account/invest/detail").get("id"));
    }

    @Test
    public void pager_showsTabsAndPages() throws Exception {
        CommonActivity a = host();
        Bundle list = new Bundle();
        list.putSerializable("LIST_ADAPTER", ProjectMoreAdapter.class);
        StonePagerFragment.PagerTab tabs = new StonePagerFragment.PagerTab()
                .add(StoneListFragment.class, "已售罄", list)
                .add(Host.class, "其他", null);
        Skip.toPager(a, tabs, "项目", null, 3);
        // The last text comes from the first page, a StoneListFragment using ProjectMoreAdapter.
        View v = shows(a, "项目", "已售罄", "其他", "稳盈宝3101期");
        ViewGroup tabRow = v.findViewById(R.id.pager_tab_layout);
        // With only two tabs, child 2 of the tab row maps to page 1. So the row holds more
        // children than tabs, and the index must not be read as a tab index.
        tabRow.getChildAt(2).performClick();
        idle();
        assertEquals(1, ((ViewPager) v.findViewById(R.id.pager_pager)).getCurrentItem());
        assertTrue(tabRow.getChildAt(2).isSelected());

        // through a Parcel: the trimmed tabs come back and take a third one after them
        tabs.trim();
        // After writing, the parcel's position is at its end. setDataPosition(0) must come before
        // CREATOR reads it back.
        android.os.Parcel p = android.os.Parcel.obtain();
        tabs.writeToParcel(p, 0);
        p.setDataPosition(0);
        // The restored tabs must still accept add, and the new tab is shown after the two restored
        // ones.
        Skip.toPager(a, StonePagerFragment.PagerTab.CREATOR.createFromParcel(p).add(Host.class, "第三", null),
                "项目二", null, 3);
        shows(a, "项目二", "已售罄", "其他", "第三");
    }

    @Test
    public void fromMain_opensForResultInItsOwnTask_fromTheAppOpensAtAll() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains whatever MainActivity started during setup, so the checks below see only the two
        // Skip calls.
        while (nextStarted(main) != null) {
            // what the main screen opened by itself
        }
        Skip.toLoginActivity(main, false, true);
        Skip.toFragmentForResult(main, Host.class, "", null, 3);
        // The two requests carry code 3 from toFragmentForResult and 32768 from toLoginActivity.
        // Started from an activity, neither request may carry FLAG_ACTIVITY_NEW_TASK.
        for (int code : new int[] {3, 32768}) {
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(code, started.requestCode);
            assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started from the application context, the call still starts CommonActivity with Host
        // under "_CLASS".
        Skip.toFragmentForResult(RuntimeEnvironment.getApplication(), Host.class, "", null, 3);
        assertEquals(Host.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("_CLASS"));
    }

    @Test
    public void tabPager_pageStillMissing_showsAnEmptyPage() {
        BaseFragment top = host().getTopFragment();
        ViewPager pager = new ViewPager(top.getActivity());
        pager.setId(R.id.pager_pager);
        ((ViewGroup) top.getView()).addView(pager);
        // The adapter gets a list whose only entry is null. The check below expects one child
        // fragment after idle(), so a page is still created for the null entry.
        pager.setAdapter(new TabAdapter(top.getChildFragmentManager(), Arrays.asList((Fragment) null), top));
        idle();
        assertEquals(1, top.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void coinRecords_showRowsUnderMonthHeaders() throws Exception {
        login();
        CommonActivity a = host();
        Skip.toPersonalCoin(a);
        shows(a, "我的石头币", "每日签到", "兑换加息券", "首次投资奖励");
    }

    /**
     * GregorianCalendar months count from 0, so coin(2026, 0) is January 2026 and coin(2025, 11)
     * is December 2025. Day 15 keeps every row mid-month.
     */
    private static PersonalCoinBean coin(int year, int month) {
        PersonalCoinBean bean = new PersonalCoinBean();
        bean.addTime = new GregorianCalendar(year, month, 15).getTimeInMillis();
        return bean;
    }

    @Test
    public void coinRecords_fastScrollFindsEachMonthsFirstRow() {
        SectionIndexerAdapter<PersonalCoinBean> months = new SectionIndexerAdapter<>();
        months.addAll(Arrays.asList(coin(2026, 0), coin(2026, 0)));
        months.addAll(Arrays.asList(coin(2025, 11), coin(2025, 10)));
        // Section 0 is January 2026 at positions 0 to 1, section 1 is December 2025 at position 2,
        // and section 2 is November 2025 at position 3. Sections continue across the two addAll
        // calls.
        assertEquals(2, months.getPositionForSection(1));
        assertEquals(3, months.getPositionForSection(2));
        assertEquals(0, months.getSectionForPosition(1));
        assertEquals(1, months.getSectionForPosition(2));
    }

    @Test
    public void projectDetail_loadsById_opensLinks_calculates_andShowsAFailedAnswer() throws Exception {
        CommonActivity a = host();
        Skip.toProjectDetail(a, "稳盈宝3103期", 3103, 1);
        // The rate, term, progress, labels and repayment text all come from the detail reply for
        // id 3103.
        View v = shows(a, "稳盈宝3103期", "8.00", "投资期限 60天", "40%", "供应链融资", "核心企业回款", "立即购买",
                "一次性还本付息，到期自动打款到付款银行卡");
        assertEquals("3103", server.lastParams("products/detail").get("id"));

        v.findViewById(R.id.project_detail_calc1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        EditText money = d.findViewById(R.id.money);
        money.setText("10000");
        // 131.51 matches 10000 × 8.00% × 60 / 365 = 131.507, rounded to cents.
        assertEquals("131.51", text(d.findViewById(R.id.utility)));
        // Empty input raises a toast and leaves the last result shown, and so does a lone ".".
        money.setText("");
        assertEquals("请输入理财金额", ShadowToast.getTextOfLatestToast());
        assertEquals("131.51", text(d.findViewById(R.id.utility)));
        money.setText(".");
        assertEquals("131.51", text(d.findViewById(R.id.utility)));
        d.dismiss();

        v.findViewById(R.id.project_detail_direction).performClick();
        advance(200);
        assertEquals(WebPowerfulFragment.class, a.getTopFragment().getClass());
        // The opened web page's "_DATA" address is built from the project id 3103 and the type 1
        // passed to Skip.
        assertEquals("https://www.app.example/mobile/projectdescr/3103/1", a.getTopFragment().getArguments().getString("_DATA"));

        serve("products/detail", "{\"success\":false,\"code\":3001,\"errorMsg\":\"项目不存在\"}");
        Skip.toProjectDetail(a, "稳盈宝3199期", 3199, 1);
        // The failure toast shows the reply's errorMsg followed by its code in parentheses.
        waitUntil(() -> { advance(200); return "项目不存在(3001)".equals(ShadowToast.getTextOfLatestToast()); });
        assertEquals(View.VISIBLE, a.getTopFragment().getView().findViewById(R.id.base_content_loading_failed).getVisibility());

        // a project passed in keeps its minimum while it has not loaded
        ProjectBean bean = new ProjectBean();
        bean.id = 3199;
        bean.moneyMin = 1000;
        Bundle b = new Bundle();
        b.putSerializable("_SER_DATA", bean);
        // The bean goes in under "_SER_DATA". Only idle() runs before the check, so no polling
        // lets a load replace the value.
        Skip.toFragment(a, ProjectDetailFragment.class, "稳盈宝3199期", b);
        idle();
        assertEquals("起投金额 1000元", text(a.getTopFragment().getView().findViewById(R.id.project_detail_min_limit)));
    }

    @Test
    public void projectDetail_onSaleWithinADay_countsDownOnTheBuyButton() throws Exception {
        // startTime minus currentSystemTime is 3,600,000 ms, one hour, which puts the sale start
        // within a day.
        answer("products/detail", "{\"id\":3200,\"title\":\"稳盈宝3200期\",\"type\":1,\"status\":1,"
                + "\"startTime\":1767315600000,\"currentSystemTime\":1767312000000}");
        CommonActivity a = host();
        Skip.toProjectDetail(a, "稳盈宝3200期", 3200, 1);
        View v = shows(a, "稳盈宝3200期");
        View buy = v.findViewById(R.id.project_detail_right_now);
        // Each poll moves the clock 1000 ms until the buy button's text becomes the countdown.
        waitUntil(() -> { advance(1000); return text(buy).startsWith("开售倒计时"); });
        assertEquals(View.VISIBLE, buy.getVisibility());
    }

    @Test
    public void soldOutList_showsProjects_rowOpensItsProjectDetail() throws Exception {
        CommonActivity a = host();
        Bundle b = new Bundle();
        b.putInt("_TYPE", 4);
        Skip.toList(a, "已售罄", ProjectMoreAdapter.class, b);
        View v = shows(a, "已售罄", "稳盈宝3101期", "稳盈宝3102期", "已还款");
        ListView list = v.findViewById(R.id.xListView);
        // The clicked row opens its project detail, whose rate, term and sold-out status are
        // checked next.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shows(a, "稳盈宝3101期", "8.50", "投资期限 90天", "100%", "供应链融资", "已售罄");
    }

    @Test
    public void ticketChooser_sortsByAmount_andHandsBackTheChoice() throws Exception {
        login();
        CommonActivity a = host();
        TicketDetailBean big = new TicketDetailBean();
        big.id = 1;
        // "big" is created first but needs 5000, while "small" needs 1000. The order check below
        // shows the list is sorted by lower limit ascending.
        big.title = "满5000可用";
        big.type = 2;
        big.amountLowerLimit = 5000;
        big.status = 1;
        TicketDetailBean small = new TicketDetailBean();
        small.id = 2;
        small.title = "满1000可用";
        small.type = 2;
        small.amountLowerLimit = 1000;
        small.status = 1;
        Bundle b = new Bundle();
        b.putSerializable("_SER_DATA", new ArrayList<>(Arrays.asList(big, small)));
        b.putLong("_MONEY", 2000);
        Skip.toFragmentForResult(a, TicketListFragment.class, null, b, 5);
        View v = shows(a, "选择优惠券", "满5000可用", "满1000可用");
        List<String> t = texts(v);
        assertTrue(t.indexOf("满1000可用") < t.indexOf("满5000可用"));

        ListView list = v.findViewById(R.id.xListView);
        // Position 1 picks "small", so it is the first ticket row and the handed-back id is 2.
        list.performItemClick(list.getChildAt(1), 1, 0);
        v.findViewById(R.id.tv_ok).performClick();
        // Gives the result time to reach Host.onFragmentResult, which stores it under
        // "ticketBean".
        advance(500);
        assertEquals(2, ((TicketDetailBean) Host.result.getSerializable("ticketBean")).id);
    }

    @Test
    public void bankBranch_provinceAndCityFromCityTable_checksThenSubmits() throws Exception {
        login();
        CommonActivity a = host();
        Skip.toModifyBank(a, "6225880112345678");
        View v = shows(a, "完善银行卡信息");
        // Tapping the city field opens a list dialog. The province is picked first and the city
        // second, and the field shows both joined.
        v.findViewById(R.id.modify_bank_info_city).performClick();
        pick("广东省");
        pick("深圳市");
        assertEquals("广东省深圳市", text(v.findViewById(R.id.modify_bank_info_city)));

        v.findViewById(R.id.modify_bank_info_submit).performClick();
        // Submitting without a branch name only raises a toast.
        assertEquals("请输入支行", ShadowToast.getTextOfLatestToast());
        ((TextView) v.findViewById(R.id.modify_bank_info_zhihang)).setText("深圳分行营业部");
        v.findViewById(R.id.modify_bank_info_submit).performClick();
        // A successful submit pops back to Host. The branch request carries an areaId and the
        // typed branch name.
        waitUntil(() -> { advance(200); return a.getTopFragment() instanceof Host; });
        assertEquals("4402", server.lastParams("account/bankCard/branch").get("areaId"));
        assertEquals("深圳分行营业部", server.lastParams("account/bankCard/branch").get("branchName"));
    }

    /** Picks the row with the given text in the list dialog on top. */
    private static void pick(String text) {
        // Runs pending work first so the dialog opened by the previous tap or pick exists.
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by String.valueOf of the adapter item, so an item's toString must
            // equal the name passed in.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A null view is enough for performItemClick. The idle() after it lets the next
                // dialog open before the following pick.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // Fails when the dialog has no row with that text.
        throw new AssertionError("no " + text);
    }

    @Test
    public void cards_listBoundCards_unbindBySwipingRow() throws Exception {
        login();
        CommonActivity a = host();
        Skip.toFragment(a, ManagerCardFragment.class, null, null);
        View v = shows(a, "银行卡管理", "招商银行", "工商银行", "解绑");
        ListView list = v.findViewById(R.id.xListView);
        View row = list.getChildAt(1), front = row.findViewById(R.id.swipelist_frontview);
        // w is the delete button's width, y is the row's vertical middle, and x is the middle of
        // the delete area at the list's right edge.
        int w = row.findViewById(R.id.delete).getWidth(), y = row.getTop() + row.getHeight() / 2, x = list.getWidth() - w / 2;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Drags left in 10-pixel steps up to twice the button's width.
        for (int dx = 10; dx <= 2 * w; dx += 10) {
            touch(list, MotionEvent.ACTION_MOVE, x - dx, y);
        }
        touch(list, MotionEvent.ACTION_UP, x - 2 * w, y);
        // Although the drag covered 2w, the front view must stop at exactly -w, showing only the
        // delete button.
        assertEquals(-w, front.getTranslationX(), 0);
        // The list reloaded after the release holds only the second card.
        answer("account/bankCard", "[{\"id\":502,\"bankCode\":\"icbc\",\"bankName\":\"工商银行\"}]");
        // With the row open, a tap at the same point lands on the delete button.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        waitUntil(() -> { advance(200); return server.lastParams("account/bankCard/release") != null; });
        // The released id is that of the swiped first card.
        assertEquals("501", server.lastParams("account/bankCard/release").get("bankCardId"));
        waitUntil(() -> { advance(200); return !texts(list).contains("招商银行") && texts(list).contains("工商银行"); });
        // The row now at position 1 must show its front view unshifted.
        assertEquals(0, list.getChildAt(1).findViewById(R.id.swipelist_frontview).getTranslationX(), 0);
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time 0 and the current uptime as event time. The event is recycled after dispatch
        // to return it to the pool.
        MotionEvent e = MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void comments_listForMessage_sendOne() throws Exception {
        login();
        CommonActivity a = host();
        Bundle b = new Bundle();
        // The "_ID" value is sent as messageId both when listing and when sending.
        b.putLong("_ID", 9);
        Skip.toList(a, "评论", CommentAdapter.class, b);
        View v = shows(a, "评论", "活动很给力", "已参与，收益到账了");
        assertEquals("9", server.lastParams("message/comment").get("messageId"));
        v.findViewById(R.id.comment_comment).performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.comment_send).performClick();
        // Sending empty content only raises a toast and keeps the dialog open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) d.findViewById(R.id.comment_content)).setText("支持");
        d.findViewById(R.id.comment_send).performClick();
        // The dialog closes once the send completes.
        waitUntil(() -> { advance(200); return !d.isShowing(); });
        assertEquals("支持", server.lastParams("message/comment/send").get("content"));
        assertEquals("9", server.lastParams("message/comment/send").get("messageId"));
    }

    @Test
    public void payConfirm_asksForValidateCodeWithReservedMobile() throws Exception {
        // The recharge reply carries a recharge number, and the later validate-code request must
        // send it back.
        answer("trade/wallet/recharge", "{\"payWay\":4,\"rechargeNo\":\"RC9\",\"errorCode\":\"600999\",\"showBox\":1}");
        login();
        cn.branolix.wallet.constant.UserSession.setMobile("13800138000");
        CommonActivity a = host();
        Skip.toFragment(a, WalletInOutFragment.class, null, null);
        View v = shows(a, "招商银行");
        ((TextView) v.findViewById(R.id.wallet_money)).setText("100");
        v.findViewById(R.id.wallet_submit).performClick();
        // Submitting 100 with this reply brings up a MakeSureDialog asking for the mobile number.
        Dialog d = waitForDialog(MakeSureDialog.class);
        ((TextView) d.findViewById(R.id.dialog_eTmobile)).setText("13800138000");
        d.findViewById(R.id.dialog_retry).performClick();
        // The retry button turns disabled once the validate-code request has gone out.
        waitUntil(() -> { advance(200); return !d.findViewById(R.id.dialog_retry).isEnabled(); });
        assertEquals("RC9", server.lastParams("trade/wallet/recharge/validateCode").get("rechargeNo"));
        assertEquals("13800138000", server.lastParams("trade/wallet/recharge/validateCode").get("mobile"));
    }
}

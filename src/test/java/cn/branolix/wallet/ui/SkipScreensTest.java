package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.CommentAdapter;
import cn.branolix.wallet.adapter.ProjectMoreAdapter;
import cn.branolix.wallet.bean.InvestListBean;
import cn.branolix.wallet.ui.fragment.TicketFragment;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;
import cn.branolix.wallet.ui.fragment.base.StonePagerFragment;
import cn.branolix.wallet.ui.fragment.personal.ManagerCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The screens that open only through Skip calls, each opened from a running screen. */
public class SkipScreensTest extends AppTestBase {

    /** A screen to call Skip from; it keeps the result handed back to it. */
    public static class Host extends BaseFragment {
        static Bundle result;

        @Override
        protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        protected void onFragmentResult(int resultCode, int requestCode, Bundle bundle) {
            result = bundle;
        }
    }

    private CommonActivity host() {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("_CLASS", Host.class);
        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** Waits until the screen on top shows all the given texts. */
    private static View shows(final CommonActivity a, final String... want) throws Exception {
        try {
            waitUntil(() -> {
                advance(200);
                View v = a.getTopFragment().getView();
                return v != null && texts(v).containsAll(java.util.Arrays.asList(want));
            });
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + texts(a.getWindow().getDecorView()));
        }
        return a.getTopFragment().getView();
    }

    @Test
    public void ticketWallet_opensAvailableTabFromServer() throws Exception {
        login();
        CommonActivity a = host();
        Skip.toTicketFragment(a, TicketFragment.class);
        View v = shows(a, "我的券包", "新手加息券", "50元返现券");
        ((ViewGroup) v.findViewById(R.id.find_tabs)).getChildAt(2).performClick();
        waitUntil(() -> { advance(200); return "3".equals(server.lastParams("account/ticket/status").get("status")); });
    }

    @Test
    public void soldOutList_showsProjectsFromServer() throws Exception {
        CommonActivity a = host();
        Bundle b = new Bundle();
        b.putInt("_TYPE", 4);
        Skip.toList(a, "已售罄", ProjectMoreAdapter.class, b);
        shows(a, "已售罄", "稳盈宝3101期", "稳盈宝3102期", "已还款");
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
        View v = shows(a, "项目", "已售罄", "其他", "稳盈宝3101期");
        ViewGroup tabRow = v.findViewById(R.id.pager_tab_layout);
        tabRow.getChildAt(2).performClick();
        idle();
        assertEquals(1, ((android.support.v4.view.ViewPager) v.findViewById(R.id.pager_pager)).getCurrentItem());
        assertTrue(tabRow.getChildAt(2).isSelected());
    }

    @Test
    public void coinRecords_showRowsUnderMonthHeaders() throws Exception {
        login();
        CommonActivity a = host();
        Skip.toPersonalCoin(a);
        shows(a, "我的石头币", "每日签到", "兑换加息券", "首次投资奖励");
    }

    @Test
    public void cards_listBoundCards() throws Exception {
        login();
        CommonActivity a = host();
        Skip.toFragment(a, ManagerCardFragment.class, null, null);
        shows(a, "银行卡管理", "招商银行", "工商银行");
    }

    @Test
    public void comments_listForMessage() throws Exception {
        CommonActivity a = host();
        Bundle b = new Bundle();
        b.putLong("_ID", 9);
        Skip.toList(a, "评论", CommentAdapter.class, b);
        shows(a, "评论", "活动很给力", "已参与，收益到账了");
        assertEquals("9", server.lastParams("message/comment").get("messageId"));
    }
}

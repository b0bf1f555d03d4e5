/*
 * Hosts a paged list whose adapter type arrives as a Class in the arguments. onInitData creates
 * the adapter by reflection and gives it the fragment arguments. onInitView then wires the
 * XListView, adds the header and footer views the adapter supplies, sets the adapter and calls
 * startLoadMore. Refresh sets the page to 1, load-more takes the page from the adapter, and both
 * call getData; onGetData passes pageIndex to the adapter. The statistics name comes from a
 * MobClickName annotation on the adapter class, and destroy is forwarded to the adapter.
 */
package cn.branolix.wallet.ui.fragment.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.AbandonTicketAdapter;
import cn.branolix.wallet.adapter.AbstractMessageAdapter;
import cn.branolix.wallet.adapter.ActivityMessageAdapter;
import cn.branolix.wallet.adapter.AlreadyUsedTicketAdapter;
import cn.branolix.wallet.adapter.AvailableTicketAdapter;
import cn.branolix.wallet.adapter.IAdapter;
import cn.branolix.wallet.adapter.IncomeDetailsAdapter;
import cn.branolix.wallet.adapter.PersonalMessageAdapter;
import cn.branolix.wallet.adapter.ProjectMoreAdapter;
import cn.branolix.wallet.adapter.SystemMessageAdapter;
import cn.branolix.wallet.adapter.TransferredToAdapter;
import cn.branolix.wallet.adapter.TurnOutAdapter;
import cn.branolix.wallet.adapter.UserBuyListAdapter;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.extra.MobClickName;
import cn.branolix.wallet.view.XListView;

import java.util.List;

/**
 * T must be a BaseAdapter so the list can display it, and an IAdapter for paging, header/footer
 * and lifecycle hooks.
 */
public class StoneListFragment<T extends BaseAdapter & IAdapter> extends BaseActionbarFragment {

    private Class<T> adapterClass;

    /**
     * Every later lifecycle method dereferences this field without a null check, so the adapter
     * class needs an accessible no-argument constructor.
     */
    public T mAdapter;

    private XListView mListView;

    private String mTitle;

    /**
     * Starts at 0; refresh sets it to 1 and load-more copies it from the adapter.
     */
    private int pageIndex;

    private ViewGroup vFooter;

    private ViewGroup vHeader;

    @Override
    @SuppressWarnings("unchecked")
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        adapterClass = (Class<T>) bundle.getSerializable("LIST_ADAPTER");
        mTitle = bundle.getString("_TITLE");
        try {
            mAdapter = adapterClass.newInstance();
            // The adapter receives getArguments(), the fragment's own arguments.
            mAdapter.setArguments(getArguments());
        } catch (Exception e) {
            Log.e("StoneListFragment", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitle() {
        return mTitle;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    protected void onInitView(View view) {
        // The action bar stays visible only for the adapter classes listed in viewNeedActionbar.
        if (!viewNeedActionbar()) {
            hideActionBar();
        }
        vHeader = (ViewGroup) findViewById(R.id.list_header_layout);
        vFooter = (ViewGroup) findViewById(R.id.list_footer_layout);
        mListView = (XListView) findViewById(R.id.xListView);
        // The adapter alone decides whether pull-to-load and pull-to-refresh are enabled.
        mListView.setPullLoadEnable(mAdapter.pullLoadEnable());
        mListView.setPullRefreshEnable(mAdapter.pullRefreshEnable());
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时统计
                if (adapterClass == AbstractMessageAdapter.class || adapterClass == ActivityMessageAdapter.class ||
                        adapterClass == AbandonTicketAdapter.class || adapterClass == AvailableTicketAdapter.class ||
                        adapterClass == AlreadyUsedTicketAdapter.class || adapterClass == UserBuyListAdapter.class ||
                        adapterClass == TransferredToAdapter.class || adapterClass == IncomeDetailsAdapter.class ||
                        adapterClass == TurnOutAdapter.class || adapterClass == PersonalMessageAdapter.class ||
                        adapterClass == SystemMessageAdapter.class) {
                    // The event is sent only when adapterClass is exactly one of the listed
                    // classes; identity comparison means subclasses are not counted.
                    StatisticBean.onEvent("28", "3");
                }
                // Refresh always restarts from the first page.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                //滚动到底部时点击加载更多时统计
                if (adapterClass == AbstractMessageAdapter.class || adapterClass == ActivityMessageAdapter.class ||
                        adapterClass == AbandonTicketAdapter.class || adapterClass == AvailableTicketAdapter.class ||
                        adapterClass == AlreadyUsedTicketAdapter.class || adapterClass == UserBuyListAdapter.class ||
                        adapterClass == TransferredToAdapter.class || adapterClass == IncomeDetailsAdapter.class ||
                        adapterClass == TurnOutAdapter.class || adapterClass == PersonalMessageAdapter.class ||
                        adapterClass == SystemMessageAdapter.class) {
                    StatisticBean.onEvent("28", "4");
                }
                // The next page number is owned by the adapter, so the adapter must advance it as
                // pages arrive.
                pageIndex = mAdapter.getPageIndex();
                getData();
            }
        });
        // The list is handed to the adapter before any header or footer is requested.
        mAdapter.setXListView(mListView);
        // Fixed headers go into the separate vHeader layout, while getHeader views are added to
        // the list itself; a null or empty list adds nothing.
        List<View> views = mAdapter.getFixedHeader(vHeader);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                vHeader.addView(v);
            }
        }
        views = mAdapter.getHeader(mListView);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                mListView.addHeaderView(v);
            }
        }
        views = mAdapter.getFixedFooter(vFooter);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                vFooter.addView(v);
            }
        }
        views = mAdapter.getFooter(mListView);
        if (views != null && !views.isEmpty()) {
            for (View v : views) {
                mListView.addFooterView(v);
            }
        }
        // Header and footer views are added before setAdapter, which older ListView versions
        // require for addHeaderView.
        mListView.setAdapter(mAdapter);
        mListView.startLoadMore();
    }

    @Override
    protected void onGetData() {
        super.onGetData();
        // Asks the adapter for whatever page the last refresh or load-more chose.
        mAdapter.getData(pageIndex);
    }

    @Override
    protected String getMobclickName() {
        // Requires the adapter class to carry a MobClickName annotation; its value is the
        // statistics page name.
        return adapterClass.getAnnotation(MobClickName.class).value();
    }

    public XListView getListView() {
        return mListView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is destroyed after the base class finishes its own destroy.
        mAdapter.destroy();
    }

    /**
     * True only when the adapter's exact runtime class equals a listed class; subclasses do not
     * match.
     */
    private boolean viewNeedActionbar() {
        boolean bNeed = false;
        Class<?>[] classes = {ProjectMoreAdapter.class, UserBuyListAdapter.class, ProjectMoreAdapter.class};

        for (Class<?> cls : classes) {
            if (cls.equals(mAdapter.getClass())) {
                bNeed = true;
                break;
            }
        }
        return bNeed;
    }
}

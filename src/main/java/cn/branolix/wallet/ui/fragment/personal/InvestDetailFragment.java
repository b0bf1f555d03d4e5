/*
 * Shows the detail of one investment. onInitData builds a provisional InvestDetailBean from the
 * list item, or from a bean carrying only the id, so the title and list can appear at once.
 * onGetData then fetches the full detail by mId and replaces the adapter data with it.
 */
package cn.branolix.wallet.ui.fragment.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.InvestDetailAdapter;
import cn.branolix.wallet.bean.InvestDetailBean;
import cn.branolix.wallet.bean.InvestListBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.view.XListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 直投详情：回款卡（或钱包）作为吸顶头，下面是各期回款。参数 _SER_DATA 为 InvestListBean，
 * 或只给 _ID。
 */
public class InvestDetailFragment extends BaseActionbarFragment {
    private InvestDetailBean mDetail;
    private long mId;
    private InvestDetailAdapter mAdapter;
    private Async<InvestDetailBean> mInvestDetailTask;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        InvestListBean bean = (InvestListBean) bundle.getSerializable("_SER_DATA");
        // Without _SER_DATA only the id is known. A missing _ID reads as 0.
        if (bean == null) {
            bean = new InvestListBean();
            bean.id = bundle.getLong("_ID");
        }
        mId = bean.id;
        mDetail = bean.toProjectInvestBean();
        // The task is created here because onGetData uses it.
        mInvestDetailTask = new Async<>(mContext);
    }

    @Override
    protected String getTitle() {
        // This reads mDetail, so onInitData must run before the title is asked for.
        return TextUtils.isEmpty(mDetail.projectTitle) ? "直投详情" : mDetail.projectTitle;
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invest_detail, container, false);
    }

    @Override
    protected void onInitView(View view) {
        StickyListHeadersListView vList = (StickyListHeadersListView) findViewById(R.id.vStickyListHeadersListView);
        XListView xListView = vList.getXListView();
        // Both pull actions are off because the detail is fetched once and has no further pages.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        mAdapter = new InvestDetailAdapter(mContext);
        mAdapter.setData(mDetail);
        vList.setAdapter(mAdapter);
    }

    /**
     * 回款计划由服务器给出；列表先以投资记录里的回款卡显示。
     */
    @Override
    protected void onGetData() {
        Task.getInvestDetail(mInvestDetailTask, mId, new Async.TaskBack<InvestDetailBean>() {
            @Override
            public void onSuccess(InvestDetailBean result) {
                // Only onSuccess updates the adapter, so the provisional data stays in place until
                // an answer arrives.
                mAdapter.setData(result);
            }
        });
    }
}

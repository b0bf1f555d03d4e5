/*
 * Shows the discover tab: a pull-to-refresh list backed by FindAdapter, plus two rows that open
 * ranking web pages. A refresh reloads page 1, and load-more asks for the adapter's own page
 * index, so the adapter holds the paging state. onGetData also loads page 1, creates a popup task
 * and passes it with the value 2 to ActivityPopupHelper. The title is set directly on the action
 * bar rather than through getTitle.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.branolix.wallet.ActivityPopupHelper;
import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.FindAdapter;
import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.view.XListView;

/**
 * 描述: 发现
 */

public class FindFragment extends BaseActionbarFragment implements View.OnClickListener{

    private XListView mXListView;
    private LinearLayout llincome;
    private LinearLayout llinvestment;

    private FindAdapter adapter;
    private Async<ActivityPopupDetail> mActivityPopupTask;

    @Override
    protected void onInitActionBar() {
        // The title is set here because getTitle returns null for this fragment.
        super.onInitActionBar();
        setLeftVisibility(false);
        setRightVisibility(false);
        setTitle("发现");
    }

    @Override
    protected String getTitle() {
         return null;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find, container, false);
    }

    @Override
    protected void onInitView(View view) {
        llinvestment = (LinearLayout) view.findViewById(R.id.ll_investment);
        llincome = (LinearLayout) view.findViewById(R.id.ll_income);
        llincome.setOnClickListener(this);
        llinvestment.setOnClickListener(this);
        mXListView = (XListView) view.findViewById(R.id.xListView);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // These callbacks read adapter, which is only assigned below. It is set before
        // startRefresh at the end of this method.
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                adapter.getData(1);
            }

            @Override
            public void onLoadMore() {
                adapter.getData(adapter.getPageIndex());
            }
        });
        adapter = new FindAdapter();
        adapter.setArguments(getArguments());
        mXListView.setAdapter(adapter);
        mXListView.startRefresh();

    }

    @Override
    protected void onGetData() {
       adapter.getData(1);
        // A new task is created on every onGetData call and handed to the popup helper.
        mActivityPopupTask = new Async<>(mContext);
        ActivityPopupHelper.ShowOnFragment(mContext,2,mActivityPopupTask);

    }

    @Override
    public void onClick(View v) {
        // Both rows open their page with the same final flag, true. Any other id does nothing.
        switch (v.getId()){
            case R.id.ll_investment:
                Skip.toWeb(mContext,"https://app.example/build/html/honorList/investment_list.html",true);
                break;
            case R.id.ll_income:
                Skip.toWeb(mContext,"https://app.example/build/html/honorList/income_list.html", true);
                break;
        }
    }
}

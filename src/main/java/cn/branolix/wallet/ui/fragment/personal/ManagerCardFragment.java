/*
 * Lists the bound bank cards through BankAdapter, which loads the cards itself and is given this
 * fragment. Pull-to-refresh calls getData, while onGetData hides the empty view and asks the
 * adapter for page 1. loadEmpty clears the list and shows the empty view when no card is bound.
 */
package cn.branolix.wallet.ui.fragment.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.BankAdapter;
import cn.branolix.wallet.view.XListView;

/**
 * 银行卡管理：已绑定的银行卡，左滑解绑。
 */
public class ManagerCardFragment extends BaseActionbarFragment {
    private XListView vListView;
    private View vEmpty;
    private BankAdapter mAdapter;

    @Override
    protected String getTitle() {
        return "银行卡管理";
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_card, container, false);
    }

    @Override
    protected void onInitView(View view) {
        vListView = (XListView) findViewById(R.id.xListView);
        vEmpty = findViewById(R.id.manager_card_empty);
        mAdapter = new BankAdapter();
        // The adapter is handed this screen so it can reach it.
        mAdapter.setFragment(this);
        mAdapter.setEnableSwipe(true);
        // All cards come in one answer, so there is no next page to load.
        vListView.setPullLoadEnable(false);
        vListView.setPullRefreshEnable(true);
        vListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        vListView.setAdapter(mAdapter);
    }

    @Override
    protected void onGetData() {
        // The empty view is hidden before each load; only loadEmpty shows it again.
        vEmpty.setVisibility(View.GONE);
        // Page 1 is always requested because all cards arrive in one answer.
        mAdapter.getData(1);
    }

    /**
     * No card is bound (code 21016).
     */
    public void loadEmpty() {
        // The list is cleared first so old cards do not stay visible behind the empty view.
        mAdapter.clear();
        vEmpty.setVisibility(View.VISIBLE);
    }
}

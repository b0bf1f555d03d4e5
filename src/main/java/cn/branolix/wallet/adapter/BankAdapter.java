/*
 * Lists the user's bound bank cards by sending Task.queryBindBankCard through the shared base
 * listener, so results reach finishLoadData. Every row can slide open a delete action labelled
 * "解绑". That action sends a release request, and when it succeeds the list refresh restarts so the
 * cards are queried again. setFragment must be called before a load can fail with RC_21016,
 * because that code is routed to the fragment.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.BankResultBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ResultCode;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.ui.fragment.personal.ManagerCardFragment;

import java.util.List;

public class BankAdapter extends BaseInjectAdapter<BankResultBean.BankBean> {

    private Async<List<BankResultBean.BankBean>> mQueryBindBankCardTask;
    private Async<BankResultBean> mReleaseBindBankCardTask;

    private ManagerCardFragment fragment;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_personal_bank_item;
    }

    @Override
    protected void onGetData(int pageIndex) {
        if (mQueryBindBankCardTask == null) {
            // The task is created once on the first load and reused for every later page and
            // refresh.
            mQueryBindBankCardTask = new Async<>(xListView.getContext(), true);
        }
        Task.queryBindBankCard(mQueryBindBankCardTask, listener);
    }

    @Override
    protected void onFailed(int code, String msg) {
        // RC_21016 is treated as "no cards" and shows the fragment's empty state; other codes fall
        // back to the base failure handling.
        if(code == ResultCode.RC_21016 ){
            fragment.loadEmpty();
        } else {
            super.onFailed(code, msg);
        }
    }

    @Override
    public void onDeleteItem(int position) {
        // The base implementation only logs, so the row stays visible until the refresh after a
        // successful release replaces the list.
        super.onDeleteItem(position);
        if (mReleaseBindBankCardTask == null) {
            mReleaseBindBankCardTask = new Async<>(xListView.getContext(), true);
        }
        Task.releaseBindBankCard(mReleaseBindBankCardTask, getItem(position).id, new Async.TaskBack<BankResultBean>() {
            @Override
            public void onSuccess(BankResultBean result) {
                // 解绑后重新查询已绑定的卡
                xListView.startRefresh();
            }
        });
    }

    @Override
    public boolean isItemEnableSlide(int position) {
        // Every row allows sliding, but the delete area is only shown when swipe has been enabled
        // through setEnableSwipe.
        return true;
    }

    @Override
    protected CharSequence getDeleteText(int position) {
        return "解绑";
    }

    public void setFragment(ManagerCardFragment managerCardFragment) {
        fragment = managerCardFragment;
    }
}

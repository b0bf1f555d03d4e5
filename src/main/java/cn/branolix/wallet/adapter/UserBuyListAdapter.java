/*
 * Shows wallet purchase records in one of two modes chosen at construction. In home-page mode it
 * fetches platform records in pages of 15, keeps at most the first three, marks them white, loads
 * them and passes the full result to the registered callback; pulling is disabled. Otherwise it
 * fetches the user's records in pages of 15 and stripes them by index and page parity. A single
 * fixed header layout sits above the list.
 */
package cn.branolix.wallet.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.PlatWalletRecord;
import cn.branolix.wallet.bean.PlatformWalletRecords;
import cn.branolix.wallet.databinding.FragmentUserBuyListItemBinding;
import cn.branolix.wallet.extra.MobClickName;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用户购买记录
 */
@MobClickName("用户购买记录")
public class UserBuyListAdapter extends StoneBaseBindingAdapter<PlatWalletRecord, FragmentUserBuyListItemBinding> {
    /**
     * Reused across home-page loads and cleared on each success.
     */
    private List<PlatWalletRecord> list = new ArrayList<>();
    private Async<PlatformWalletRecords> mMoreProjectTask, showmMoreProjectTask;
    private Async<List<PlatWalletRecord>> mWalletRecordTask;
    private boolean isHomePage;//表示页面在首页展示
    private WalletRecordCallBack walletRecordCallBack;//首页回调

    /**
     * While true, home-page requests use the task created with the extra true flag; the first
     * success callback clears it.
     */
    private boolean isShowCover = true;


    public UserBuyListAdapter() {
    }

    public UserBuyListAdapter(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }


    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_user_buy_list_item;
    }

    @Override
    protected int bindingVariableID() {
        return BR.platwalletbean;
    }

    /**
     * Public entry point for starting a load of a given page from outside.
     */
    public void getdata(int pageIndex) {
        onGetData(pageIndex);
    }

    @Override
    protected void onGetData(final int pageIndex) {

        // Tasks are created lazily on the first call and need xListView already bound for their
        // context.
        if (isHomePage && mMoreProjectTask == null) {
            mMoreProjectTask = new Async<>(xListView.getContext());
            showmMoreProjectTask = new Async<>(xListView.getContext(), true);
        } else if (mWalletRecordTask == null) {
            mWalletRecordTask = new Async<>(xListView.getContext());
        }


        if (isHomePage) {
            Task.getPlatformWalletRecords(isShowCover ? showmMoreProjectTask : mMoreProjectTask, pageIndex, 15, new Async.TaskBack<PlatformWalletRecords>() {
                @Override
                public void onSuccess(PlatformWalletRecords platformWalletRecords) {
                    if (null != platformWalletRecords) {
                        list.clear();
                        if (platformWalletRecords.walletRecords.size() > 0) {
                            // Caps the rows at three: 5 records give 3, and 2 give 2.
                            int nSize = platformWalletRecords.walletRecords.size() < 3 ? platformWalletRecords.walletRecords.size() : 3;
                            for (int i = 0; i < nSize; i++) {
                                platformWalletRecords.walletRecords.get(i).iswhite = true;
                                list.add(platformWalletRecords.walletRecords.get(i));
                            }
                        }
                        finishLoadData(list);
                        if (null != walletRecordCallBack)
                            walletRecordCallBack.getWalletRecord(platformWalletRecords);

                    }
                    // Cleared even when the result is null, so every later request uses
                    // mMoreProjectTask.
                    isShowCover = false;
                }
            });
        } else {

            Task.getWalletRecords(mWalletRecordTask, pageIndex, 15, new Async.TaskBack<List<PlatWalletRecord>>() {
                @Override
                public void onSuccess(List<PlatWalletRecord> projectBeanList) {
                    if (null != projectBeanList) {
                        for (int i = 0; i < projectBeanList.size(); i++) {
                            // Even pages make even indices white and odd pages make odd indices
                            // white. Page 1 ends at index 14, not white, and page 2 starts at
                            // index 0, white, so full pages keep the stripes alternating.
                            if (pageIndex % 2 == 0) {
                                if (i % 2 == 0) {
                                    projectBeanList.get(i).iswhite = true;
                                } else {
                                    projectBeanList.get(i).iswhite = false;
                                }
                            } else {
                                if (i % 2 == 0) {
                                    projectBeanList.get(i).iswhite = false;
                                } else {
                                    projectBeanList.get(i).iswhite = true;
                                }
                            }
                        }
                        finishLoadData(projectBeanList);
                    }

                }
            });
        }

    }

    @Override
    public boolean pullLoadEnable() {
        // Home-page mode shows a fixed short list, so load-more and refresh are turned off there.
        return !isHomePage;
    }

    @Override
    public boolean pullRefreshEnable() {
        return !isHomePage;
    }

    /**
     * Called only from home-page loads, with the full platform result.
     */
    public void setWalletRecordCallBack(WalletRecordCallBack walletRecordCallBack) {
        this.walletRecordCallBack = walletRecordCallBack;
    }

    /**
     * 表头
     */
    @Override
    public List<View> getFixedHeader(ViewGroup parent) {
        // Inflates with the bound list's context from the field; the parent parameter is not read.
        View headerView = View.inflate(this.xListView.getContext(), R.layout.fragment_userbuylist_header, null);
        // A local list that shadows the records field.
        List<View> list = new ArrayList<>();
        list.add(headerView);
        return list;
    }


    /**
     * Receives the full platform result after each successful home-page load.
     */
    public interface WalletRecordCallBack {
        void getWalletRecord(PlatformWalletRecords result);
    }

}

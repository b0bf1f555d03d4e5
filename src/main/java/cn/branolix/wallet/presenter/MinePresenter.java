/*
 * Drives the "mine" screen: each request runs on its own Async task built from the stored context,
 * and its callback passes the result or error message to the attached view. Because the tasks are
 * plain fields of type Async, BasePresenter.cancelTask can find and cancel them by reflection.
 */
package cn.branolix.wallet.presenter;

import android.content.Context;

import cn.branolix.wallet.ActivityPopupHelper;
import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.bean.AppConfigBean;
import cn.branolix.wallet.bean.AssetsBean;
import cn.branolix.wallet.bean.ProductRateLineBean;
import cn.branolix.wallet.mvpView.MineViewInterface;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;

public class MinePresenter extends BasePresenter<MineViewInterface> {


    private Context context;
    private Async<AssetsBean> mUserAccountTask;
    private Async<AppConfigBean> mQueryAppConfigTask;
    private Async<ActivityPopupDetail> mActivityPopupTask;
    private Async<ProductRateLineBean> productRateLineBeanAsync;//钱包预期收益


    public MinePresenter(MineViewInterface mvpView, Context context) {
        super(mvpView);
        this.context = context;
        // Each request keeps its own task object, so cancelling one field does not touch the
        // others.
        mUserAccountTask = new Async<>(this.context);
        mQueryAppConfigTask = new Async<>(this.context);
        productRateLineBeanAsync = new Async<>(this.context);
        mActivityPopupTask = new Async<>(this.context);
    }

    /**
     * Hands the popup task and the context to the helper, which owns the popup request.
     */
    public void InquireActivity() {
        ActivityPopupHelper.ShowOnFragment(context, 1, mActivityPopupTask);
    }

    public void getUserAccount() {
        Task.getAssets(mUserAccountTask, new Async.TaskBack<AssetsBean>() {
            @Override
            public void onSuccess(AssetsBean result) {
                mvpView.obtainUserAccountSuccess(result);
            }

            @Override
            public void onFailed(int errorId, String errorMsg) {
                // The base failure handling runs first; the view is told afterwards.
                super.onFailed(errorId, errorMsg);
                mvpView.obtainUserAccountFail(errorMsg);
            }
        });
    }


    //查询钱包预期收益

    public void getWalletinfo() {
        Task.getWalletInfo(productRateLineBeanAsync, new Async.TaskBack<ProductRateLineBean>() {
            @Override
            public void onSuccess(ProductRateLineBean result) {
                // The view receives the rate-line result unchanged.
                mvpView.qureyWalletInfo(result);
            }

            @Override
            public void onFailed(int errorId, String errorMsg) {
                super.onFailed(errorId, errorMsg);
                // Wallet-info failures reuse the account failure callback, so the view cannot tell
                // the two requests apart by callback.
                mvpView.obtainUserAccountFail(errorMsg);
            }
        });
    }


}

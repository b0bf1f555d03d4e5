/*
 * Pages through discovery items with Task.getFindMessage, using a page size of 10 that matches the
 * threshold finishLoadData uses to detect the last page. It uses its own callback, so the base
 * onSuccess and onBack are not called and an OnBackListener set on this adapter is never notified.
 * Clicking an item opens its url on the top activity, with sharing enabled when shareButton is 1.
 */
package cn.branolix.wallet.adapter;

import android.text.TextUtils;

import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.FindBean;
import cn.branolix.wallet.databinding.FragmentFindItemBinding;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;

import java.util.List;

public class FindAdapter extends StoneBaseBindingAdapter<FindBean, FragmentFindItemBinding> {

    private Async<FindBean> mPersonalMessageTask;
    private Async<List<FindBean>> mMessageTask;

    @Override
    public int getEmptyRes() {
        return R.drawable.empty_message;
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_find_item;
    }

    @Override
    protected int bindingVariableID() {
        return BR.findbean;
    }

    @Override
    protected void onGetData(int pageIndex) {

        if (mMessageTask == null) {
            mMessageTask = new Async<>(xListView.getContext());
        }

        Task.getFindMessage(mMessageTask, pageIndex, 10, new Async.TaskBack<List<FindBean>>() {
            @Override
            public void onSuccess(List<FindBean> result) {
                // Both indicators are stopped here because this callback does not go through the
                // base listener's onResult.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                finishLoadData(result);
            }

            @Override
            public void onFailed(int code, String msg) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // After the indicators are stopped, failures still reach TaskBack's default
                // handling.
                super.onFailed(code, msg);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The top activity is assumed to be a BaseActivity; the cast fails for any other activity.
        BaseActivity topActivity = (BaseActivity) StoneApp.getActivityTop();
        if(mData != null ){
            FindBean bean = mData.get(position);
            if(bean != null ){
                // Items with an empty url ignore the click.
                if(!TextUtils.isEmpty(bean.url)){
                    if(bean.shareButton == 1){ // 分享
                        Skip.toWebAndShare(topActivity, bean.url);
                    } else {
                        Skip.toWeb(topActivity, bean.url);
                    }
                }
            }

        }

    }
}

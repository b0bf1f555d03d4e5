/*
 * Loads tickets of one status, chosen per subclass, and binds them to the ticket item layout.
 * onGetData queries TicketQueryUtils page by page by getTicketType and passes the base listener.
 * configViews picks the background and corner image from the type. On a first-page failure,
 * onFailed puts a full-height retry view at the top of the list, and onSuccess removes it.
 */
package cn.branolix.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.TicketDetailBean;
import cn.branolix.wallet.databinding.FragmentMineTicketItemBinding;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.utils.TicketQueryUtils;

import java.util.List;

/**
 * 加息券阶段
 */
public abstract class AbstractTicketAdapter extends StoneBaseBindingAdapter<TicketDetailBean, FragmentMineTicketItemBinding> {


    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_mine_ticket_item;
    }

    @Override
    protected int bindingVariableID() {
        return BR.tickectbean;
    }

    private Async<List<TicketDetailBean>> mTicketTask;
    /**
     * This holds the last retry header, so it can be removed before a new one is added or once a
     * load succeeds.
     */
    private View failedView;


    @Override
    protected void onGetData(int pageIndex) {
        // The task is created once, from the list's context, and reused for every page.
        if (mTicketTask == null) {
            mTicketTask = new Async<>(xListView.getContext());
        }
        TicketQueryUtils.queryTicketsByStatus(mTicketTask, pageIndex,getTicketType(), listener);


    }

    @Override
    public void configViews(FragmentMineTicketItemBinding binding, TicketDetailBean data) {
        super.configViews(binding, data);
        // Type 1 picks its background from each ticket's own type: 1 gets hike_bg and any other
        // value gets cash_back_bg, with no corner image. Type 2 gets the used corner, and every
        // other type, such as 3, gets the expired corner.
        if (getTicketType() == 1) {
            if (data.type == 1) {
                binding.reBackgoud.setBackgroundResource(R.drawable.hike_bg);
            } else {
                binding.reBackgoud.setBackgroundResource(R.drawable.cash_back_bg);
            }
            binding.rightImage.setVisibility(View.GONE);
        } else {
            binding.reBackgoud.setBackgroundResource(R.drawable.ticket_item_bg);
            binding.rightImage.setVisibility(View.VISIBLE);
            if (getTicketType() == 2) {
                binding.rightImage.setImageResource(R.drawable.ticket_used_right);
            } else {
                binding.rightImage.setImageResource(R.drawable.ticket_expired_right);
            }
        }
    }

    @Override
    protected void onFailed(int status, String error) {
        super.onFailed(status, error);
        // Only a failure on the first page replaces the list. A failure on a later page keeps the
        // items already loaded.
        if (requestPage == 1) {
            // The empty header and a previous failure view are both removed first.
            if (xListView != null && vEmptyHeaderView != null) {
                xListView.removeHeaderView(vEmptyHeaderView);
            }
            if (xListView != null && failedView != null) {
                xListView.removeHeaderView(failedView);
            }
            failedView = LayoutInflater.from(xListView.getContext()).inflate(R.layout.fragment_loading, null);

            // The height is set to the list's current height, so the failure view fills the
            // visible list area.
            failedView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, xListView.getHeight()));

            FrameLayout base_content_loading_failed = (FrameLayout) failedView.findViewById(R.id.base_content_loading_failed);
            // Only the failure part of the loading layout is shown, and its loading part is
            // hidden.
            base_content_loading_failed.setVisibility(View.VISIBLE);
            failedView.findViewById(R.id.base_content_loading).setVisibility(View.GONE);
            base_content_loading_failed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the failure view starts a refresh of the list.
                    xListView.startRefresh();
                }
            });

            xListView.addHeaderView(failedView);
        }
    }

    @Override protected void onSuccess(List<TicketDetailBean> result) {
        super.onSuccess(result);
        // Any successful load removes the retry view, if one was added.
        if (failedView != null) {
            xListView.removeHeaderView(failedView);
        }
    }

    /**
     * The value returned here drives both the query filter and the styling in configViews.
     */
    public abstract int getTicketType();
}

/*
 * Shows a ticket list handed in through setData and lets the user toggle a single selection, kept
 * as a ticket id in intentId, where -1 means nothing is selected. Each row is checked against
 * money with TicketChooseHelper.isAvailable. A money value of -1 skips that check, so every row is
 * drawn as selectable and accepts clicks. onGetData only passes the stored list to finishLoadData,
 * so setData must run before the list loads. Each selection change redraws every row and reports
 * the chosen ticket, or null, to the OnTicketSlector.
 */
package cn.branolix.wallet.adapter;

import android.view.View;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.TicketDetailBean;
import cn.branolix.wallet.databinding.FragmentMineTicketItemBinding;
import cn.branolix.wallet.extra.MobClickName;
import cn.branolix.wallet.model.TicketChooseHelper;

import java.util.List;

/**
 * 选择券包
 */
@MobClickName(value = "选择券包")
public class ActivityListTicketAdapter extends
        StoneBaseBindingAdapter<TicketDetailBean, FragmentMineTicketItemBinding> {

    List<TicketDetailBean> mAvailableTickets;
    /**
     * Id of the selected ticket, starting from the constructor value; selectPosition sets it to -1
     * when the selection is cleared.
     */
    private int intentId;
    private OnTicketSlector onTicketSlector;
    /**
     * Amount each ticket is checked against; -1 disables the availability check in both drawing
     * and clicks.
     */
    private long money;

    public ActivityListTicketAdapter(int itentId, long money) {
        this.intentId = itentId;
        this.money = money;
    }

    public void setOnTicketSlector(OnTicketSlector onTicketSlector) {
        this.onTicketSlector = onTicketSlector;
    }

    public void setData(List<TicketDetailBean> mAvailableTickets) {
        this.mAvailableTickets = mAvailableTickets;
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_mine_ticket_item;
    }

    @Override
    protected int bindingVariableID() {
        return BR.tickectbean;
    }

    @Override
    protected void onGetData(int pageIndex) {
        // The page index is ignored, so every page request delivers the same whole list; with no
        // list set, nothing is delivered.
        if(mAvailableTickets != null){
            finishLoadData(mAvailableTickets);
        }
    }


    @Override
    public void configViews(FragmentMineTicketItemBinding viewDataBinding, TicketDetailBean data) {
        super.configViews(viewDataBinding, data);

        // A row is greyed out with the unused marker and has no selection mark only when the
        // ticket fails the check and money is a real amount.
        if (!TicketChooseHelper.isAvailable(data, money) && money != -1) {
            viewDataBinding.rightImage.setVisibility(View.VISIBLE);
            viewDataBinding.rightImage.setImageResource(R.drawable.un_used_ticket);
            viewDataBinding.reBackgoud.setBackgroundResource(R.drawable.ticket_item_bg);
            viewDataBinding.selectedImg.setVisibility(View.GONE);
        } else {
            viewDataBinding.rightImage.setVisibility(View.GONE);
            viewDataBinding.selectedImg.setVisibility(View.VISIBLE);

            // For example, with intentId 5 the row whose id is 5 shows the selected icon and every
            // other available row shows the empty one.
            if (intentId == data.id) {
                viewDataBinding.selectedImg.setImageResource(R.drawable.ticket_selected);
            } else {
                viewDataBinding.selectedImg.setImageResource(R.drawable.ticket_no_select);
            }

            if (1 == data.type) {  //类型（1 加息券 ，2现金券，3体验金券，4红包券）
                viewDataBinding.reBackgoud.setBackgroundResource(R.drawable.hike_bg);
            } else if (2 == data.type) {
                viewDataBinding.reBackgoud.setBackgroundResource(R.drawable.cash_back_bg);
            } else if(3 == data.type) {
                viewDataBinding.reBackgoud.setBackgroundResource(R.drawable.cash_back_bg);
            } else if(4 == data.type) {
                viewDataBinding.reBackgoud.setBackgroundResource(R.drawable.cash_back_bg);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        TicketDetailBean ticketBean = getItem(position);
        // Clicks on tickets that fail the availability check are ignored, unless money is -1.
        if (TicketChooseHelper.isAvailable(ticketBean,money) || money == -1) {
            selectPosition(ticketBean);
        }
    }

    private void selectPosition(TicketDetailBean ticketBean) {
        // Clicking the selected ticket again clears the selection to -1; clicking another ticket
        // moves the selection to it.
        if (intentId == ticketBean.id) {
            intentId = -1;
        } else {
            intentId = ticketBean.id;
        }
        // A full redraw is needed so the previously selected row loses its mark.
        notifyDataSetChanged();

        if (onTicketSlector != null) {
            // A cleared selection is reported as null rather than as the clicked ticket.
            TicketDetailBean bean = intentId == -1 ? null : ticketBean;
            onTicketSlector.onSelect(bean);
        }
    }

    public interface OnTicketSlector {
        void onSelect(TicketDetailBean ticket);
    }
}

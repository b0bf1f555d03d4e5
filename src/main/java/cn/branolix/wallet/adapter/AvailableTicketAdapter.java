/*
 * Pending-tickets variant of AbstractTicketAdapter that supplies ticket type 1 and the empty-list
 * image for available tickets.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.R;
import cn.branolix.wallet.extra.MobClickName;

/**
 * 待使用
 */
@MobClickName(value = "待使用")
public class AvailableTicketAdapter extends AbstractTicketAdapter{

    @Override
    public int getTicketType() {
        return 1;
    }

    @Override
    public int getEmptyRes() {
        return R.drawable.ticket_emty_available;
    }
}

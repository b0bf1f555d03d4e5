/*
 * Used-tickets variant of AbstractTicketAdapter that supplies ticket type 2 and the empty-list
 * image for used tickets.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.R;
import cn.branolix.wallet.extra.MobClickName;

/**
 * 已使用
 */
@MobClickName(value = "已使用")
public class AlreadyUsedTicketAdapter extends AbstractTicketAdapter {

    @Override
    public int getTicketType() {
        return 2;
    }

    @Override
    public int getEmptyRes() {
        return R.drawable.ticket_emty_used;
    }
}

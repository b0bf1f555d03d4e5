/*
 * Lists tickets of type 3, which AbstractTicketAdapter draws with the plain background and expired
 * corner image.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.R;
import cn.branolix.wallet.extra.MobClickName;

/**
 * 已废弃获取券适配器
 */
@MobClickName("已废弃")
public class AbandonTicketAdapter extends AbstractTicketAdapter {

  @Override public int getTicketType() {
    return 3;
  }

  @Override
  public int getEmptyRes() {
    return R.drawable.ticket_emty_abandon;
  }
}

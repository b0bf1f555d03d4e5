/*
 * Gives the shared details adapter wallet type 2 for the transfer-out transaction records.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.extra.MobClickName;

/**
 * 交易记录-转出
 */
@MobClickName("转出")
public class TurnOutAdapter extends AbstractDetailsAdapter {

    @Override
    public int getWalltetType() {
        return 2;
    }
}

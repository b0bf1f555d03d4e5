/*
 * Gives the shared details adapter wallet type 1 and tags it as transfer-in records.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.extra.MobClickName;

@MobClickName("转入")
public class TransferredToAdapter extends AbstractDetailsAdapter {
    @Override
    public int getWalltetType() {
        return 1;
    }
}

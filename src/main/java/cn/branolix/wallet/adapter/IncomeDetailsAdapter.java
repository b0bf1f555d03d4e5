/*
 * Income details list, which only supplies the value 3 from getWalltetType to
 * AbstractDetailsAdapter.
 */
package cn.branolix.wallet.adapter;

import cn.branolix.wallet.extra.MobClickName;

/**
 * 收益明细页面adapter
 */
@MobClickName(value = "收益")
public class IncomeDetailsAdapter extends AbstractDetailsAdapter {

    @Override
    public int getWalltetType() {
        return 3;
    }

}

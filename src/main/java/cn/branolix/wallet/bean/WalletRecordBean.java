package cn.branolix.wallet.bean;

import cn.branolix.wallet.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * @功能 钱包记录（收益 / 转入 / 转出）
 */
public class WalletRecordBean extends BaseBean {

    public String title;
    /**
     * 说明，只在转出记录显示
     */
    public String desc;
    /**
     * 1 转入，2 转出，3 收益
     */
    public int type;
    /**
     * 1 时说明标红
     */
    public int highlight;
    public double amount;
    public long addTime;
    /**
     * 隔行底色，由列表写入
     */
    public boolean whiteBack;

    /**
     * Transfers out are shown with "-", the rest with "+".
     */
    public String formatMoney() {
        return (type == 2 ? "-" : "+") + UIUtils.formatDouble(Math.abs(amount));
    }

    public String TimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(addTime);
    }
}

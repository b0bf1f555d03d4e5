/*
 * Carries the result of a successful wallet deposit: the amount, three millisecond timestamps, and
 * a token and username.
 */
package cn.branolix.wallet.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @功能 钱包转入成功信息
 */
public class WalletInSucInfoBean extends BaseBean {

    public double amount;
    /**
     * 支付时间
     */
    public long addTime;
    /**
     * 计息时间
     */
    public long startTime;
    /**
     * 收益到账时间
     */
    public long dueTime;
    /**
     * 游客转入后的登录凭证
     */
    public String token;
    public String username;

    /**
     * Formats any of the timestamps above as yyyy/MM/dd in the device's locale and time zone.
     */
    public String getTime(long timeStamp) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timeStamp));
    }
}

/*
 * Holds wallet total, yesterday's interest and accumulated interest as strings, with a shared
 * instance of zeros in the static field bean.
 */
package cn.branolix.wallet.bean;

import android.text.TextUtils;

import cn.branolix.wallet.constant.UserSession;

public class AssetsBean extends BaseBean {
	public String walletTotle;
	public String yesterdayInterest;
	public String accumulationTotle;
	
	private static String ZERO = "0";
	public static AssetsBean bean = new AssetsBean(ZERO, ZERO,
			ZERO);

	/**
	 * 昨日收益
	 * @return
	 */
	public String textYesterDayInterrest() {
		// Logged in, an empty value shows as 0.0000; logged out, the result is 0 whatever the
		// field holds.
		return UserSession.isLogin() ? (TextUtils.isEmpty(yesterdayInterest)? "0.0000" :yesterdayInterest) : (TextUtils.isEmpty(yesterdayInterest) ? "0" :"0");
	}
	
	public AssetsBean(String walletTotle, String yesterdayInterest, String accumulationTotle) {
		super();
		this.walletTotle = walletTotle;
		this.yesterdayInterest = yesterdayInterest;
		this.accumulationTotle = accumulationTotle;
	}
}

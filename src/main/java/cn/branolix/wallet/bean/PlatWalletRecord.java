/*
 * Wallet record of a mobile number, time and amount, with helpers that render the time and the
 * amount with a yuan suffix.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.utils.UIUtils;

import java.text.SimpleDateFormat;

public class PlatWalletRecord extends BaseBean{

	public String mobile;
	public long addTime;
	public double amount;
	public boolean iswhite;

	public PlatWalletRecord(String mobile, long addTime,
			double amount) {
		super();
		this.mobile = mobile;
		this.addTime = addTime;
		this.amount = amount;

	}
	
	public String fromatTimes(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// DateFormat.format(Object) reads the boxed long as epoch milliseconds, using the default
		// locale.
		return sdf.format(addTime);
	}
	
	public String fromatMoney(){
		return UIUtils.formatDouble(amount)+"元";
	}

}

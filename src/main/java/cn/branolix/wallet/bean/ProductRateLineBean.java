/*
 * One rate line, holding a title, a wallet type, float rate points with labels, an interest value
 * and rule texts.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.utils.UIUtils;

import java.util.ArrayList;

public class ProductRateLineBean extends BaseBean {

	public String title;
	public String walletType;
	public ArrayList<Float> walletRates;
	public String[] labels;
	public String interestDesc;
	public double interest;
	public int type;
	public String securityGuarantee;
	public String withdrawRules;
	public String rechargeRules;
	
	public int canWithdraw;
	
	/**
	 * interest is passed to UIUtils.formatNumber with 2 as the precision argument, and a percent
	 * sign is then appended.
	 */
	public String getInterest(){
		return UIUtils.formatNumber(interest,2)+"%";
	}
	
	
}

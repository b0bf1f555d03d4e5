/*
 * Groups a list of wallet records with an invest sum and an interest sum.
 */
package cn.branolix.wallet.bean;

import java.util.List;

public class PlatformWalletRecords extends BaseBean{
	
	public List<PlatWalletRecord> walletRecords;	
	public double walletInvestSum;
	public double walletInterestSum;
	

}

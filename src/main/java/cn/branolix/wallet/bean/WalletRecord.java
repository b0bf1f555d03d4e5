/*
 * A list of wallet record beans with their summed total.
 */
package cn.branolix.wallet.bean;

import java.util.List;

public class WalletRecord extends BaseBean {

	public List<WalletRecordBean> walletRecords;
	public double walletRecordSum;
}

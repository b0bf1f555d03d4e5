/*
 * Wallet ledger entry whose helpers render its time, signed amount and processing status as
 * display strings, with the amount and status wrapped in FONT-tagged HTML. The type field selects
 * which fields are read: type 3 uses interestTime as its time, type 1 reads payStatus for the
 * status, and type 2 reads status.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WalletBean extends BaseBean {
	private static final long serialVersionUID = -8093948645475545372L;

	public int type;
	public long addTime;
	public double value;
	public double interest;
	public int status;
	public long interestTime;
	public int withdrawalCount;
	public double mostWithdrawal;

	/**
	 * Starts at Integer.MAX_VALUE, which matches no status case, so an unset payStatus yields
	 * "gone".
	 */
	public int payStatus = Integer.MAX_VALUE;

	public double monthInterest;
	public double weekInterest;
	public double yesterdayInterest;
	public double yesterdayInterestRate;


	public String title;
	public double walletTotle;
	public double walletInterestTotle;

	public String formatTime() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm",
				Locale.getDefault());
		return sdf.format(new Date(type == 3 ? interestTime : addTime));

	}

	public String formatValue() {

		// Positive values get an explicit plus and negatives carry their own minus; an exact zero
		// shows interest instead, also with a plus.
		if (value > 0) {
			return "<FONT COLOR='#333333'>+" + UIUtils.formatNumber(value, 4)
					+ "</FONT>";
		} else if (value < 0) {
			return "<FONT COLOR='#333333'>" + UIUtils.formatNumber(value, 4)
					+ "</FONT>";
		} else {
			return "<FONT COLOR='#333333'>+"
					+ UIUtils.formatNumber(interest, 4) + "</FONT>";
		}

	}

	public String statusString() {


		// Any combination not listed returns the plain text "gone" rather than HTML, so callers
		// can tell that there is no status to show.
		if (type == 1) {
			if (payStatus == 1) {
				return "<FONT COLOR='#FFA500'>交易中</FONT>";
			} else if (payStatus == 2) {
				return "<FONT COLOR='#999999'>交易成功</FONT>";
			} else if (payStatus == 3) {
				return "<FONT COLOR='#FF0000'>交易失败</FONT>";
			} else {
				return "gone";
			}

		} else if (type == 2) {

			if (status == 3) {
				return "<FONT COLOR='#FFA500'>等待处理</FONT>";
			} else if (status == 2) {
				return "<FONT COLOR='#FFA500'>处理中</FONT>";
			} else if (status == 1) {
				return "<FONT COLOR='#999999'>已到账</FONT>";
			}
			return "gone";
		} else {
			return "gone";
		}
	}
}

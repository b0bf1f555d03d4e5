/*
 * Investment project record stored under table version 75, carrying amounts, terms, interest and
 * repayment codes, progress and a nested fund. Lookup methods turn the repayment and
 * interest-start codes into fixed texts and format endTime as a day. Through ICountDown it
 * supplies CountDownView with startTime, and getServerTime and setServerTime read and overwrite
 * currentSystemTime, so the countdown's current time is kept in this bean.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.view.CountDownView;

import com.luki.x.db.annotation.Expose;
import com.luki.x.db.annotation.TableVersion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@TableVersion(75)
public class ProjectBean extends BaseBean implements CountDownView.ICountDown {

	private static final long serialVersionUID = -2681270670737279297L;


	public long id;

	public long moneyMin;
	public long moneyMax;
	public int duration;
	public String title;

	public String walletName;
	public String repaymentSourceTitle;
	public String walletDesc;
	public String investTimes;
	public int termType;
	public String investDirectionTitle;
	public String giveoutInterestDesc;
	public int repaymentType;
	public String repaymentTypeText;
	public String interestDesc;
	public String countInterestTypeText;
	public int countInterestType;

	/**
	 * Starts at -1 until something assigns a type.
	 */
	public int type = -1;

	public int status;

	public int categoryId;

	public long collectamount;
	public double percent;

	public int buyTimes;

	public int amount;

	@Expose
	public int group;

	public int clickAction;
	public int isH5;
	public int newPreferential;

	public List<MessageResultBean.MessageBean> pmList;

	public double userInterest;
	public double userRaiseInterest;

	public String rateHint;

	public long startTime;
	public long endTime;
	public long currentSystemTime;

	public int paySucByH5;
	public int canSubscribe;

	public CharSequence getInterestType() {
		String type;
		// Codes 1 to 4 map to trade day plus 0 to 3 days; any other code falls back to plus 1, the
		// same text as code 2.
		switch (countInterestType) {
		case 1:
			type = "T(成交日)+0";
			break;
		case 2:
			type = "T(成交日)+1";
			break;
		case 3:
			type = "T(成交日)+2";
			break;
		case 4:
			type = "T(成交日)+3";
			break;
		default:
			type = "T(成交日)+1";
			break;
		}
		return type;
	}

	public CharSequence getRepaymentType() {
		String type;
		// Only code 2 gives the monthly-interest text; code 1 and every other code give the
		// one-time principal-and-interest text.
		switch (repaymentType) {
		case 1:
			type = "一次性还本付息，到期自动打款到付款银行卡";
			break;
		case 2:
			type = "按每月20号付息，到期还本和剩余利息";
			break;
		default:
			type = "一次性还本付息，到期自动打款到付款银行卡";
			break;
		}
		return type;
	}

	public String getEndTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		// endTime is read as epoch milliseconds and shown as a day only, in the device locale.
		return sdf.format(new Date(endTime));
	}

	@Expose
	public boolean isShowProgressed;

	public int able;

	@Override
	public long getStartTime() {
		return startTime;
	}

	@Override
	public long getServerTime() {
		return currentSystemTime;
	}

	@Override
	public void setServerTime(long serverTime) {
		currentSystemTime = serverTime;
	}

	public FundBean sProjectModelFund;

}

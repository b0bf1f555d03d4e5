/*
 * Coupon ticket record whose methods turn its type, status, rate, amount and day limits, and
 * validity times into display strings and a drawable id. The amount and day ranges are formatted
 * through the shared df, and isAmountMatched tests a purchase amount against the same amount
 * limits, treating a zero upper limit as no cap.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.R;
import cn.branolix.wallet.utils.BasicUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TicketDetailBean extends BaseBean {

	private static final String PRODUCT_TIME = "产品期限：";
	private static final String INVESTMENT_MOUNT = "投资金额：";

	public int id;
	public String title;
	public int type;
	public double rate;

	public double dayLowerLimit;
	public double dayUpperLimit;
	public double amountUpperLimit;
	public double amountLowerLimit;
	public long startTime;
	public long endTime;
	public double amount;
	public String image;
	public String tag;
	public String desc;

	public String brief;
	public String redemptionCode;
	public int status;
	public long gainTime;

	/**
	 * Groups thousands and drops the fraction with half-even rounding: 50000 gives "50,000" and
	 * 1234.5 gives "1,234". Transient, so parsing a ticket does not reach into DecimalFormat's fields.
	 */
	private transient DecimalFormat df = new DecimalFormat("#,###");

	public String fromAmountLowerLimit() {

		String result;

		// The branch depends on which limits are set. Two positive limits give a range, so 1000
		// and 50000 give 1,000~50,000元. Only a lower limit gives ≥, and only an upper limit gives
		// a purchase cap. Any other mix, including negative limits, gives the unlimited text.
		if (amountLowerLimit > 0 && amountUpperLimit > 0) {
			result = INVESTMENT_MOUNT + df.format(amountLowerLimit) + "~"
					+ df.format(amountUpperLimit) + "元";
		} else if (amountLowerLimit > 0 && BasicUtil.isZero(amountUpperLimit)) {
			result = INVESTMENT_MOUNT + "≥" + df.format(amountLowerLimit) + "元";
		} else if (BasicUtil.isZero(amountLowerLimit) && amountUpperLimit > 0) {
			result = INVESTMENT_MOUNT + "限购" + df.format(amountUpperLimit)
					+ "元";
		} else {
			result = INVESTMENT_MOUNT + "无限制";
		}

		return result;
	}

	public int imgStatus() {

		// -1 is returned for every status except 2 and 3, so callers must check for it before
		// using it as a resource id.
		int res = -1;
		switch (status) {
		case 2:
			res = R.drawable.ticket_used;
			break;
		case 3:
			res = R.drawable.ticket_expired;
			break;
		}

		return res;
	}

	public String fromTitleType() {
		// Types 1 to 4 give their coupon names; any other type yields an empty string.
		String result = "";
		switch (type) {
		case 1:
			result = "加息券";
			break;
		case 2:
			result = "返现券";
			break;
		case 3:
			result = "现金券";
			break;
		case 4:
			result = "第三方券";
			break;
		}
		return result;
	}

	public String formatRate() {
		// Two decimals in the default locale: 5 gives 5.00 and 3.456 gives 3.46.
		return String.format("%.2f", rate);
	}

	public String formatCon() {
		String result = "";
		// Only types 3 and 1 have a condition text. The limit is cast to int, which drops the
		// fraction, so 999.9 prints 999.
		switch (type) {
		case 3:
			result = String.format("购买现金大于%d元", (int) amountLowerLimit);
			break;
		case 1:
			result = String.format("产品期限要大于%d天", (int) dayLowerLimit);
			break;
		}
		return result;
	}

	public String getEndTime() {

		String result = "";
		// An endTime of zero or less yields an empty string instead of a time.
		if (endTime > 0) {
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.getDefault());
			result = "失效时间：" + sdf.format(new Date(endTime));
		}
		return result;
	}

	public String getStartTime() {
		String result = "";
		if (startTime > 0) {
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm", Locale.getDefault());
			result = "生效时间：" + sdf.format(new Date(startTime));
		}
		return result;
	}

	/**
	 * Uses the parameter, not the type field: 1 gives a percent sign, and any other value gives
	 * the yuan unit.
	 */
	public String getUnit(int type) {
		return type == 1 ? "%" : "元";
	}

	public String getProductTime() {

		String result;

		// Same four cases as the amount text, but an upper-only limit prints ≤. Days also go
		// through df, so 7.5 days shows as 8.
		if (dayLowerLimit > 0 && dayUpperLimit > 0) {
			result = PRODUCT_TIME + df.format(dayLowerLimit) + "~"
					+ df.format(dayUpperLimit) + "天";
		} else if (dayLowerLimit > 0 && BasicUtil.isZero(dayUpperLimit)) {
			result = PRODUCT_TIME + "≥" + df.format(dayLowerLimit) + "天";
		} else if (BasicUtil.isZero(dayLowerLimit) && dayUpperLimit > 0) {
			result = PRODUCT_TIME + "≤" + df.format(dayUpperLimit) + "天";
		} else {
			result = PRODUCT_TIME + "无限制";
		}

		return result;
	}

	public boolean isAmountMatched(long amount) {
		boolean result = false;
		// The amount must be positive and not below the lower limit. A zero or negative upper
		// limit means no cap; otherwise the amount must not exceed it. With limits 1000 and 5000,
		// 500 fails, 1000 and 5000 pass, and 6000 fails.
		if (amount > 0 && !(amount < amountLowerLimit)) {
			if (BasicUtil.isZero(amountUpperLimit) || !(amountUpperLimit > 0)) {
				result = true;
			} else {
				result = !(amount > amountUpperLimit);
			}
		}

		return result;
	}

	public boolean isIncreaseRateTicket() {
		return type == 1;
	}

	public boolean isRedPacketTicket() {
		return type == 2;
	}

	@Override
	public String toString() {
		// Lists only the id, type, rate, amount, end time and limit fields, writing a null title
		// as empty.
		final StringBuilder builder = new StringBuilder();
		builder.append("id:").append(id);
		builder.append(",title:").append(title != null ? title : "");
		builder.append(",type:").append(type);
		builder.append(",rate:").append(rate);
		builder.append(",amount:").append(amount);
		builder.append(",endTime:").append(endTime);
		builder.append(",amountLowerLimit:").append(amountLowerLimit);
		builder.append(",amountUpperLimit:").append(amountUpperLimit);
		return builder.toString();
	}

	public String getTag() {
		// A null tag is appended as the text null.
		return "适用标签："+ tag;
	}

}

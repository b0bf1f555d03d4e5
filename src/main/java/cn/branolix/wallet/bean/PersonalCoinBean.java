/*
 * List item for a dated coin change that also builds its own row view and section-header view
 * through ISectionBean. year, month and day each set the per-instance Calendar to addTime before
 * reading it. section joins year and month into one number, so entries from the same month fall
 * under one header. Both view methods follow the view-holder pattern, inflating only when no
 * recycled view is passed.
 */
package cn.branolix.wallet.bean;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PersonalCoinBean extends BaseBean implements ISectionBean {
	private static final long serialVersionUID = 355242804444988327L;

	/**
	 * Reused by year, month and day; each call resets its time first, so a result never depends on
	 * an earlier call.
	 */
	private Calendar calendar = Calendar.getInstance();

	public int year() {
		calendar.setTimeInMillis(addTime);
		return calendar.get(Calendar.YEAR);
	}

	public int month() {
		calendar.setTimeInMillis(addTime);
		// Calendar.MONTH counts from zero, so 1 is added to give 1 to 12.
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int day() {
		calendar.setTimeInMillis(addTime);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}


	public long addTime;
	public int value;
	public String descr;

	@Override
	public int section() {
		// Digits are joined without padding: 2015 and 3 give 20153, and 2015 and 12 give 201512.
		return Integer.parseInt("" + year() + month());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A null convertView means there is nothing to recycle, so the layout is inflated and its
		// holder is kept as the tag; a recycled view must carry a ViewHolder tag or the cast
		// fails.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.fragment_personal_coin_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SimpleDateFormat sdf = new SimpleDateFormat("dd日", Locale.getDefault());
		holder.day.setText(sdf.format(new Date(addTime)));
		holder.text.setText(descr);

		String color = "";
		// Strictly positive values are red with a plus sign; zero and negatives are green, and
		// negatives keep their own minus sign: 5 shows +5, -3 shows -3 and 0 shows 0.
		if (value > 0) {
			color = "#FF0000";
		} else {
			color = "#009900";
		}

		CharSequence span = Html.fromHtml("<FONT COLOR='" + color + "'>"
				+ (value > 0 ? "+" : "") + value + "</FONT>");
		holder.score.setText(span);
		return convertView;
	}

	class ViewHolder {
		TextView day, text, score;

		public ViewHolder(View convertView) {
			day = (TextView) convertView
					.findViewById(R.id.personal_coin_day);
			text = (TextView) convertView
					.findViewById(R.id.personal_coin_text);
			score = (TextView) convertView
					.findViewById(R.id.personal_coin_score);
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.fragment_personal_coin_header_item, parent, false);
			holder = new HeaderHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月",
				Locale.getDefault());
		holder.date.setText(sdf.format(new Date(addTime)));
		return convertView;
	}

	class HeaderHolder {
		TextView date, in, out;

		public HeaderHolder(View convertView) {
			date = (TextView) convertView
					.findViewById(R.id.personal_coin_date);
			in = (TextView) convertView.findViewById(R.id.personal_coin_in);
			out = (TextView) convertView.findViewById(R.id.personal_coin_out);
		}
	}
}

/*
 * Estimates investment income as the user types an amount. It turns an annual percentage rate into
 * a daily income, multiplies it by a fixed number of days, and shows the result to two decimals.
 * The rate and the day count are fixed at construction, and the layout is inflated in the
 * constructor rather than in onCreate. The only other action is the close button, which dismisses
 * the dialog.
 */
package cn.branolix.wallet.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.utils.UIUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 收益计算对话框
 * 
 *
 */
public class PaymentDialog extends Dialog {


	private TextView days;
	/**
	 * Annual rate in percent, since it is divided by 100 before use.
	 */
	private Double minRate;
	/**
	 * Day count, shown in the days view and used as the multiplier.
	 */
	private int reduceDay;

	
	public PaymentDialog(Context context,Double minRate,int reduceDay) {
		super(context, R.style.Dialog_White);
		this.minRate=minRate;
		this.reduceDay=reduceDay;
		// Runs in the constructor, so the views exist as soon as the dialog is constructed.
		init();
	}
	
	@SuppressLint("InflateParams")
	private void init(){
		
		
		
		final LinearLayout payDialogLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_project_ji, null);
		setContentView(payDialogLayout);
		final ImageView close = (ImageView) payDialogLayout.findViewById(R.id.close);
		final EditText money = (EditText) payDialogLayout.findViewById(R.id.money);
		days = (TextView) payDialogLayout.findViewById(R.id.days);
		final TextView utility = (TextView) payDialogLayout.findViewById(R.id.utility);



		// Concatenated to a String, because setText(int) would look up a resource id.
		days.setText(reduceDay+"");
		
		money.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String string = s.toString();
				// For empty input the user is prompted, and the previous result stays displayed; a
				// lone "." keeps it as well.
				if (TextUtils.isEmpty(string)) {
					UIUtils.show("请输入理财金额");
				}else if (!".".equals(string)) {
					DecimalFormat df=new DecimalFormat("#0.00");
					double money = Double.parseDouble(s.toString());
					// Example: minRate 10 and amount 10000 give 10/100*10000/365 ≈ 2.7397 per day.
					// With reduceDay 30 this becomes 82.1918, which rounds half-up to 82.19.
					// Rounding happens only after multiplying by the days.
					BigDecimal dailyIncome = new BigDecimal(minRate/100*money/365);
					
					double income = dailyIncome.multiply(new BigDecimal(reduceDay)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					// The pattern keeps two decimals, so 82.1 shows as "82.10".
					utility.setText(df.format(income));
				}
				
				
			}
		});
		
		
		
		
		View.OnClickListener closeListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Only the close view is handled; any other id does nothing.
				switch (v.getId()) {
				case R.id.close:
				
					PaymentDialog.this.dismiss();
					
					break;

				default:
					break;
				}
				
		
				
			}
		};
		
		
		close.setOnClickListener(closeListener);
		
		
		
	}
	
	

}

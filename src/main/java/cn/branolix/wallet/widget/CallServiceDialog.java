/*
 * Centered dialog for the customer-service hotline: the title shows the contact phone from the app
 * config, one button closes the dialog, and the other starts a dial action, records an analytics
 * event and then closes.
 */
package cn.branolix.wallet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.net.task.DialogUtils;

import com.umeng.analytics.MobclickAgent;

public class CallServiceDialog extends DialogUtils.XDialog {

	private TextView dialog_title;
	private TextView dialog_button1;
	private TextView dialog_button2;

	public CallServiceDialog(final Context context) {
		super(context);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_call_service);

		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_button1 = (TextView) findViewById(R.id.dialog_button1);
		dialog_button2 = (TextView) findViewById(R.id.dialog_button2);
		String phone =  StoneApp.getApp().getAppConfig().getPlatformContactPhone();
		// isEmpty covers both null and an empty string, and in either case a fixed number written
		// here is shown instead.
		if(!TextUtils.isEmpty(phone)){
			dialog_title.setText(phone);
		}
		else{
			dialog_title.setText("400-0000-000");
		}
		dialog_button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		dialog_button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Skip.toDial(context);
				// The event is logged under category "mine" with the hotline label each time this
				// button is tapped.
				MobclickAgent.onEvent(context, "mine", "客服热线");
				dismiss();
			}
		});
		
	}

}

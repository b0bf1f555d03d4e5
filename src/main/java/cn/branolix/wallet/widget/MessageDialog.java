/*
 * A centred, full-width dialog built from dialog_message_confirm, with up to two text buttons. The
 * constructor gives both buttons a listener that only dismisses the dialog. setButton1 and
 * setButton2 replace that listener only when one is passed, and setButton2 also makes the divider
 * and the second button visible.
 */
package cn.branolix.wallet.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.net.task.DialogUtils;

/**
 * Message (XDialog.setMessage fills dialog_message) with one or two buttons. A button given no
 * listener just closes the dialog; button2 shows only once setButton2 is called.
 */
public class MessageDialog extends DialogUtils.XDialog {
	private TextView vButton1, vButton2;
	private View vDivider;

	public MessageDialog(Context context) {
		super(context);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_message_confirm);
		vButton1 = (TextView) findViewById(R.id.dialog_button1);
		vButton2 = (TextView) findViewById(R.id.dialog_button2);
		vDivider = findViewById(R.id.dialog_divider);
		// Default for both buttons, so a button closes the dialog even when no listener is given.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		vButton1.setOnClickListener(dismiss);
		vButton2.setOnClickListener(dismiss);
	}

	public void setButton1(String text, View.OnClickListener listener) {
		vButton1.setText(text);
		// A null listener keeps the dismiss default; a passed listener replaces it, so the
		// listener must call dismiss itself if the dialog should close.
		if (listener != null) {
			vButton1.setOnClickListener(listener);
		}
	}

	public void setButton2(String text, View.OnClickListener listener) {
		vButton2.setText(text);
		vDivider.setVisibility(View.VISIBLE);
		vButton2.setVisibility(View.VISIBLE);
		if (listener != null) {
			vButton2.setOnClickListener(listener);
		}
	}
}

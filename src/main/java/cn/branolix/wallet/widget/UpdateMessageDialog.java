/*
 * Builds a full-width, centred update prompt with a title, an optional image, message text and one
 * or two buttons. Both buttons start with this dialog as their listener, which dismisses the
 * dialog and then calls OnOclickDismiss. Passing a non-null listener to setButton1 or setButton2
 * replaces that listener, so that button no longer dismisses the dialog or fires the callback. The
 * second button and its divider stay hidden until setButton2 is called.
 */
package cn.branolix.wallet.widget;

import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.net.task.DialogUtils;
import cn.branolix.wallet.view.XTextView;

public class UpdateMessageDialog extends DialogUtils.XDialog implements View.OnClickListener {
	public TextView vTitle;
	public XTextView vMessage;
	public TextView vButton1, vButton2;
	public ImageView vImg;
	private View vDivider;
	private OnOclickDismiss onOclickDismiss;
	public LinearLayout dialog_background;
	public LinearLayout dialog_line;

	public void setOnOclickDismiss(OnOclickDismiss onOclickDismiss) {
		this.onOclickDismiss = onOclickDismiss;
	}

	public UpdateMessageDialog(Context context) {
		super(context);
		// The window is sized before the layout is set, so the dialog fills the width and wraps
		// its height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog__update_version);
		vTitle = (TextView) findViewById(R.id.dialog_title);
		vButton1 = (TextView) findViewById(R.id.dialog_button1);
		vButton2 = (TextView) findViewById(R.id.dialog_button2);
		vImg = (ImageView) findViewById(R.id.dialog_image);
		vMessage = (XTextView) findViewById(R.id.dialog_message);
		vDivider = findViewById(R.id.dialog_divider);
		dialog_background = (LinearLayout) findViewById(R.id.dialog_background);
		dialog_line = (LinearLayout) findViewById(R.id.dialog_line);
		vButton1.setOnClickListener(this);
		vButton2.setOnClickListener(this);

	}

	public void setButton1(String text, View.OnClickListener listener) {
		vButton1.setText(text);
		if (listener != null) {
			vButton1.setOnClickListener(listener);
		}
	}

	/**
	 * The value goes straight to setTextColor, so it must be a resolved colour value, not a
	 * resource id.
	 */
	public void setButton1TextColor(int colorId) {
		vButton1.setTextColor(colorId);
	}

	public void setButton2(String text, View.OnClickListener listener) {
		vButton2.setText(text);
		// With two buttons, the first switches to a left-rounded background and the divider
		// appears between them.
		vButton1.setBackgroundResource(R.drawable.dialog_corner_left);
		vDivider.setVisibility(View.VISIBLE);
		vButton2.setVisibility(View.VISIBLE);
		if (listener != null) {
			vButton2.setOnClickListener(listener);
		}
	}

	public void setButton1Content(String content,Context con) {
		vButton1.setText(content);
		// Unlike setButton1TextColor, this resolves a colour resource through the given context.
		vButton1.setTextColor(con.getResources().getColor(R.color.color_FFF52735));
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setTitleGone(int visibility) {
		vTitle.setVisibility(visibility);
	}

	public void setContent(String msg) {
		// Sets the message on the base dialog and also on the visible XTextView.
		super.setMessage(msg);
		vMessage.setText(msg);
	}

	public void setContent(Spanned charsequence) {
		super.setMessage(charsequence);
		vMessage.setText(charsequence);
	}

	public void setImage(int resId) {
		vImg.setImageResource(resId);
		vImg.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the custom title view is updated; the base class's setTitle is not called.
	 */
	@Override
	public void setTitle(CharSequence title) {
		vTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback runs.
		dismiss();
		if (onOclickDismiss!=null){
			onOclickDismiss.onClick();
		}
	}

	public interface OnOclickDismiss{
		public void onClick();
	}
}

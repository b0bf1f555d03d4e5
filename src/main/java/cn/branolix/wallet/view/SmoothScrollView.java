/*
 * A HorizontalScrollView with its horizontal scroll bar turned off; each constructor calls init,
 * so this holds whether the view is built in code or from XML.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SmoothScrollView extends HorizontalScrollView {

	public SmoothScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SmoothScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SmoothScrollView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setHorizontalScrollBarEnabled(false);
	}
}

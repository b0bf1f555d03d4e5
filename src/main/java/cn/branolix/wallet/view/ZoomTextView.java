package cn.branolix.wallet.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line text that shrinks its font, down to a third of the size set in the layout, until
 * the text fits the width; used for amounts that can grow long.
 */
public class ZoomTextView extends XTextView {
    private float mMaxSize;

    public ZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int width) {
        // mMaxSize is still 0 while the TextView constructor sets the first text.
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0 || mMaxSize <= 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        String text = getText().toString();
        float size = mMaxSize;
        paint.setTextSize(size);
        while (size > mMaxSize / 3 && paint.measureText(text) > available) {
            size--;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}

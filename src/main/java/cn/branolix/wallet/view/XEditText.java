/*
 * Chooses an EditText's typeface at construction: AppInfo.LTH when the tag's text is "LTH", and
 * AppInfo.LTXH otherwise, including when there is no tag.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.branolix.wallet.constant.AppInfo;

/**
 * EditText that uses the LTH typeface when tagged "LTH", otherwise LTXH.
 *
 */
public class XEditText extends EditText {

    public XEditText(Context context) {
        super(context);
        setSelfTypeface();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelfTypeface();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelfTypeface();
    }

    private void setSelfTypeface() {
        // Runs only from the constructors, so it sees a tag from layout XML, which the View
        // constructor applies, but a later setTag call does not change the typeface.
        if (null != getTag() && "LTH".equals(getTag().toString())) {
            setTypeface(AppInfo.LTH);
        } else {
            setTypeface(AppInfo.LTXH);
        }
    }
}

/*
 * Shows a row of square indicator images, six by default, followed by a 1-pixel light-gray line.
 * setNumber marks the first N images as selected, and the password_selector drawable decides how
 * that looks.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.branolix.wallet.R;
import cn.branolix.wallet.utils.UIUtils;

public class PasswordView extends LinearLayout {
    private int mNumber, mTotalNumber = 6;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        generateViews();
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public void setTotalNumber(int totalNumber) {
        this.mTotalNumber = totalNumber;
        // Rebuilds all children, which clears every selection, while mNumber keeps its old value.
        removeAllViews();
        generateViews();
    }

    public void setNumber(int number) {
        this.mNumber = number;
        // For example, number 2 of 6 selects children 0 and 1; values above the total select all
        // and zero or below select none. The divider after the images is never touched.
        for (int i = 0; i < mTotalNumber; i++) {
            View view = getChildAt(i);
            if (i < number)
                view.setSelected(true);
            else
                view.setSelected(false);
        }
    }

    public int getNumber() {
        return this.mNumber;
    }

    private void generateViews() {
        int width = UIUtils.dp2px(getContext(), 40);
        int height = width;
        // One 40 dp square params object is shared by all images, whose ids run from 0 to
        // mTotalNumber minus 1.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        for (int i = 0; i < mTotalNumber; i++) {
            View v = generateView(i);
            v.setLayoutParams(params);
            addView(v);
        }
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, height);
        View view = new View(getContext());
        view.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        view.setLayoutParams(dividerParams);
        addView(view);
    }


    private View generateView(int id) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(R.drawable.password_selector);
        iv.setId(id);
        return iv;
    }
}

package cn.branolix.wallet.adapter.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Static binding adapters called from the generated bindings.
 */
public class AppAttributeBindingAdapter {

    /**
     * Sets the text, showing nothing for null.
     */
    public static void setTextEx(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    /**
     * Shows a drawable resource; 0 clears the image.
     */
    public static void setImageLoadURL(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}

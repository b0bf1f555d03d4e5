// Stand-in for the X library's InjectHolder: finds a row's views by tag and binds an item to them.
package com.luki.x.inject.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A view whose android:tag is a String names a public field or public no-arg method of the item:
 * a TextView shows its value as text; an ImageView shows a non-zero int as drawable res.
 * Tags naming no member are left alone.
 */
public class InjectHolder {
    private static final Object NO_MEMBER = new Object();
    private final View mRoot;
    private final List<View> mTagged = new ArrayList<View>();

    public InjectHolder(View root) {
        mRoot = root;
        collect(root);
    }

    /** The view whose tag equals the string resource's text. */
    public View findViewByString(int stringResId) {
        return mRoot.findViewWithTag(mRoot.getContext().getString(stringResId));
    }

    void bind(Object item) {
        if (item == null) {
            return;
        }
        for (View v : mTagged) {
            Object value = read(item, (String) v.getTag());
            if (value != NO_MEMBER) {
                show(v, value);
            }
        }
    }

    private void collect(View v) {
        if (v.getTag() instanceof String) {
            mTagged.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    private static Object read(Object item, String name) {
        try {
            return item.getClass().getField(name).get(item);
        } catch (Exception ignored) {
        }
        try {
            Method m = item.getClass().getMethod(name);
            return m.getReturnType() == void.class ? NO_MEMBER : m.invoke(item);
        } catch (Exception ignored) {
            return NO_MEMBER;
        }
    }

    private static void show(View v, Object value) {
        if (v instanceof ImageView) {
            if (value instanceof Integer && (Integer) value != 0) {
                ((ImageView) v).setImageResource((Integer) value);
            }
        } else if (v instanceof TextView) {
            ((TextView) v).setText(value instanceof CharSequence ? (CharSequence) value
                    : value == null ? "" : String.valueOf(value));
        }
    }
}

/*
 * Lays out every adapter item as a child of a vertical LinearLayout. All views are built at once
 * without recycling, and an optional divider layout is inflated after each item.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.luki.x.inject.content.AdapterView;

public class LinearLayoutForListView extends LinearLayout implements AdapterView<Adapter> {
    private Adapter mAdapter;
    private int dividerLayoutId;

    public LinearLayoutForListView(Context context) {
        this(context, null);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Old children are removed before rebuilding; later adapter changes show only after
        // setAdapter is called again.
        if (adapter == null)
            throw new IllegalArgumentException("LinearLayoutForListView.setAdapter'paramater adapter can't be null.");
        this.mAdapter = adapter;
        removeAllViews();
        addNewViews();
    }

    /**
     * Only stores the id, so it must be set before setAdapter to take effect; 0 or less means no
     * divider.
     */
    public void setDivider(int layoutId) {
        this.dividerLayoutId = layoutId;
    }

    private void addNewViews() {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View v = mAdapter.getView(i, null, this);
            if (v != null) {
                if (v.getLayoutParams() == null)
                    v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(v);
            // A divider follows each item, the last included, so 3 items give 6 children.
            if (dividerLayoutId > 0)
                LayoutInflater.from(getContext()).inflate(dividerLayoutId, this, true);
        }
    }
}

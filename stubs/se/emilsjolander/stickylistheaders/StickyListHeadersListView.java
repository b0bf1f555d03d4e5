// Stand-in for StickyListHeaders' list view: the app's XListView with section headers and a pinned top header.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.branolix.wallet.view.XListView;

/**
 * Each row that starts a section (its header id differs from the row above) shows the section
 * header above its item; the header of the first visible row stays pinned over the list's top.
 * List callbacks (pull, clicks) are set on getXListView(); its positions are the adapter's.
 */
public class StickyListHeadersListView extends FrameLayout {
    private final XListView mList;
    private StickyListHeadersAdapter mAdapter;
    private View mSticky;
    private long mStickyId;
    private boolean mStickyValid;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mStickyValid = false;
        }

        @Override
        public void onInvalidated() {
            mStickyValid = false;
        }
    };

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new XListView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                return updateSticky();
            }
        });
    }

    public XListView getXListView() {
        return mList;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mStickyValid = false;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // This stub's only constructor takes an AttributeSet, and the adapter must be given
        // through setAdapter here; the library's StickyListHeadersListView also offers a
        // Context-only constructor.
        mList.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    @Override
    public void setVerticalFadingEdgeEnabled(boolean enabled) {
        super.setVerticalFadingEdgeEnabled(enabled);
        if (mList != null) {
            mList.setVerticalFadingEdgeEnabled(enabled);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (mList != null) {
            mList.setVerticalScrollBarEnabled(enabled);
        }
    }

    /** Returns false (redraw) only when the pinned header was just replaced. */
    private boolean updateSticky() {
        // The pinned header is only swapped when the first visible row's header id changes.
        // StickyListHeaders instead pushes the pinned header up, offsetting it while the next
        // section's header approaches, so there is no such sliding here.
        int pos = mList.getFirstVisiblePosition() - mList.getHeaderViewsCount();
        if (mAdapter == null || pos < 0 || pos >= mAdapter.getCount()) {
            if (mSticky != null) {
                mSticky.setVisibility(GONE);
            }
            mStickyValid = false;
            return true;
        }
        long id = mAdapter.getHeaderId(pos);
        if (mStickyValid && id == mStickyId) {
            return true;
        }
        View header = mAdapter.getHeaderView(pos, mSticky, this);
        if (header != mSticky) {
            if (mSticky != null) {
                removeView(mSticky);
            }
            mSticky = header;
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mSticky.setVisibility(VISIBLE);
        mStickyId = id;
        mStickyValid = true;
        return false;
    }

    /** Wraps each item in a row that puts the section header above the first item of a section. */
    private static class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter mInner;

        SectionAdapter(StickyListHeadersAdapter inner) {
            mInner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
            boolean first = position == 0 || mInner.getHeaderId(position) != mInner.getHeaderId(position - 1);
            View header = first ? mInner.getHeaderView(position, row.header, row) : null;
            row.bind(header, first, mInner.getView(position, row.item, parent));
            return row;
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }
    }

    private static class Row extends LinearLayout {
        private View header;
        private View item;

        Row(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void bind(View newHeader, boolean showHeader, View newItem) {
            if (newHeader != null && newHeader != header) {
                if (header != null) {
                    removeView(header);
                }
                header = newHeader;
                addView(header, 0);
            }
            if (header != null) {
                header.setVisibility(showHeader ? VISIBLE : GONE);
            }
            if (newItem != item) {
                if (item != null) {
                    removeView(item);
                }
                item = newItem;
                addView(item);
            }
        }
    }
}

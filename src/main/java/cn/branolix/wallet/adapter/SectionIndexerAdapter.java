/*
 * Keeps a flat list of items, each reporting a section number, and records where each run of equal
 * numbers starts. Sticky headers and fast scrolling are driven by that record. Items draw their
 * own rows and headers. addAll keeps appending to both the list and the run starts, and clear
 * resets both.
 */
package cn.branolix.wallet.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import cn.branolix.wallet.bean.ISectionBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SectionIndexerAdapter<T extends ISectionBean> extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Maps a run ordinal (0, 1, 2...) to the position of that run's first item. For example,
     * sections [3,3,5,3] give {0:0, 1:2, 2:3}.
     */
    private SparseIntArray mSectionIndices = new SparseIntArray();
    private List<T> mData = new ArrayList<T>();

    public void clear() {
        mSectionIndices.clear();
        mData.clear();
    }

    public void addAll(List<? extends T> data) {
        data = data == null ? new ArrayList<T>() : data;
        // The first non-empty batch seeds run 0 at position 0.
        if (mData.isEmpty() && !data.isEmpty()) {
            mSectionIndices.put(0, 0);
        }
        // Runs continue across batches: the new batch's first item is compared with the last
        // stored item. With nothing stored, run 0 starts at the batch's first item above.
        int sub = mSectionIndices.size();
        int pos = mData.size();
        // pre starts at the last stored section, or at the batch's first section, so the first
        // item does not open a new run. With stored last section 3 and batch [3,5], only 5 starts
        // a run.
        int pre = pos > 0 ? mData.get(pos - 1).section() : data.isEmpty() ? 0 : data.get(0).section();
        for (T t : data) {
            int sec = t.section();
            if (sec != pre) {
                pre = sec;
                mSectionIndices.put(sub, pos);
                sub++;
            }
            pos++;
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ISectionBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(position, convertView, parent);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same section number share a header ID.
        return getItem(position).section();
    }

    @Override
    public String[] getSections() {
        // The length equals the run count; the entries are null.
        return new String[mSectionIndices.size()];
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.size() == 0) {
            return 0;
        }

        // Out-of-range sections are clamped to the first or last run.
        if (section >= mSectionIndices.size()) {
            section = mSectionIndices.size() - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Linear scan over run starts. With {0:0,1:2,2:3}, position 2 returns 1 and position 4
        // returns 2.
        for (int i = 0; i < mSectionIndices.size(); i++) {
            if (position < mSectionIndices.get(i)) {
                return i - 1;
            }
        }
        return mSectionIndices.size() - 1;
    }
}

// Stand-in for the X library's InjectAdapter: a list adapter that inflates one layout per row and binds items by tag.
package com.luki.x.inject.content;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Rows are inflated from defaultLayoutResId() and bound by configViews (see InjectHolder). The
 * first time it draws into a ListView it gives the list getSelector(). onItemClick and
 * onItemLongClick are row hooks for the list to call (XListView does). addAll and clear notify
 * the list; getPageIndex is the next page: 1 + pages added since the last clear.
 */
public abstract class InjectAdapter<T> extends BaseAdapter {
    protected List<T> mData = new ArrayList<T>();
    private int mLayoutRes;
    private int mPages;
    private final Map<View, InjectHolder> mHolders = new WeakHashMap<View, InjectHolder>();
    private final Map<ListView, Boolean> mHooked = new WeakHashMap<ListView, Boolean>();

    public InjectAdapter() {
    }

    public InjectAdapter(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public InjectAdapter(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        mData.clear();
        mPages = 0;
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        mPages++;
        notifyDataSetChanged();
    }

    public int getPageIndex() {
        return mPages + 1;
    }

    protected int defaultLayoutResId() {
        return mLayoutRes;
    }

    /** The list selector; null leaves the list's own. */
    protected Drawable getSelector() {
        return null;
    }

    public void onItemClick(int position) {
    }

    public boolean onItemLongClick(int position) {
        return false;
    }

    /** Binds item position to the holder's tagged views. */
    public void configViews(InjectHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent instanceof ListView && !mHooked.containsKey(parent)) {
            hook((ListView) parent);
        }
        return getItemView(position, convertView, parent);
    }

    /** Inflates a row when convertView is null, else rebinds convertView in place. */
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        InjectHolder holder = view == null ? null : mHolders.get(view);
        if (holder == null) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(defaultLayoutResId(), parent, false);
            }
            holder = new InjectHolder(view);
            mHolders.put(view, holder);
        }
        configViews(holder, position);
        return view;
    }

    private void hook(ListView list) {
        mHooked.put(list, Boolean.TRUE);
        Drawable selector = getSelector();
        if (selector != null) {
            list.setSelector(selector);
        }
    }
}

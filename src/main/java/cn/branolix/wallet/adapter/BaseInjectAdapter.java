/*
 * Base for paged list adapters driven by XListView, and setXListView must be called first because
 * most paths use xListView. getData records the page number and calls the subclass's onGetData,
 * which starts a request using the shared listener. SimpleTaskBack sends each completed request
 * back into this adapter's onResult, onSuccess and onFailed, which subclasses can override.
 * onSuccess passes the list to finishLoadData to update the list and load-more state, then
 * notifies the OnBackListener. getItemView wraps every item view in a swipe row with a delete
 * button.
 */
package cn.branolix.wallet.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.constant.IConstant;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.view.XListView;

import com.luki.x.inject.content.InjectAdapter;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView及其header footerView的adapter
 */
public abstract class BaseInjectAdapter<T> extends InjectAdapter<T> implements XListView.ISwipe<T>,
        IConstant, IAdapter {

    /**
     * Page last asked for through getData; the value 1 makes finishLoadData replace the list
     * instead of appending to it.
     */
    protected int requestPage = 1;
    /**
     * Callback that subclasses pass to their tasks so that results come back into this adapter.
     */
    protected BaseInjectAdapter<T>.SimpleTaskBack listener;
    protected XListView xListView;
    /**
     * Image header currently shown for an empty first page; it is replaced each time the first
     * page comes back empty.
     */
    protected ImageView vEmptyHeaderView;
    /**
     * One transparent drawable, shared by all instances, serves as the list selector, so pressed
     * rows draw no visible highlight.
     */
    private static final ColorDrawable COLOR_DRAWABLE = new ColorDrawable(Color.TRANSPARENT);
    private boolean mEnableSlide;
    private int emptyRes;
    private BaseInjectAdapter.OnBackListener<T> onBackListener;

    public BaseInjectAdapter() {
        listener = new SimpleTaskBack();
    }

    public BaseInjectAdapter(int resource) {
        super(resource);
        listener = new SimpleTaskBack();
    }

    public BaseInjectAdapter(List<T> data) {
        super(data);
        listener = new SimpleTaskBack();
    }

    /**
     * The subclass's getEmptyRes override is read only here, after onInitData. Before this call
     * emptyRes stays 0, and no empty header is ever added.
     */
    public final void setArguments(Bundle bundle) {
        onInitData(bundle == null ? new Bundle() : bundle);

        emptyRes = getEmptyRes();

    }

    /**
     * The default returns the cached field itself, so an adapter that does not override it has 0
     * and gets no empty image.
     */
    public int getEmptyRes(){
        return emptyRes;
    }

    protected void onFailed(int code, String msg) {
        // Falls back to Async.TaskBack's own failure handling; subclasses override this to handle
        // specific codes first.
        listener.onSuperFailed(code, msg);
    }

    protected void onResult(AsyncResult<ExecResult<List<T>>> result) {
        // Runs for every completed request, so both indicators stop even if the request fails.
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    protected void onSuccess(List<T> result) {
        finishLoadData(result);
        onBack(result);
    }


    /**
     * 创建出来时 方便子类处理数据
     *
     * @param bundle fragment arguments
     */
    protected void onInitData(Bundle bundle) {
    }

    @Override
    public void setXListView(XListView xListView) {
        this.xListView = xListView;
    }

    protected abstract void onGetData(int pageIndex);

    @Override
    public final void getData(int pageIndex) {
        requestPage = pageIndex;
        onGetData(pageIndex);
    }

    public void onBack(List<T> result) {
        if (onBackListener != null) {
            onBackListener.onBack(requestPage, result);
        }
    }

    /**
     * For example, page 1 with 3 items clears the list, sees 3 < 10 and marks loading as finished,
     * then adds the 3 items. Page 2 with 10 items only stops the load-more indicator and appends
     * them. A null list is treated as empty.
     */
    public void finishLoadData(List<? extends T> data) {
        if (requestPage == 1) {
            clear();
            xListView.stopRefresh();// 下拉刷新
        }

        if (data == null) {
            data = new ArrayList<>();
        }

        // A page shorter than 10 items is taken to be the last one.
        if (data.size() < 10) {
            xListView.finishLoadMore();
        } else {
            xListView.stopLoadMore(); // 上拉加载更多
        }

        // An empty first page shows the empty image instead of adding data; empty later pages only
        // end loading.
        if (emptyRes != 0 && requestPage == 1 && data.isEmpty()) {
            xListView.removeHeaderView(vEmptyHeaderView);

            vEmptyHeaderView = new ImageView(xListView.getContext());
            vEmptyHeaderView.setImageResource(emptyRes);
            vEmptyHeaderView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The no-op listener makes the header clickable without giving it an action.
            vEmptyHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // The header takes the list's current height so the image fills the visible area; it
            // is 0 if the list has not been laid out yet.
            vEmptyHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, xListView.getHeight()));
            xListView.addHeaderView(vEmptyHeaderView);
        } else {
            xListView.removeHeaderView(vEmptyHeaderView);
            addAll(data);
        }
    }

    @Override
    protected Drawable getSelector() {
        return COLOR_DRAWABLE;
    }

    /**
     * When a row is first created, the item view is inflated through the parent class and placed
     * inside the swipe wrapper, and the holder keeps it. When a row is reused, the same content
     * view is bound again for the new position.
     */
    @Override
    protected View getItemView(final int position, View convertView, final ViewGroup parent) {
        BaseInjectAdapter<T>.ViewHolder holder;
        if (convertView == null) {
            View itemView = super.getItemView(position, null, parent);
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.xlistview_package_row, parent, false);
            holder = new ViewHolder(convertView);
            // Whether the delete area is shown is decided only when the row is created, so
            // enabling swipe later does not change existing rows.
            if (mEnableSlide) {
                holder.deleteHolder.setVisibility(View.VISIBLE);
                holder.contentHolder.setClickable(true);
            }
            holder.content = itemView;
            holder.contentHolder.addView(itemView);
            holder.delete.setTag(holder.content);
            convertView.setTag(holder);
        } else {
            holder = (BaseInjectAdapter<T>.ViewHolder) convertView.getTag();
            super.getItemView(position, holder.content, parent);
        }
        if (mEnableSlide) {
            holder.tvDelete.setText(getDeleteText(position));
            // The listener is set again on every bind so that it uses the row's current position.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The parent's focus is cleared before the deletion is handled.
                    parent.clearFocus();
                    onDeleteItem(position);
                }
            });
        }

        if (parent instanceof XListView) {
            ((XListView) parent).recycle(convertView, position);
        }
        return convertView;
    }

    protected CharSequence getDeleteText(int pos) {
        return "";
    }

    /**
     * Default only logs; adapters that enable swipe override this to act on the item.
     */
    public void onDeleteItem(int position) {
        Log.e(TAG, "onDeleteItem");
    }

    @Override
    public void setEnableSwipe(boolean swipe) {
        this.mEnableSlide = swipe;
    }

    @Override
    public boolean isItemEnableSlide(int position) {
        // Sliding is off for every row by default.
        return false;
    }

    @Override
    public boolean pullLoadEnable() {
        return true;
    }

    @Override
    public boolean pullRefreshEnable() {
        return true;
    }

    @Override
    public final void destroy() {
        // Final entry point that hands cleanup to the overridable onDestroy hook.
        onDestroy();
    }

    protected void onDestroy() {
    }

    @Override
    public List<View> getFixedFooter(ViewGroup viewGroup) {
        // Returning null means the adapter has no fixed footer; the same holds for the other view
        // hooks below.
        return null;
    }

    @Override
    public List<View> getFixedHeader(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public List<View> getHeader(XListView xListView) {
        return null;
    }

    @Override
    public List<View> getFooter(XListView xListView) {
        return null;
    }

    public void setOnBackListener(OnBackListener<T> onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * Forwards task callbacks into the outer adapter; onResult runs the adapter's handling before
     * the TaskBack default.
     */
    private class SimpleTaskBack extends Async.TaskBack<List<T>> {
        @Override
        public void onResult(AsyncResult<ExecResult<List<T>>> result) {
            BaseInjectAdapter.this.onResult(result);
            super.onResult(result);
        }

        @Override
        public void onSuccess(List<T> result) {
            BaseInjectAdapter.this.onSuccess(result);
        }

        @Override
        public void onFailed(int code, String msg) {
            BaseInjectAdapter.this.onFailed(code, msg);
        }

        /**
         * Lets the adapter's default onFailed reach TaskBack's own handling, because calling
         * onFailed here would loop back into the adapter.
         */
        public void onSuperFailed(int code, String msg) {
            super.onFailed(code, msg);
        }
    }

    private class ViewHolder {
        private View content;
        private ViewGroup deleteHolder, contentHolder;
        private View delete;
        private TextView tvDelete;

        ViewHolder(View v) {
            deleteHolder = (ViewGroup) v.findViewById(R.id.swipelist_backview);
            delete = v.findViewById(R.id.delete);
            contentHolder = (ViewGroup) v.findViewById(R.id.swipelist_frontview);
            tvDelete = (TextView) v.findViewById(R.id.xlistview_delete_text);
        }
    }

    public interface OnBackListener<T> {
        void onBack(int page, List<T> data);
    }
}

package cn.branolix.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.IAdapter;
import cn.branolix.wallet.utils.UIUtils;

import com.luki.x.inject.content.InjectAdapter;

/**
 * ListView with pull-to-refresh (XListViewHeader above the rows) and load-more (a footer below
 * them that loads when tapped or scrolled into view). An IAdapter set on it gets the list through
 * setXListView, and an InjectAdapter gets its row clicks through onItemClick.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int SCROLL_DURATION = 400;
    /** Pulling moves the header by the finger distance divided by this. */
    private static final float OFFSET_RATIO = 1.8f;

    private Scroller mScroller;
    private XListViewHeader mHeader;
    /** Height of the header while refreshing; a pull beyond it starts a refresh. */
    private int mRefreshHeight;
    private int mHeaderHeight;
    private View mFooter;
    private TextView mFooterText;
    private boolean mFooterAdded;
    private ListAdapter mAdapter;
    private IXListViewListener mListener;
    private float mLastY = -1;
    /** Front view of the row under the finger when swipe applies to it, else null. */
    private View mSwipeFront;
    private float mDownX, mDownY, mSwipeStart;
    private boolean mSwiping;

    private boolean mEnablePullRefresh;
    private boolean mEnablePullDown;
    private boolean mEnablePullLoad;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMore;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        mRefreshHeight = UIUtils.dp2px(context, 60);
        mHeader = new XListViewHeader(context);
        addHeaderView(mHeader, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        int padding = UIUtils.dp2px(context, 14);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLoading) {
                    startLoadMore();
                }
            }
        });
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter = footer;
        updateFooter();

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = dataIndex(position);
                if (index >= 0 && mAdapter instanceof InjectAdapter) {
                    ((InjectAdapter<?>) mAdapter).onItemClick(index);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int index = dataIndex(position);
                return index >= 0 && mAdapter instanceof InjectAdapter
                        && ((InjectAdapter<?>) mAdapter).onItemLongClick(index);
            }
        });
    }

    /**
     * @return the adapter position for a list position, or -1 for headers and footers
     */
    private int dataIndex(int position) {
        int index = position - getHeaderViewsCount();
        return mAdapter != null && index >= 0 && index < mAdapter.getCount() ? index : -1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The load-more footer goes last, below any footer the caller added.
        if (!mFooterAdded) {
            addFooterView(mFooter, null, false);
            mFooterAdded = true;
        }
        mAdapter = adapter;
        if (adapter instanceof IAdapter) {
            ((IAdapter) adapter).setXListView(this);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /**
     * 下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    /**
     * Lets the header be pulled down and spring back even while pull-to-refresh is off.
     */
    public void setPullDownEnable(boolean enable) {
        mEnablePullDown = enable;
    }

    /**
     * 上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        updateFooter();
    }

    /**
     * Shows the refreshing header (when pull-to-refresh is on) and calls onRefresh.
     */
    public void startRefresh() {
        if (mEnablePullRefresh) {
            setHeaderHeight(mRefreshHeight);
        }
        refreshing();
    }

    private void refreshing() {
        if (mEnablePullRefresh) {
            mRefreshing = true;
            mHeader.setState(XListViewHeader.STATE_REFRESHING);
        }
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.setState(XListViewHeader.STATE_NORMAL);
        }
        resetHeaderHeight();
    }

    /**
     * Shows the loading footer and calls onLoadMore.
     */
    public void startLoadMore() {
        mLoading = true;
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /**
     * A page arrived and more may follow.
     */
    public void stopLoadMore() {
        mLoading = false;
        mNoMore = false;
        updateFooter();
    }

    /**
     * The last page arrived: the footer goes away until the next full page.
     */
    public void finishLoadMore() {
        mLoading = false;
        mNoMore = true;
        updateFooter();
    }

    /**
     * Called when a row is bound again: a row swiped open closes.
     */
    public void recycle(View row, int position) {
        View front = row.findViewById(R.id.swipelist_frontview);
        if (front != null) {
            front.setTranslationX(0);
        }
    }

    /**
     * With an ISwipe adapter, a sideways drag on a row whose back view is shown slides its front
     * view left over the back view's delete button, snapping open or closed on release.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mSwipeFront = swipeFront(pointToPosition((int) mDownX, (int) mDownY));
                mSwipeStart = mSwipeFront == null ? 0 : mSwipeFront.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiping && mSwipeFront != null && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    // The list and the row stop tracking this gesture as a tap or a vertical scroll.
                    mSwiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mSwipeFront.setTranslationX(Math.max(-swipeWidth(), Math.min(0, mSwipeStart + dx)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    mSwipeFront.setTranslationX(mSwipeFront.getTranslationX() < -swipeWidth() / 2f ? -swipeWidth() : 0);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View swipeFront(int position) {
        int index = dataIndex(position);
        if (index < 0 || !(mAdapter instanceof ISwipe) || !((ISwipe<?>) mAdapter).isItemEnableSlide(index)) {
            return null;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View back = row.findViewById(R.id.swipelist_backview);
        return back != null && back.getVisibility() == VISIBLE ? row.findViewById(R.id.swipelist_frontview) : null;
    }

    /** How far a row opens: the width of the delete button on its back view. */
    private int swipeWidth() {
        return ((View) mSwipeFront.getParent()).findViewById(R.id.delete).getWidth();
    }

    private void updateFooter() {
        mFooterText.setVisibility(mEnablePullLoad && !mNoMore ? VISIBLE : GONE);
        mFooterText.setText(mLoading ? "正在加载..." : "查看更多");
    }

    private void setHeaderHeight(int height) {
        mHeaderHeight = Math.max(0, height);
        mHeader.setVisiableHeight(mHeaderHeight);
    }

    /**
     * Springs the header back: to the refreshing height while a refresh runs, else closed.
     */
    private void resetHeaderHeight() {
        int target = mRefreshing ? mRefreshHeight : 0;
        mScroller.forceFinished(true);
        mScroller.startScroll(0, mHeaderHeight, 0, target - mHeaderHeight, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setHeaderHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if ((mEnablePullRefresh || mEnablePullDown) && atTop() && (mHeaderHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RATIO));
                    if (mEnablePullRefresh && !mRefreshing) {
                        mHeader.setState(mHeaderHeight > mRefreshHeight
                                ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                        mHeader.setProgress(Math.min(mHeaderHeight, mRefreshHeight) * 360 / mRefreshHeight);
                    }
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mHeaderHeight > 0) {
                    if (mEnablePullRefresh && !mRefreshing && mHeaderHeight > mRefreshHeight) {
                        refreshing();
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scrolling the footer into view loads the next page.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && mEnablePullLoad && !mLoading && !mNoMore && !mRefreshing) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * An adapter whose rows can slide aside to show a delete button.
     */
    public interface ISwipe<T> {
        void setEnableSwipe(boolean swipe);

        boolean isItemEnableSlide(int position);
    }
}

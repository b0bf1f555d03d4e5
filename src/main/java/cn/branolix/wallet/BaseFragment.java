/*
 * Base class for screens shown as fragments inside a BaseActivity host. On create it reads the
 * arguments for a caller tag, a request code and a title. Once the activity exists it calls
 * onInitView, reports the page start to MobclickAgent, and then calls onGetData. Its view can be
 * wrapped in a shared loading layout, whose spinner and failure panel are driven by loading,
 * loadingFinish and loadingFailed. A fragment started with a positive request code keeps its
 * caller's TAG, and on destroy it finds the caller by that tag and hands it the code set through
 * setResult. Destruction also cancels task and Subscription fields found by reflection and clears
 * pending handler posts.
 */
package cn.branolix.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.constant.IConstant;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.utils.UIUtils;

import com.luki.x.XLog;
import com.luki.x.task.base.AsyncTask;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import rx.Subscription;

public abstract class BaseFragment extends Fragment implements IConstant {
    public static int RESULT_OK = -1;
    public static int RESULT_CANCELED = 0;
    /**
     * Argument keys written by startFragmentForResult and read back in initData; REFRESH_TAG
     * carries the starting fragment's TAG.
     */
    private static final String REFRESH_TAG = "REFRESH_TAG";
    private static final String REQUEST_CODE = "request_code";
    /**
     * Tied to the looper of the thread that creates the fragment. Runnables still pending are
     * removed when the fragment is destroyed.
     */
    private final Handler handler = new Handler();
    private String TAG;
    private String mRefreshTag;
    private int mRequestCode;
    /**
     * Stays RESULT_CANCELED (0) unless setResult changes it, and is sent to the caller from
     * onDestroy.
     */
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultBundle;
    protected BaseActivity mActivity;
    /**
     * Set only when onCreateView inflates the loading layout; it stays null otherwise, which the
     * loading methods check for.
     */
    private ViewGroup mLoadingView;
    private View mLoadingFailedView;
    private TextView mLoadingFailedTextView;
    /**
     * -1 means no custom background has been chosen.
     */
    private int mLoadingColor = -1;
    /**
     * Must already be true when onCreateView runs for the loading layout to be used; setting it
     * later only changes visibility.
     */
    private boolean mShowLoading;
    protected String mTitle;
    protected Context mContext;
    /**
     * False from onCreate until onActivityCreated sets it, just before the first getData call.
     */
    private boolean mIsActivityCreated;

    /**
     * A missing arguments bundle is replaced by an empty one, so onInitData always gets a non-null
     * bundle. mTitle is read after onInitData returns, so it is not yet set inside that hook.
     */
    private void initData() {

        Bundle bundle = getArguments();

        if (bundle == null) {
            bundle = new Bundle();
        }
        mRefreshTag = bundle.getString(REFRESH_TAG);
        mRequestCode = bundle.getInt(REQUEST_CODE);
        // An absent tag becomes an empty string, so refresh in onDestroy never receives null.
        mRefreshTag = mRefreshTag == null ? "" : mRefreshTag;
        onInitData(bundle);
        mTitle = bundle.getString("_TITLE");
    }

    /**
     * Hook for subclasses to read their arguments; it is called from onCreate, before any view
     * exists.
     */
    protected void onInitData(Bundle bundle) {

    }

    protected String getTitle() {
        return mTitle;
    }

    protected abstract View onCreateFragmentView(LayoutInflater inflater,
                                                 ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLog.v(getTAG(), "onCreate");
        mIsActivityCreated = false;
        // The host must be a BaseActivity; any other activity fails here with ClassCastException.
        mContext = mActivity = (BaseActivity) getActivity();

        final String tag = getClass().getSimpleName();
        // A TAG set earlier through setTAG is kept, as when startFragment(Intent) applies the _TAG
        // extra; otherwise the simple class name is used.
        if (TextUtils.isEmpty(TAG)) {
            TAG = tag;
        }
        initData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final View view = getView();
        if (view != null) {
            // A clickable root consumes touches, so they do not fall through to fragments stacked
            // underneath in the same container.
            view.setClickable(true);
            onInitView(view);
        }

        super.onActivityCreated(savedInstanceState);

        mIsActivityCreated = true;
        // Reports the page start to analytics for the first showing.
        onHiddenChanged(false);

        // The first data load runs only after onInitView, so the views are ready when onGetData
        // runs.
        getData();
    }

    public boolean isActivityCreated() {
        return mIsActivityCreated;
    }

    /**
     * Subclasses may return a container that wraps the whole fragment view; null means no wrapper.
     */
    public ViewGroup getOutSideViewGroup(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Final, so every subclass goes through one path: onCreateFragmentView supplies the content,
     * which may be placed inside the loading layout, and getOutSideViewGroup may wrap the result.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        XLog.v(getTAG(), "onCreateView");
        View view = null;
        if (mShowLoading) {
            view = inflater.inflate(R.layout.fragment_loading, container, false);
            ViewGroup loadingContent = (ViewGroup) view.findViewById(R.id.base_loading_content);
            mLoadingView = (ViewGroup) view.findViewById(R.id.base_content_loading);

            mLoadingFailedView = view.findViewById(R.id.base_content_loading_failed);
            mLoadingFailedTextView = (TextView) view.findViewById(R.id.base_loading_failed_text);
            // Tapping the failure panel retries onGetData and switches back to the spinner.
            mLoadingFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGetData();
                    mLoadingFailedView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                }
            });

            if (mLoadingColor != -1) {
                mLoadingView.setBackgroundColor(mLoadingColor);
            }
            View v = onCreateFragmentView(inflater, container, savedInstanceState);

            // A content view that already has a parent is not added again, since a View can have
            // only one parent.
            if (v.getParent() == null) {
                loadingContent.addView(v);
            }
            // Shows the spinner at once; the subclass later hides it with loadingFinish or shows
            // the failure panel with loadingFailed.
            loading();
        } else {
            view = onCreateFragmentView(inflater, container, savedInstanceState);
        }
        ViewGroup outSideViewGroup = getOutSideViewGroup(inflater, container);
        View result = outSideViewGroup;
        if (result != null) {
            outSideViewGroup.addView(view);
        } else {
            result = view;
        }
        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        XLog.v(getTAG(), "onHiddenChanged -> " + hidden);
        String tag = getMobclickName();
        if (hidden) {
            XLog.v(getTAG(), "onPageEnd");
            MobclickAgent.onPageEnd(tag);
        } else {
            XLog.v(getTAG(), "onPageStart");
            MobclickAgent.onPageStart(tag);
        }
    }

    /**
     * Page name sent to analytics; subclasses may override it to report a different name.
     */
    protected String getMobclickName() {
        return getClass().getSimpleName();
    }

    @Override
    public final void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
    }

    /**
     * Returns a detached plain View instead of null when the fragment has no view yet; the cast to
     * T is unchecked.
     */
    public final <T extends View> T findViewById(int id) {
        return getView() == null ? (T) new View(mContext) : (T) getView().findViewById(id);
    }

    protected void onInitView(View view) {

    }


    /**
     * Public entry point for loading data, used after activity creation and by the retry listener
     * in loadingFailed.
     */
    public final void getData() {
        onGetData();
    }

    protected void onGetData() {

    }


    /**
     * @return true if the fragment handled the back press, false to let the
     * activity handle it
     */
    protected boolean onBackPressed() {
        // The loading overlay is hidden on every back press, even though the press is then passed
        // on to the activity.
        loadingFinish();
        return false;
    }


    public final void showToast(String s) {
        if (!TextUtils.isEmpty(s)) {
            UIUtils.show(s);
        }
    }

    /**
     * Called on the caller fragment when a fragment it started for a result is destroyed; see
     * refresh.
     */
    protected void onFragmentResult(int resultCode, int requestCode,
                                    Bundle bundle) {

    }

    /**
     * The simple class name matches the default TAG that onCreate assigns.
     */
    public final void refresh(Class<? extends Fragment> clazz, Bundle bundle) {
        refresh(clazz.getSimpleName(), bundle);
    }

    /**
     * Looks up the fragment by manager tag and passes it this fragment's result code and request
     * code with the given bundle. Example: a child started with request code 3 that called
     * setResult(RESULT_OK, b) makes its caller receive onFragmentResult(-1, 3, b). Nothing happens
     * if no fragment has that tag.
     */
    public final void refresh(String tag, Bundle bundle) {
        BaseFragment fragment = (BaseFragment) getFragmentManager()
                .findFragmentByTag(tag);
        if (fragment != null) {
            fragment.onFragmentResult(mResultCode, mRequestCode, bundle);
        }
    }

    final String getTAG() {
        return TAG;
    }

    /**
     * An empty value keeps the current TAG, falling back to the simple class name if none is set
     * yet.
     */
    public final void setTAG(String tAG) {
        if (!TextUtils.isEmpty(tAG)) {
            TAG = tAG;
        } else if (TextUtils.isEmpty(TAG)) {
            TAG = getClass().getSimpleName();
        }

    }

    /**
     * Only stores the values; they are delivered to the caller when this fragment is destroyed.
     */
    protected final void setResult(int resultCode, Bundle bundle) {
        this.mResultCode = resultCode;
        mResultBundle = bundle;
    }

    /**
     * Request code -1 skips the result wiring, so no caller tag or request code is written into
     * the arguments.
     */
    public final void startFragment(BaseFragment f) {
        startFragmentForResult(f, -1);
    }

    /**
     * The fragment class comes from the intent's component and is created through its no-arg
     * constructor, and the extras become its arguments. Any reflection failure is printed, and the
     * fragment is then not started.
     */
    public final void startFragment(Intent intent) {
        if (intent == null) {
            throw new NullPointerException("intent");
        }
        String clazz = intent.getComponent().getClassName();
        try {
            BaseFragment bf = (BaseFragment) Class.forName(clazz)
                    .newInstance();
            bf.setArguments(intent.getExtras());
            if (intent.getExtras() != null && intent.getExtras().containsKey("_TAG")) {
                bf.setTAG(intent.getExtras().getString("_TAG"));
            }
            startFragment(bf);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as startFragment(Intent), but forwards the request code.
     */
    public final void startFragmentForResult(Intent intent, int requestCode) {
        if (intent == null) {
            throw new NullPointerException("intent");
        }
        String clazz = intent.getComponent().getClassName();
        try {
            BaseFragment bf = (BaseFragment) Class.forName(clazz)
                    .newInstance();
            bf.setArguments(intent.getExtras());
            if (intent.getExtras() != null && intent.getExtras().containsKey("_TAG")) {
                bf.setTAG(intent.getExtras().getString("_TAG"));
            }
            startFragmentForResult(bf, requestCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a positive request code wires up a result: the caller's TAG and the code are written
     * into the child's arguments, and an _ANIM extra (default true) picks the transition. Example:
     * code 3 from a fragment tagged ListFragment stores REFRESH_TAG=ListFragment and
     * request_code=3. Otherwise anim stays true, and the host always receives container id 0.
     */
    public final void startFragmentForResult(BaseFragment fragment, int requestCode) {
        boolean anim = true;
        if (fragment != null && requestCode > 0) {
            Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                arguments = new Bundle();
            }
            arguments.putString(REFRESH_TAG, getTAG());
            arguments.putInt(REQUEST_CODE, requestCode);
            anim = arguments.getBoolean("_ANIM", true);

            fragment.setArguments(arguments);
        }
        mActivity.addFragment(0, fragment, anim);
    }


    /**
     * Closing goes through the host's back handling, so in a CommonActivity the fragment stack is
     * popped the same way as on a back press.
     */
    public void finish() {
        mActivity.onBackPressed();
    }

    /**
     * Shows the fragment with the given tag, then pops the back stack down to and including the
     * entry of the same name.
     */
    public final void popBackStackImmediate(String tag) {
        BaseFragment fragment = (BaseFragment) getFragmentManager()
                .findFragmentByTag(tag);
        if (fragment != null) {
            getFragmentManager().beginTransaction().show(fragment).commit();
        }
        getFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Pending posts are removed in onDestroy.
     */
    public void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    @Override
    public void onDestroyView() {
        XLog.v(getTAG(), "onDestroyView");
        View view = getView();
        if (view != null) {
            // Hides the soft keyboard while the view is still attached.
            UIUtils.hideInputMethodManager(view);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.v(getTAG(), "onDestroy");
        // The result is delivered to the caller before background work is stopped.
        refresh(mRefreshTag, mResultBundle);
        cancelAsyncTasks();
        unregisterSubscritions();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only fields declared by the concrete class itself are scanned, not inherited ones. A field
     * matches only if its declared type is exactly Async or AsyncTask, and a null field is skipped
     * by cancel. Any reflection error stops the scan and is printed.
     */
    private void cancelAsyncTasks() {
        try {
            Field[] fields = getClass().getDeclaredFields();
            int length = 0;
            if (fields != null) {
                length = fields.length;
            }
            for (int i = 0; i < length; i++) {
                fields[i].setAccessible(true);
                Class<?> clazz = fields[i].getType();
                if (clazz == Async.class) {
                    cancel((Async<?>) fields[i].get(this));
                }
                if (clazz == AsyncTask.class) {
                    cancel((AsyncTask<?, ?, ?>) fields[i].get(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective scan, for fields declared exactly as Subscription; only those still
     * subscribed are unsubscribed.
     */
    private void unregisterSubscritions() {
        try {
            Field[] fields = getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                Class<?> clazz = field.getType();
                if (clazz == Subscription.class) {
                    Subscription subscription = (Subscription) field.get(this);
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also records mShowLoading, so calling this before the view is created selects the loading
     * layout.
     */
    public void loading() {
        mShowLoading = true;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setOnClickListener(null);

        }
    }

    /**
     * The color is kept so that onCreateView applies it if the view is built later.
     */
    public void loading(int color) {
        mShowLoading = true;
        mLoadingColor = color;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingColor = color;
            mLoadingView.setBackgroundColor(mLoadingColor);
        }
    }

    public void loadingFinish() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the loading layout was inflated. An empty text leaves the layout's
     * existing message.
     */
    public void loadingFailed(String text) {
        if (mLoadingFailedTextView != null) {
            mLoadingFailedView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(text)) {
                mLoadingFailedTextView.setText(text);
            }
            mLoadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        }
    }

    /**
     * Only non-null tasks that report isTasking are cancelled.
     */
    private void cancel(Async<?>... asyncs) {
        for (Async<?> async : asyncs) {
            if (async != null && async.isTasking()) {
                async.cancel();
            }
        }
    }

    /**
     * Null entries and tasks already cancelled are skipped.
     */
    private void cancel(AsyncTask<?, ?, ?>... asyncs) {
        for (AsyncTask<?, ?, ?> async : asyncs) {
            if (async != null && !async.isCancelled()) {
                async.cancel(true);
            }
        }
    }

}

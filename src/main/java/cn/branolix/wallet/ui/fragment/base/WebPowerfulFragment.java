/*
 * Loads one web address into an XWebView and drives the base loading, failed and finished states.
 * onInitData reads the arguments and shows the loading screen. onInitView adds the optional top
 * fragment, the JavaScript bridge and both clients, and onGetData starts the load. onReceivedError
 * sets a flag that onPageFinished reads to choose between failure and success. Back walks the web
 * history before leaving the page.
 */
package cn.branolix.wallet.ui.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.extra.H5JumpRuleTools;
import cn.branolix.wallet.extra.JSConfirm;
import cn.branolix.wallet.ui.fragment.ActivitiesTopFragment;
import cn.branolix.wallet.view.XWebView;
import cn.branolix.wallet.widget.ShareDialog;

/**
 * 网页。参数：_DATA 网址，_TITLE 标题（为空时用网页标题），_ID 分享用的内容id，
 * _IS_ACTIVITIES 是否显示分享按钮（有 _ID 时网页上方显示活动标题栏 ActivitiesTopFragment），_LOADING_COLOR 加载页背景色。
 * 网页可通过 JavaScript 对象 "JSConfirm" 调用原生功能；含 "$" 的链接交给 H5JumpRuleTools。
 */
public class WebPowerfulFragment extends BaseActionbarFragment implements JSConfirm.H5ActionCallBack {
    /**
     * Page script reaches the JSConfirm object under this name, and finshH5Action calls back into
     * the page.
     */
    public static final String JS_NAME = "JSConfirm";

    private String mUrl;
    private long mId;
    private boolean isActivities;
    /**
     * Carries an error from onReceivedError to the onPageFinished of the same load.
     */
    private boolean isErrorPage;
    private XWebView vWebView;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        mUrl = bundle.getString("_DATA");
        // A default of 0 means no id: there is then no top fragment and no share id.
        mId = bundle.getLong("_ID", 0);
        isActivities = bundle.getBoolean("_IS_ACTIVITIES", false);
        // containsKey is checked because getInt would return 0 for a missing key, and 0 is a
        // transparent colour.
        if (bundle.containsKey("_LOADING_COLOR")) {
            loading(bundle.getInt("_LOADING_COLOR"));
        } else {
            loading();
        }
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_powerful, container, false);
    }

    @Override
    protected void onInitView(View view) {
        vWebView = (XWebView) findViewById(R.id.web_view);
        // 活动页：网页上方显示活动的标题、点赞数、日期和评论数
        if (isActivities && mId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("_ID", mId);
            bundle.putString("_TITLE", mTitle);
            ActivitiesTopFragment top = new ActivitiesTopFragment();
            top.setArguments(bundle);
            // The child fragment manager ties the top view to this fragment's lifecycle.
            getChildFragmentManager().beginTransaction().replace(R.id.web_top, top).commit();
        }
        JSConfirm jsConfirm = new JSConfirm(mActivity);
        jsConfirm.setH5ActionCallBack(this);
        // JSConfirm gets this fragment as its callback, so a finished native action ends in
        // finshH5Action.
        vWebView.addJavascriptInterface(jsConfirm, JS_NAME);
        vWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when no _TITLE was given.
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(title);
                }
            }
        });
        vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 以"$"分隔参数的链接跳转到原生页面
                if (url != null && url.contains("$")) {
                    H5JumpRuleTools.JumpToNative(url, mActivity);
                    // Returning true stops the WebView from loading the link; false lets it load
                    // the link itself.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load, so the flag decides the outcome.
                // Resetting it lets a later retry finish normally.
                if (isErrorPage) {
                    isErrorPage = false;
                    loadingFailed("加载失败，点击重试");
                } else {
                    loadingFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isErrorPage = true;
            }
        });
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        if (isActivities) {
            setRightViewStatus(R.drawable.bar_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog dialog = new ShareDialog(mContext, 3);
                    // The share id is set only for a positive id; the address is always set.
                    if (mId > 0) {
                        dialog.setId(mId + "");
                    }
                    dialog.setUrl(mUrl);
                    dialog.show();
                }
            });
        }
    }

    @Override
    protected void onGetData() {
        if (!TextUtils.isEmpty(mUrl)) {
            vWebView.loadUrl(mUrl);
        } else {
            // With no address nothing loads, so the loading state is ended here to stop it showing
            // forever.
            loadingFinish();
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back steps through web history first; only on the first page does it reach the base
        // handling.
        if (vWebView != null && vWebView.canGoBack()) {
            vWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * 原生动作（如分享）完成后通知网页：调用页面的 finshH5Action(action)
     */
    @Override
    public void finshH5Action(int action) {
        if (vWebView != null) {
            // The action number is written into the script call, e.g. 2 gives
            // "javascript:finshH5Action(2)".
            vWebView.loadUrl("javascript:finshH5Action(" + action + ")");
        }
    }
}

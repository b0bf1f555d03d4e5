/*
 * A WebView with JavaScript and DOM storage turned on at construction. It also offers a static
 * helper that appends the logged-in user's token, encrypted through DESUtil, to a URL as a data
 * query parameter.
 */
package cn.branolix.wallet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.utils.DESUtil;

/**
 * 开启 JavaScript 和 DOM storage 的 WebView
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * 已登录时在 url 后加上 DES 加密的 token（data 参数）；url 为空或未登录时原样返回
     */
    public static String getUrlWithEncpytToken(String url) {
        if (TextUtils.isEmpty(url) || !UserSession.isLogin()) {
            return url;
        }
        try {
            String t = DESUtil.encrypt(UserSession.getToken(), "YOUR_KEY");
            // Uses "&" when the URL already has a query; for example, "a?x=1" becomes
            // "a?x=1&data=" plus the token, and "a" becomes "a?data=" plus the token.
            return url + (url.contains("?") ? "&data=" : "?data=") + t;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }
}

/*
 * Tests the in-app web screen by asking Skip to start a page, opening the intent it started, and
 * then driving the WebView's shadow and the object registered as "JSConfirm" by hand, as page
 * script and page events would. Share flows go through the dialog's grid in shareOn, which returns
 * the recorded ShareAction so that its platform, text, url and image can be checked. When logged
 * in, a link's data parameter is decrypted to recover the session token. The tests cover titles,
 * share button visibility, each bridge call, URLs split on "$" that lead to native screens, and
 * the photo album pager.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.WalletIncomeFragment;
import cn.branolix.wallet.bean.MessageResultBean;
import cn.branolix.wallet.extra.JSConfirm;
import cn.branolix.wallet.ui.fragment.AlbumShowFragment;
import cn.branolix.wallet.ui.fragment.WalletFragment2;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.ui.fragment.base.StoneListFragment;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;
import cn.branolix.wallet.widget.ShareDialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class WebPageTest extends AppTestBase {
    /**
     * Most tests load this page; the share tests expect the logged-in link to be exactly this URL
     * followed by "?data=", so it must carry no query of its own.
     */
    private static final String PAGE = "http://127.0.0.1:18080/pages/notice.html";

    /** Opens the screen the app just asked for (a Skip call from outside an activity). */
    private static CommonActivity openStarted() {
        // open builds an activity from the next intent recorded on the application; moving the
        // clock 200 ms before returning lets callers read the screen after that delay.
        CommonActivity a = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        advance(200);
        return a;
    }

    /**
     * Searches only the top fragment's view, so it finds the WebView of whatever screen is on top,
     * or null if that fragment has no web_view.
     */
    private static WebView web(CommonActivity a) {
        return (WebView) a.getTopFragment().getView().findViewById(R.id.web_view);
    }

    /**
     * The shadow hands back the object the page registered under this JavaScript name, so tests
     * can call its methods directly as page script would.
     */
    private static JSConfirm bridge(CommonActivity a) {
        return (JSConfirm) shadowOf(web(a)).getJavascriptInterface("JSConfirm");
    }

    private static Class<?> top(CommonActivity a) {
        // Moving the clock first lets a navigation that was just triggered replace the top
        // fragment before its class is read.
        advance(200);
        return a.getTopFragment().getClass();
    }

    /** Picks grid cell `cell` of the share dialog now showing and lets the stand-in answer. */
    private static ShareAction shareOn(int cell) {
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(R.id.dialog_share_grid);
        // performItemClick needs the cell's view, so the adapter builds it; position is the cell
        // index and the id passed is 0.
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, 0);
        idle();
        // Choosing a cell must both dismiss the dialog and show the success toast before the
        // recorded share is returned.
        assertFalse(dialog.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        return ShareAction.lastShare;
    }

    /**
     * Reverses the token encoding in a data parameter: Base64 decode with default flags, DES in
     * ECB mode with PKCS5 padding under a key built from the fixed string's bytes, then UTF-8
     * text.
     */
    private static String decrypt(String data) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_KEY".getBytes())));
        return new String(c.doFinal(Base64.decode(data, 0)), "UTF-8");
    }

    @Test
    public void webPage_loadsUrlShowsTitleAndShare() {
        // toWebAndShare opens the page with a share button; toWeb, used later, opens it without
        // one.
        Skip.toWebAndShare(RuntimeEnvironment.getApplication(), PAGE);
        CommonActivity a = openStarted();
        WebView web = web(a);
        ShadowWebView sw = shadowOf(web);
        assertEquals(PAGE, sw.getLastLoadedUrl());
        assertTrue(bridge(a) != null);
        // The page's own title fills the bar when none was given; the page end hides the spinner.
        sw.getWebChromeClient().onReceivedTitle(web, "平台公告");
        sw.getWebViewClient().onPageFinished(web, PAGE);
        assertEquals("平台公告", text(a.findViewById(R.id.bar_title)));
        assertEquals(View.GONE, a.findViewById(R.id.base_content_loading).getVisibility());
        // The share icon shows only because the page was opened with toWebAndShare.
        assertEquals(View.VISIBLE, a.findViewById(R.id.bar_right_img).getVisibility());

        // A given title stays, and a plain page offers no share.
        Skip.toWeb(RuntimeEnvironment.getApplication(), PAGE, "常见问题");
        CommonActivity b = openStarted();
        // A title event arriving after a title was passed in leaves the given title in the bar.
        shadowOf(web(b)).getWebChromeClient().onReceivedTitle(web(b), "平台公告");
        assertEquals("常见问题", text(b.findViewById(R.id.bar_title)));
        assertEquals(View.GONE, b.findViewById(R.id.bar_right_layout).getVisibility());

        // The settings links open the page inside the settings screen; invite falls back to its page.
        Skip.toSetting(RuntimeEnvironment.getApplication());
        CommonActivity s = openStarted();
        s.findViewById(R.id.setting_service).performClick();
        assertEquals(WebPowerfulFragment.class, top(s));
        assertEquals("https://wallet.example/build/html/contactUs/contact_us.html", shadowOf(web(s)).getLastLoadedUrl());
        assertEquals("联系我们", text(s.getTopFragment().getView().findViewById(R.id.bar_title)));
        // With a null argument the invite screen loads its default invite page.
        Skip.toInvite(RuntimeEnvironment.getApplication(), null);
        assertEquals("https://share.app.example/build/html/invite/app_invite_index.html", shadowOf(web(openStarted())).getLastLoadedUrl());
    }

    @Test
    public void share_reachesStandInWithTitleUrlAndToken() throws Exception {
        Skip.toWebAndShare(RuntimeEnvironment.getApplication(), PAGE);
        CommonActivity a = openStarted();
        a.findViewById(R.id.bar_right_img).performClick();
        // Grid cells map to platforms in this order: cell 0 is WEIXIN, cell 1 WEIXIN_CIRCLE and
        // cell 2 QQ; the title, text and icon resource stay fixed whatever page is shared.
        ShareAction s = shareOn(1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, s.platform);
        assertEquals("示例钱包", s.title);
        assertEquals("示例钱包，首投即有机会拿88元现金，就是这么任性", s.text);
        assertEquals(PAGE, s.url);
        assertEquals(R.drawable.icon_share, s.image.resId);

        // Logged in, the shared link carries the DES-encrypted token.
        login();
        a.findViewById(R.id.bar_right_img).performClick();
        s = shareOn(0);
        assertEquals(SHARE_MEDIA.WEIXIN, s.platform);
        assertTrue(s.url, s.url.startsWith(PAGE + "?data="));
        // The text after "?data=" is the ciphertext; decrypting it gives tk-13800138000, the token
        // login() sets for its account.
        assertEquals("tk-13800138000", decrypt(s.url.substring((PAGE + "?data=").length())));

        // An activity page shares its detail link by id.
        MessageResultBean.MessageBean m = new MessageResultBean.MessageBean();
        m.id = 12;
        m.title = "五一活动";
        Skip.toActivities(RuntimeEnvironment.getApplication(), m);
        CommonActivity b = openStarted();
        assertEquals("https://www.app.example/mobile/activities/12", shadowOf(web(b)).getLastLoadedUrl());
        assertEquals("五一活动", text(b.findViewById(R.id.bar_title)));
        b.findViewById(R.id.bar_right_img).performClick();
        // The loaded URL and the shared detail URL differ in host and path but both end in id 12;
        // the data parameter is still added because the session is logged in.
        assertTrue(shareOn(3).url.startsWith("https://h5.wallet.example/message/dynamic_detail/id/12?data="));
    }

    @Test
    public void jsShare_usesPageTextAndTellsPageWhenDone() throws Exception {
        Skip.toWeb(RuntimeEnvironment.getApplication(), PAGE);
        CommonActivity a = openStarted();
        // share() takes JSON with content, url and imageUrl and opens the same dialog as the bar
        // button.
        bridge(a).share("{\"content\":\"邀请好友\",\"url\":\"https://h5.example/i\",\"imageUrl\":\"https://h5.example/i.png\"}");
        idle();
        ShareAction s = shareOn(2);
        assertEquals(SHARE_MEDIA.QQ, s.platform);
        assertEquals("邀请好友", s.text);
        assertEquals("https://h5.example/i", s.url);
        // The image comes from the page's URL here, not from a drawable resource as in the bar
        // share.
        assertEquals("https://h5.example/i.png", s.image.url);
        // Once the share finishes, the page is told by loading the script call finshH5Action(2)
        // into the WebView.
        assertEquals("javascript:finshH5Action(2)", shadowOf(web(a)).getLastLoadedUrl());
    }

    @Test
    public void jsBridge_eachCallReachesItsResult() throws Exception {
        Skip.toWeb(RuntimeEnvironment.getApplication(), PAGE);
        CommonActivity a = openStarted();
        JSConfirm js = bridge(a);

        // The toast call takes JSON with msg and type; both type 1 and type 0 show msg as a toast.
        js.toast("{\"msg\":\"已复制\",\"type\":1}");
        idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        js.toast("{\"msg\":\"请稍候\",\"type\":0}");
        idle();
        assertEquals("请稍候", ShadowToast.getTextOfLatestToast());

        // getData returns an empty string while logged out and the encrypted token once logged in.
        assertEquals("", js.getData());
        js.toMain(1);
        idle();
        // toMain passes its number on as the string extra "index".
        assertEquals("1", nextStarted(a).getStringExtra("index"));
        js.openInBrowser("https://www.example.com/");
        idle();
        Intent browser = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/", browser.getDataString());

        js.toLogin();
        idle();
        assertEquals(LoginFragment.class, top(a));
        js.toWalletIncome();
        idle();
        // While logged out, toWalletIncome leaves LoginFragment on top instead of opening the
        // income screen.
        assertEquals(LoginFragment.class, top(a));

        // After login the same gated calls each reach their own screen.
        login();
        assertEquals("tk-13800138000", decrypt(js.getData()));
        js.toWalletIncome();
        idle();
        assertEquals(WalletIncomeFragment.class, top(a));
        js.toWalletDetail();
        idle();
        assertEquals(WalletFragment2.class, top(a));
        js.toUerBuyRecords();
        idle();
        assertEquals(StoneListFragment.class, top(a));
        js.buy();
        idle();
        assertEquals(WalletInOutFragment.class, top(a));
    }

    @Test
    public void dollarUrls_goToNativeScreens() {
        Skip.toWeb(RuntimeEnvironment.getApplication(), PAGE);
        CommonActivity a = openStarted();
        WebView web = web(a);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary URL returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(web, PAGE));

        // Split on "$" this URL gives five parts: the jump URL, share, the title, x and the URL to
        // share, which is the fifth and ends up in the ShareAction.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.example/jump$share$分享$x$https://h5.example/s"));
        assertEquals("https://h5.example/s", shareOn(3).url);
        // A share link short of its five parts opens nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.example/jump$share$分享"));
        // The URL is still consumed, but no new dialog opens; the latest dialog is the earlier
        // one, already dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A path ending in "login$" or "invest$" opens the login screen or WalletInOutFragment
        // instead of loading.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.example/login$"));
        assertEquals(LoginFragment.class, top(a));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5.example/invest$"));
        assertEquals(WalletInOutFragment.class, top(a));
    }

    @Test
    public void album_opensOnePhotoPagePerUrl() throws Exception {
        Skip.toWeb(RuntimeEnvironment.getApplication(), PAGE);
        CommonActivity a = openStarted();
        // open() shows the album as a dialog fragment tagged AlbumShowDialog, with one pager page
        // for the single URL.
        bridge(a).open("http://127.0.0.1:18080/img/dot.png");
        idle();
        DialogFragment album = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("AlbumShowDialog");
        assertNotNull(album);
        assertTrue(album.getDialog().isShowing());
        assertEquals(1, pager(album.getView()).getAdapter().getCount());

        // The two identical URLs still give two pages, so duplicates are not merged.
        Skip.toAlbumShow(RuntimeEnvironment.getApplication(), Arrays.asList("http://127.0.0.1:18080/img/dot.png", "http://127.0.0.1:18080/img/dot.png"), "相册");
        CommonActivity b = openStarted();
        BaseFragment f = b.getTopFragment();
        assertTrue(f instanceof AlbumShowFragment);
        ViewPager p = pager(f.getView());
        assertEquals(2, p.getAdapter().getCount());
        assertTrue(p.getChildAt(0) instanceof uk.co.senab.photoview.PhotoView);
        assertEquals("相册", text(b.findViewById(R.id.bar_title)));
    }

    /**
     * Depth-first search returning the first ViewPager under root, or null if there is none.
     */
    private static ViewPager pager(View root) {
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = pager(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}

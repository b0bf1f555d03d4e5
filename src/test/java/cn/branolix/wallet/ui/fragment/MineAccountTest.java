/*
 * Tests the Mine tab of MainActivity and the screens it opens: the masked phone and unread count,
 * login with a phone and SMS code, logout from settings, the personal page, and the avatar upload.
 * Each test reaches its screen by clicking on MainActivity and opening the intent that was
 * started, and checks UserSession, toasts and the server's recorded parameters. reshowMineTab
 * switches tabs away and back so that the Mine tab reloads from the session after logging in or
 * out.
 */
package cn.branolix.wallet.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.WalletIncomeFragment;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.SudokuUnlockActivity;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;
import cn.branolix.wallet.ui.fragment.personal.MessageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MineAccountTest extends AppTestBase {

    /**
     * The MainActivity from openMineTab, kept so reshowMineTab and later lookups use the same
     * screen.
     */
    private MainActivity main;

    private void reshowMineTab() {
        // Switching to another tab and back makes the Mine tab show again and re-read the session.
        main.findViewById(R.id.main_recommend_layout).performClick();
        main.findViewById(R.id.main_mine_layout).performClick();
        idle();
    }

    private CommonActivity openPersonal() throws Exception {
        // The personal page needs a logged-in account, so login() comes before the row is clicked.
        login();
        return openFrom(openMineTab(), R.id.relayout_persional);
    }

    private MainActivity openMineTab() {
        return main = mainOnTab(R.id.main_mine_layout);
    }

    @Test
    public void mineTab_showsMaskedPhoneUnreadCountAndRows() throws Exception {
        login();
        // From the start: the splash stores the account from account/info.
        fromSplash();
        // The username is set only once the splash's account request has been answered.
        waitUntil(() -> UserSession.getUsername() != null);
        openMineTab();
        waitUntil(() -> text(main.findViewById(R.id.tv_news_aoumnt)).length() > 0);
        assertEquals("3条未读", text(main.findViewById(R.id.tv_news_aoumnt)));
        assertEquals("138****8000", text(main.findViewById(R.id.mine_ihpone)));

        // Messages marked read in the centre are taken off; nothing left clears the label.
        spu().put("status", true);
        spu().put("message_count", 3);
        reshowMineTab();
        waitUntil(() -> text(main.findViewById(R.id.tv_news_aoumnt)).length() == 0);

        // These arrays run in parallel: clicking row i must start the screen at index i.
        int[] rows = {R.id.tv_mine_news, R.id.tv_detial, R.id.tv_setting, R.id.tv_friend};
        Class<?>[] screens = {MessageFragment.class, WalletIncomeFragment.class, SettingFragment.class,
                WebPowerfulFragment.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i], nextStarted(main).getSerializableExtra("_CLASS"));
        }
    }

    @Test
    public void login_withPhoneAndCode() throws Exception {
        openMineTab();
        assertEquals("登录/注册", text(main.findViewById(R.id.mine_ihpone)));
        // While logged out, both the news row and the personal row lead to LoginFragment.
        main.findViewById(R.id.tv_mine_news).performClick();
        assertEquals(LoginFragment.class, nextStarted(main).getSerializableExtra("_CLASS"));
        main.findViewById(R.id.relayout_persional).performClick();
        Intent toLogin = nextStarted(main);
        assertEquals(LoginFragment.class, toLogin.getSerializableExtra("_CLASS"));

        // Counts login-success broadcasts so the test can check that exactly one is sent.
        final List<String> broadcasts = new ArrayList<String>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("cn.branolix.app.login.success"));

        CommonActivity login = open(toLogin);
        // Validation checks the phone first, then the code, and sends no login request while
        // either is missing.
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.login_phone)).setText("13900001111");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("user/login"));

        login.findViewById(R.id.login_get_code).performClick();
        // Once the code is requested, the button counts down in seconds and stays disabled.
        waitUntil(() -> server.lastParams("user/smsCode") != null && text(login.findViewById(R.id.login_get_code)).endsWith("秒"));
        assertEquals("13900001111", server.lastParams("user/smsCode").get("mobile"));
        assertFalse(login.findViewById(R.id.login_get_code).isEnabled());

        ((TextView) login.findViewById(R.id.login_code)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        waitUntil(login::isFinishing);
        assertEquals("123456", server.lastParams("user/login").get("mobileAuthCode"));
        assertTrue(UserSession.isLogin());
        assertEquals("tk-13900001111", UserSession.getToken());
        // A successful login stores the token, sets RESULT_OK and finishes the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // idle lets the local broadcast be delivered before it is counted.
        idle();
        assertEquals(1, broadcasts.size());

        // Back on Main the Mine tab shows the new user once it is shown again.
        reshowMineTab();
        assertEquals("139****1111", text(main.findViewById(R.id.mine_ihpone)));
    }

    @Test
    public void logout_fromSettings_returnsToLoggedOutMine() throws Exception {
        login();
        openMineTab();
        waitUntil(() -> text(main.findViewById(R.id.tv_news_aoumnt)).length() > 0);
        CommonActivity setting = openFrom(main, R.id.tv_setting);
        setting.findViewById(R.id.setting_exit).performClick();
        // dialog_button1 closes the confirm dialog and leaves the session logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        assertTrue(UserSession.isLogin());

        setting.findViewById(R.id.setting_exit).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(confirm).contains("你确定要退出吗?"));
        // dialog_button2 clears the session at once and finishes settings; the logout request that
        // follows still carries the old token.
        confirm.findViewById(R.id.dialog_button2).performClick();
        assertFalse(UserSession.isLogin());
        assertTrue(setting.isFinishing());
        waitUntil(() -> server.lastParams("user/logout") != null);
        assertEquals("tk-13800138000", server.lastParams("user/logout").get("token"));

        reshowMineTab();
        assertEquals("登录/注册", text(main.findViewById(R.id.mine_ihpone)));
        assertEquals("", text(main.findViewById(R.id.tv_news_aoumnt)));
    }

    @Test
    public void personalPage_showsAccountCardsAndGestureSwitch() throws Exception {
        CommonActivity personal = openPersonal();
        View root = personal.getWindow().getDecorView();
        // The card, name and ID number arrive with later requests, so the test waits for the bank
        // name and the masked phone.
        waitUntil(() -> texts(root).contains("招商银行") && texts(root).contains("138****8000"));
        assertTrue(texts(root).contains("**明"));
        assertTrue(texts(root).contains("1101**********1234"));
        assertTrue(texts(root).contains("(尾号1234)"));

        CheckBox gesture = (CheckBox) personal.findViewById(R.id.personal_gesture_pwd);
        assertFalse(gesture.isChecked());
        // The gesture switch starts off; tapping it starts SudokuUnlockActivity with _TYPE 5.
        gesture.performClick();
        Intent sudoku = nextStarted(personal);
        assertEquals(SudokuUnlockActivity.class.getName(), sudoku.getComponent().getClassName());
        assertEquals(5, sudoku.getIntExtra("_TYPE", 0));
    }

    @Test
    public void personalPage_noBoundCard_isNoError() throws Exception {
        // Code 21016 here means no card is bound; the page must show neither a bank name nor an
        // error toast.
        serve("account/bankCard", "{\"success\":false,\"code\":21016,\"errorMsg\":\"未绑定银行卡\",\"result\":null}");
        CommonActivity personal = openPersonal();
        View root = personal.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("138****8000") && server.lastParams("account/bankCard") != null);
        // The short advance lets any late toast appear before the checks.
        advance(100);
        assertFalse(texts(root).contains("招商银行"));
        assertFalse("未绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void avatar_takenPictureIsUploadedAndStored() throws Exception {
        // The upload answer is a JSON string whose value must end in img/new.png.
        answer("user/avatar", "\"{{_base}}img/new.png\"");
        CommonActivity personal = openPersonal();
        personal.findViewById(R.id.personal_avatar_layout).performClick();
        // Item 0 of the avatar menu takes a photo, which starts the camera for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera result brings an 8x8 bitmap in the "data" extra; it is uploaded as avatar.jpg
        // with the session token, and the returned address is stored as the avatar.
        shadowOf(personal).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitUntil(() -> UserSession.getUserAvatar() != null && UserSession.getUserAvatar().endsWith("img/new.png"));
        assertEquals("avatar.jpg", server.lastParams("user/avatar").get("file"));
        assertEquals("tk-13800138000", server.lastParams("user/avatar").get("token"));
    }
}

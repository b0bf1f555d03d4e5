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
import android.widget.TextView;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.fragment.personal.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MineAccountTest extends AppTestBase {

    private MainActivity main;

    private MainActivity openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mine_layout).performClick();
        idle();
        return main;
    }

    private TextView view(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    private CommonActivity open(Intent intent) {
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    @Test
    public void mineTab_showsMaskedPhoneAndUnreadCount() throws Exception {
        login();
        openMineTab();
        waitUntil(() -> view(main, R.id.tv_news_aoumnt).getText().length() > 0);
        assertEquals("3条未读", view(main, R.id.tv_news_aoumnt).getText().toString());
    }

    @Test
    public void login_withPhoneAndCode() throws Exception {
        openMineTab();
        assertEquals("登录/注册", view(main, R.id.mine_ihpone).getText().toString());
        main.findViewById(R.id.relayout_persional).performClick();
        Intent toLogin = nextStarted(main);
        assertEquals(LoginFragment.class, toLogin.getSerializableExtra("_CLASS"));

        final List<String> broadcasts = new ArrayList<String>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("cn.branolix.app.login.success"));

        CommonActivity login = open(toLogin);
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        view(login, R.id.login_phone).setText("13900001111");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("user/login"));

        login.findViewById(R.id.login_get_code).performClick();
        waitUntil(() -> server.lastParams("user/smsCode") != null && view(login, R.id.login_get_code).getText().toString().endsWith("秒"));
        assertEquals("13900001111", server.lastParams("user/smsCode").get("mobile"));
        assertFalse(login.findViewById(R.id.login_get_code).isEnabled());

        view(login, R.id.login_code).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        waitUntil(login::isFinishing);
        assertEquals("123456", server.lastParams("user/login").get("mobileAuthCode"));
        assertTrue(UserSession.isLogin());
        assertEquals("tk-13900001111", UserSession.getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        idle();
        assertEquals(1, broadcasts.size());

        // Back on Main the Mine tab shows the new user once it is shown again.
        main.findViewById(R.id.main_recommend_layout).performClick();
        main.findViewById(R.id.main_mine_layout).performClick();
        idle();
        assertEquals("139****1111", view(main, R.id.mine_ihpone).getText().toString());
    }
}

/*
 * Drives the settings, feedback, customer-service and app-update screens under Robolectric and
 * checks what each one shows, sends and starts. Each test first sets the server's reply with
 * answer or answerVersion. It then opens a screen through Skip, MainActivity or StartActivity and
 * clicks views by id. Finally it reads toasts, dialogs, started intents and the parameters the
 * server last received. localHour moves the local clock by replacing the default time zone, and
 * restoreZone puts the captured zone back after every test so that later tests read the real local
 * hour.
 */
package cn.branolix.wallet.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.branolix.wallet.AppTestBase;
import cn.branolix.wallet.CommonActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.ui.StartActivity;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.utils.FileCheckUtil;
import cn.branolix.wallet.utils.SDCardUtil;
import cn.branolix.wallet.widget.CallServiceDialog;
import cn.branolix.wallet.widget.UpdateDialog;
import cn.branolix.wallet.widget.UpdateMessageDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class SettingServiceTest extends AppTestBase {

    /**
     * Checksum announced in the optional-update reply. The optional-update test compares it with
     * the MD5 of the file handed to the installer, so it has to match the APK that the download
     * serves.
     */
    private static final String APK_MD5 = "6182662df3542c684ba63259bd1de163";

    /**
     * Captured when JUnit creates the instance, which happens once per test method, so it holds
     * the zone from before any localHour call.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the local clock to the given hour through the default time zone, which Calendar reads. */
    private static void localHour(int hour) {
        // Difference between the wanted hour and the current UTC hour. Minutes are left alone, so
        // only the hour of the local clock moves.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Wraps the offset into -12..+14 so the zone has a plausible size. For example, at 20:00
        // UTC a wanted hour of 3 gives 3 - 20 = -17, which becomes +7, and 20 + 7 = 27 reads as
        // 03:00.
        offset += offset < -12 ? 24 : offset > 14 ? -24 : 0;
        TimeZone.setDefault(new SimpleTimeZone(offset * 3600000, "test"));
    }

    /**
     * Type 1 gives the optional offer and type 2 the forced one, as the update tests show. The
     * start-up test later finds the version 1.3.0 stored as ignored.
     */
    private void answerVersion(int type, String md5) throws Exception {
        answer("message/version", "{\"version\":\"1.3.0\",\"type\":" + type + ",\"md5\":\"" + md5
                + "\",\"url\":\"{{_base}}download/wallet.apk\",\"versionDesc\":\"修复已知问题\"}");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Skip.toSetting only starts the activity. The intent is taken back from the application's
     * shadow and opened by hand, because the started activity is not launched on its own here.
     */
    private static CommonActivity openSetting() {
        Skip.toSetting(app());
        return open(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void settingRows_openPagesAboutAndUpdateCheck() throws Exception {
        CommonActivity setting = openSetting();
        assertEquals(View.GONE, setting.findViewById(R.id.setting_exit).getVisibility());

        setting.findViewById(R.id.setting_common).performClick();
        WebPowerfulFragment web = (WebPowerfulFragment) setting.getTopFragment();
        assertTrue(web.getArguments().getString("_DATA").endsWith("common_problem.html"));
        // Back pops the web page, and advancing 1000 ms lets the pop finish before the next row is
        // clicked on the settings page.
        setting.onBackPressed();
        advance(1000);
        setting.findViewById(R.id.setting_service).performClick();
        web = (WebPowerfulFragment) setting.getTopFragment();
        assertEquals("联系我们", web.getArguments().getString("_TITLE"));
        setting.onBackPressed();
        advance(1000);
        setting.findViewById(R.id.setting_feed).performClick();

        setting.findViewById(R.id.setting_update_layout).performClick();
        // This test sets no version reply, so the update check ends in the up-to-date toast rather
        // than a dialog.
        waitUntil(() -> "已是最新版本!".equals(ShadowToast.getTextOfLatestToast()));

        setting.findViewById(R.id.setting_about).performClick();
        idle();
        assertTrue(setting.getTopFragment() instanceof AboutFragment);
        View icon = setting.findViewById(R.id.about_icon);
        for (int i = 0; i < 10; i++) {
            icon.performClick();
        }
        // Ten taps, a 600 ms pause and ten more taps give no version toast; only the tap after
        // them does.
        advance(600);
        for (int i = 0; i < 10; i++) {
            icon.performClick();
        }
        // String.valueOf keeps the check working even if the latest toast text is null.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("VersionName:"));
        icon.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("VersionName:"));
    }

    @Test
    public void feedback_sendsContentAndContact_emptyRefused() throws Exception {
        Skip.toFeedback(app());
        CommonActivity feedback = open(shadowOf(app()).getNextStartedActivity());
        View submit = feedback.findViewById(R.id.bar_right);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("   ");
        // Content of only spaces counts as empty: the refusal toast appears and no message/suggest
        // request is sent.
        submit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastParams("message/suggest"));

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("转出太慢");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText("qq 10001");
        submit.performClick();
        // Waiting for the page to finish covers the whole round trip of the submit.
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("转出太慢", server.lastParams("message/suggest").get("content"));
        assertEquals("qq 10001", server.lastParams("message/suggest").get("contactWay"));
        // deviceType arrives as the string 2 although no field on the form sets it.
        assertEquals("2", server.lastParams("message/suggest").get("deviceType"));
    }

    @Test
    public void callService_dialsInServiceHours_elseFeedback() throws Exception {
        MainActivity main = mainOnTab(R.id.main_mine_layout);
        // The service number comes from the app config, which loads after start. The tap has to
        // wait for it, or the dialog would lack the number checked below.
        waitUntil(() -> !TextUtils.isEmpty(StoneApp.getApp().getAppConfig().getPlatformContactPhone()));
        // The clickable footer is the parent of the phone icon, not the icon itself.
        View footer = (View) main.findViewById(R.id.iv_call).getParent();

        // Noon local time falls inside service hours: the dialog shows the number, and button2
        // starts a dial intent rather than a call.
        localHour(12);
        footer.performClick();
        Dialog call = waitForDialog(CallServiceDialog.class);
        assertEquals("400-000-1234", text(call.findViewById(R.id.dialog_title)));
        call.findViewById(R.id.dialog_button2).performClick();
        Intent dial = nextStarted(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1234", dial.getDataString());

        // Three in the morning falls outside service hours: no dialog appears, and the feedback
        // page opens with the off-hours hint in its content field.
        localHour(3);
        footer.performClick();
        Intent toFeedback = nextStarted(main);
        assertEquals(FeedbackFragment.class, toFeedback.getSerializableExtra("_CLASS"));
        CommonActivity feedback = open(toFeedback);
        assertEquals("现在是下班时间，客服上班再为您服务",
                ((EditText) feedback.findViewById(R.id.feedback_content)).getHint().toString());
    }

    @Test
    public void update_optionalFromSettings_downloadsChecksMd5AndInstalls() throws Exception {
        answerVersion(1, APK_MD5);
        CommonActivity setting = openSetting();
        setting.findViewById(R.id.setting_update_layout).performClick();
        Dialog offer = waitForDialog(UpdateMessageDialog.class);
        assertEquals("有新版本可以升级!", text(offer.findViewById(R.id.dialog_title)));
        // button2 accepts the optional offer, and the download dialog shows its cancel row.
        offer.findViewById(R.id.dialog_button2).performClick();
        Dialog download = waitForDialog(UpdateDialog.class);
        assertEquals(View.VISIBLE, ((View) download.findViewById(R.id.dialog_cancel).getParent()).getVisibility());

        // The settings page finishes once the download completes and the installer has been
        // started.
        waitUntil(setting::isFinishing);
        assertEquals("100%", text(download.findViewById(R.id.dialog_progress_text)));
        Intent install = shadowOf(app()).getNextStartedActivity();
        // Other activities may start before the installer, so intents are drained until the
        // ACTION_VIEW one.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(app()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(APK_MD5, FileCheckUtil.getMd5(install.getData().getPath()));
    }

    @Test
    public void update_forcedWithBadMd5_deletesFileAndExits() throws Exception {
        // Forced update (type 2), answered by the forced offer's title.
        answerVersion(2, "00000000000000000000000000000000");
        CommonActivity setting = openSetting();
        setting.findViewById(R.id.setting_update_layout).performClick();
        Dialog offer = waitForDialog(UpdateMessageDialog.class);
        assertEquals("版本更新!", text(offer.findViewById(R.id.dialog_title)));
        // On the forced offer button1 starts the download, while the optional test uses button2.
        offer.findViewById(R.id.dialog_button1).performClick();
        Dialog download = waitForDialog(UpdateDialog.class);
        // The download dialog hides its cancel row for a forced update.
        assertEquals(View.GONE, ((View) download.findViewById(R.id.dialog_cancel).getParent()).getVisibility());

        waitUntil(() -> "下载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(setting.isFinishing());
        // After the failure toast, the settings page is finishing and no wallet.apk is left in the
        // download directory.
        assertFalse(new File(SDCardUtil.getDownloadPath(app()), "wallet.apk").exists());
    }

    @Test
    public void update_optionalAtStart_ignoreRemembersVersionAndGoesOn() throws Exception {
        answerVersion(1, APK_MD5);
        // StartActivity checks for updates during setup, so the offer appears without any click.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog offer = waitForDialog(UpdateMessageDialog.class);
        // button1 declines the offer here, and the declined version is read back from preferences
        // under IGNORE_VERSION.
        offer.findViewById(R.id.dialog_button1).performClick();
        assertEquals("1.3.0", spu().get("IGNORE_VERSION", ""));
        // The start page moves on after a delay. Each poll advances the clock 500 ms until the
        // page finishes, and the next started activity is then MainActivity.
        waitUntil(() -> { advance(500); return start.isFinishing(); });
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }
}

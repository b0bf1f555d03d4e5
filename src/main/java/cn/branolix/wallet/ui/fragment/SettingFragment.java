/*
 * Builds the settings screen, where every row's click goes to the one onClick: two rows open web
 * pages, one opens the about screen, one starts a customer-chat session, one runs a version check
 * and one asks to confirm logout. checkUpdate passes two objects made in onInitData, the version
 * listener and the Async that shows a progress message, to Task.checkVersion, so both must exist
 * before the update row is tapped. onInitView binds the rows and hides the exit row when no user
 * is logged in. Statistic events are sent on an update check, on a confirmed logout and on a back
 * press.
 */
package cn.branolix.wallet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.bean.VersionBean;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.extra.VersionTaskBack;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.widget.MessageDialog;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.luki.x.task.AsyncResult;

public class SettingFragment extends BaseActionbarFragment implements View.OnClickListener {

    private View vUpdateLayout;
    private View vCommon;
    private View vExit;
    private View vService;
    private View vFeed;
    private View vAbout;
    private TextView vVersion;
    private Async<VersionBean> mCheckVersionShowTask;
    private Async.TaskBack<VersionBean> mVersionListener;
    private EditText text_ip;
    private LinearLayout lin_test;
    private Button text_commit;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // The listener is built with false and leaves toNext empty, so whatever the superclass
        // does through toNext does nothing on this screen; onResult only defers to the superclass.
        mVersionListener = new VersionTaskBack(false) {

            @Override
            public void onResult(AsyncResult<ExecResult<VersionBean>> result) {
                super.onResult(result);
            }

            @Override
            public void toNext() {
            }
        };
        // One Async is created here with the "checking for updates" message and true as its third
        // argument, and every checkUpdate call reuses it.
        mCheckVersionShowTask = new Async<VersionBean>(mContext, "正在检查更新...", true);
    }// onInitData

    @Override
    protected String getTitle() {
        return "系统设置";
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void onInitView(View view) {
        vCommon = findViewById(R.id.setting_common);
        vAbout = findViewById(R.id.setting_about);
        vExit = findViewById(R.id.setting_exit);
        vFeed = findViewById(R.id.setting_feed);
        vVersion = (TextView) findViewById(R.id.setting_version);
        vService=findViewById(R.id.setting_service);
        vUpdateLayout = findViewById(R.id.setting_update_layout);
        vCommon.setOnClickListener(this);
        vAbout.setOnClickListener(this);
        vExit.setOnClickListener(this);
        vUpdateLayout.setOnClickListener(this);
        vFeed.setOnClickListener(this);
        vService.setOnClickListener(this);
        // GONE takes the exit row out of the layout, so no gap is left where it was; the row stays
        // visible whenever a user is logged in.
        if (!UserSession.isLogin()) {
            vExit.setVisibility(View.GONE);
        }
        vVersion.setText("当前版本：V" + AppInfo.VERSION_NAME);
    }

    // 访客登录模式
    public void visitorLogin() {
        // Must run before startChat; onClick calls visitorLogin and then startECChat in that order.
        KFAPIs.visitorLogin(mContext);
    }

    /**
     * Tags the chat session with the logged-in user's phone, then opens the chat with fixed
     * settings: no location sharing, vip level 0, ready true, first visit false and a null tag.
     */
    public void startECChat() {
        KFAPIs.setTagNickname(UserSession.getUserPhone(), mContext);

        String kefuId = "YOUR_KEFU_ID";
        String title = "微客服";
        String welcomeInfo = "连接成功";
        boolean sendLocationInfo = false;
        int vipLevel = 0;
        String clientAvatarString = "http://203.0.113.10/img/user-avatar.png";
        String kefuAvatarString = "http://203.0.113.10/img/kefu-avatar.png";
        boolean ready = true;
        boolean firstVisit = false;
        String tag = null;
        KFAPIs.startChat(mContext, kefuId, title, welcomeInfo, sendLocationInfo, vipLevel, clientAvatarString,
                kefuAvatarString, ready, firstVisit, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The common-problems and contact rows both open WebPowerfulFragment, passing the page
            // title under _TITLE and the page address under _DATA.
            case R.id.setting_common:// 常见问题
            {
                Intent intent = new Intent(mContext, WebPowerfulFragment.class);
                intent.putExtra("_TITLE", "常见问题");
                intent.putExtra("_DATA", "https://wallet.example/build/html/commonProblem/common_problem.html");
                startFragment(intent);
            }
                break;
            case R.id.setting_feed:// 意见反馈
                visitorLogin();
                startECChat();
                break;
            case R.id.setting_about:// 关于我们
                startFragment(new Intent(mContext, AboutFragment.class));
                break;
            case R.id.setting_update_layout:// 检查更新
                checkUpdate();
                StatisticBean.onEvent("56", "1");
                break;
            case R.id.setting_service:
                Intent i = new Intent(mContext, WebPowerfulFragment.class);
                i.putExtra("_TITLE", "联系我们");
                i.putExtra("_DATA", "https://wallet.example/build/html/contactUs/contact_us.html");
                startFragment(i);
                break;
            case R.id.setting_exit: {
                // Logout takes two steps: the cancel button has no listener, and only the confirm
                // button records the event, ends the session, closes this fragment and dismisses
                // the dialog. dialog is final so the inner listener can reach it.
                final MessageDialog dialog = new MessageDialog(mContext);
                dialog.setMessage("你确定要退出吗?");
                dialog.setButton1("取消", null);
                dialog.setButton2("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticBean.onEvent("57", "1");
                        UserSession.doLogout();
                        SettingFragment.this.finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean onBackPressed() {
        // The event is recorded before the base class decides whether the press is consumed, so it
        // is counted whatever that call returns.
        StatisticBean.onEvent("58", "1");
        return super.onBackPressed();
    }

    /**
     * Each tap starts a new check through the shared task and listener; nothing here stops a
     * second check while one is running.
     */
    private void checkUpdate() {
        Task.checkVersion(mCheckVersionShowTask, mVersionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

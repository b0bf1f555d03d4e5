package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.wallet.ActivityPopupHelper;
import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.AccountInfoBean;
import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.bean.AppConfigBean;
import cn.branolix.wallet.constant.Constants;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.model.ApplicationConfig;
import cn.branolix.wallet.model.MessageCenterDBManager;
import cn.branolix.wallet.model.StoneDBHelper;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.XImageView;
import cn.branolix.wallet.view.XListView;
import cn.branolix.wallet.widget.CallServiceDialog;

import com.luki.x.task.AsyncResult;

import java.util.Calendar;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Account tab. A list with no items carries a profile and message header and a service-contact
 * footer. It refreshes on pull, on data load and whenever it is unhidden.
 */
public class MineFragment extends BaseActionbarFragment implements View.OnClickListener {

    private static final String TAG = "MineFragment";


    private RelativeLayout relayoutPersional;
    private TextView mineIhpone;
    private XImageView vAvatar;
    private TextView tvDetial;
    private TextView tvFriend;
    private TextView tvSetting;
    private XImageView ivSafe;
    private TextView tvNewsAount;
    private TextView mineNews;

    private TextView tv_bottom;

    private XListView mXListView;

    private SharedPreferencesUtil SPU = SharedPreferencesUtil.getInstance();
    private MessageCenterDBManager centerDBManager;
    public AppConfigBean mAppConfigBean;

    private Async<ActivityPopupDetail> mActivityPopupTask;
    private Async<AccountInfoBean> mUserInfoTask;
    private Async<AppConfigBean> mQueryAppConfigTask;

    private Subscription mQuerySystemMsg;


    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        centerDBManager = StoneDBHelper.getInstance().getMessageCenterDBManager();
        mUserInfoTask = new Async<>(mContext);
        mQueryAppConfigTask = new Async<>(mContext);
        mActivityPopupTask = new Async<>(mContext);
        ActivityPopupHelper.ShowOnFragment(mContext, 3, mActivityPopupTask);
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();

        setLeftVisibility(false);
        setRightVisibility(false);
    }

    @Override
    protected String getTitle() {
        return "我的";
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void onInitView(View root) {
        mXListView = (XListView) root.findViewById(R.id.xListView);
        ivSafe = (XImageView) root.findViewById(R.id.iv_safe);
        tv_bottom = (TextView) root.findViewById(R.id.tv_bottom);

        // 设置ListView
        mXListView.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullDownEnable(false);

        // Both callbacks reload the same data, and pull-down is turned off, so this list has no
        // paging.
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });

        LayoutInflater inflater = LayoutInflater.from(mContext);

        {// Header
            View header = inflater.inflate(R.layout.fragment_mine_header, mXListView, false);
            vAvatar = (XImageView) header.findViewById(R.id.mine_avatar_img_ticket);
            mineNews = (TextView) header.findViewById(R.id.tv_mine_news);

            mineIhpone = (TextView) header.findViewById(R.id.mine_ihpone);
            tvDetial = (TextView) header.findViewById(R.id.tv_detial);
            tvFriend = (TextView) header.findViewById(R.id.tv_friend);
            tvSetting = (TextView) header.findViewById(R.id.tv_setting);
            tvNewsAount = (TextView) header.findViewById(R.id.tv_news_aoumnt);
            relayoutPersional = (RelativeLayout) header.findViewById(R.id.relayout_persional);

            mXListView.addHeaderView(header);
        }

        {// Footer
            View footer = inflater.inflate(R.layout.fragment_mine_footer, mXListView, false);
            XImageView iv_call = (XImageView) footer.findViewById(R.id.iv_call);
            iv_call.loadImageByURL(StoneApp.getApp().getAppConfig().getPlatformContactPhoneImg());
            footer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 服务时间外转到意见反馈，否则弹出客服电话
                    final Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);//小时
                    int day_week = c.get(Calendar.DAY_OF_WEEK);
                    // DAY_OF_WEEK is 1 for Sunday and 7 for Saturday. Weekday calls are allowed
                    // from 9:00 to 20:59 and weekend calls from 9:00 to 17:59. For example,
                    // Saturday 18:30 gives hour 18, which is above 17, so it goes to feedback.
                    // Tuesday 20:45 gives hour 20, so the dialog shows.
                    if (hour < 9 || hour > 20 || ((day_week == Calendar.SATURDAY || day_week == Calendar.SUNDAY) && (hour < 9 || hour > 17))) {
                        Skip.toFeedback(mContext);
                    } else {
                        CallServiceDialog callserviceDialog = new CallServiceDialog(mContext);
                        callserviceDialog.show();
                    }
                }
            });
            footer.setBackgroundColor(getResources().getColor(R.color.tab_top_bg));
            mXListView.addFooterView(footer);
        }

        // Adapter
        StoneBaseBindingAdapter adapter = new StoneBaseBindingAdapter() {

            @Override
            protected int bindingVariableID() {
                return 0;
            }

            @Override
            protected void onGetData(int pageIndex) {

            }
        };
        // The adapter has no items, but it is still set so the header and footer views are
        // displayed.
        mXListView.setAdapter(adapter);
        tvDetial.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        relayoutPersional.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        mineNews.setOnClickListener(this);

        // These values are read once when the view is built, so a later config refresh does not
        // update them.
        String bottomSafe = StoneApp.getApp().getAppConfig().getAccountMonitor();
        tv_bottom.setText(bottomSafe);
        ivSafe.loadImageByURL(StoneApp.getApp().getAppConfig().getAccountMonitorImg());
    }

    @Override
    protected void onGetData() {
        resume();
    }

    /**
     * Visibility changes through show or hide do not call onResume, so the header is refreshed
     * here when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resume();
        }
    }

    private void resume() {
        if (UserSession.isLogin()) {
            vAvatar.setImageURL(UserSession.getUserAvatar());
            mineIhpone.setText(UIUtils.getProguardPhone(UserSession.getUsername()));

            Task.userInfo(mUserInfoTask, new Async.TaskBack<AccountInfoBean>() {
                @Override
                public void onSuccess(final AccountInfoBean result) {
                    // When both server counts are zero or negative, the label is cleared without a
                    // database query.
                    if (result.personMessageCount <= 0 && result.systemMessageCount <= 0) {
                        tvNewsAount.setText("");
                    } else {
                        // The "status" flag is read once, before the query runs, so a later change
                        // to it does not affect this count.
                        final boolean status = SPU.get("status", false);
                        // The database count runs on Constants.THREAD_EXECUTOR, and the result
                        // comes back on the main thread because it updates a TextView.
                        mQuerySystemMsg = centerDBManager.
                                rxQuerySystemReadedMoreMaxidMessageCount(
                                        SPU.get("system_top_message", 0)).
                                subscribeOn(Schedulers.from(Constants.THREAD_EXECUTOR)).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        int nSystemReadedNum = integer;
                                        // Worked example: 3 personal + 5 system − 2 already read
                                        // gives 6. If status is true and "message_count" is 4, the
                                        // result is 2 and the label shows "2条未读". A result of zero
                                        // or below clears the label.
                                        int nTotalUnread = result.personMessageCount
                                                + result.systemMessageCount - nSystemReadedNum;
                                        if (status) {
                                            nTotalUnread -= SPU.get("message_count", 0);
                                        }
                                        if (nTotalUnread <= 0) {
                                            tvNewsAount.setText("");
                                        } else {
                                            tvNewsAount.setText(nTotalUnread + "条未读");
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void onResult(AsyncResult<ExecResult<AccountInfoBean>> result) {
                    super.onResult(result);
                    // The pull-refresh indicator is stopped in onResult, not only in onSuccess.
                    mXListView.stopRefresh();
                }
            });
        } else {
            // Logged out, no request is made, so the refresh indicator is stopped at once and the
            // header is reset to its defaults.
            mXListView.stopRefresh();
            vAvatar.setImageResource(R.drawable.mine_user_avatar);
            mineIhpone.setText("登录/注册");
            tvNewsAount.setText("");
        }

        /**
         * 获取 最新配置信息
         */
        ApplicationConfig.queryAppConfig(mQueryAppConfigTask, new ApplicationConfig.IQueryAppConfigCallback() {
            @Override
            public void finished(boolean bSuccess, AppConfigBean appConfigBean) {
                // The value is stored even when bSuccess is false. The invite click checks for
                // null and an empty investUrl before using it.
                mAppConfigBean = appConfigBean;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relayout_persional://个人中心
                if (UserSession.isLogin()) {
                    Skip.toPersonal(mContext);
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                break;
            case R.id.tv_mine_news://消息中心
                if (UserSession.isLogin()) {
                    Skip.toMessage(mContext, "消息中心");
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                break;
            case R.id.tv_detial://收益
                if (UserSession.isLogin()) {
                    Skip.toWalletIncome(mContext, "收益");
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                break;
            case R.id.tv_friend://介绍好友
                // The tap does nothing until a config with a non-empty investUrl has been stored.
                if (mAppConfigBean != null && !TextUtils.isEmpty(mAppConfigBean.investUrl)) {
                    Skip.toInvite(mContext, mAppConfigBean.investUrl);
                }
                break;
            case R.id.tv_setting://设置
                Skip.toSetting(mContext);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mQueryAppConfigTask.cancel();
        mUserInfoTask.cancel();
        mActivityPopupTask.cancel();
        if (mQuerySystemMsg != null) {
            mQuerySystemMsg.unsubscribe();
        }
    }
}

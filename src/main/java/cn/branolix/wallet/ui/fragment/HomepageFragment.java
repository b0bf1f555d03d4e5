/*
 * Shows the home page on the MVP base. MinePresenter fetches wallet info, the user account and
 * activity config, and answers through MineViewInterface to fill the data-bound header, footer and
 * root layouts. The list shows purchase records through UserBuyListAdapter, whose wallet-record
 * callback fills the footer. Pull-to-refresh, onResume and becoming visible each reload data, and
 * while the page is visible a handler reloads page 1 every 4 seconds. isFirst and isFirstResume
 * keep the first resume from repeating the load that setup starts.
 */
package cn.branolix.wallet.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.UserBuyListAdapter;
import cn.branolix.wallet.bean.AppConfigBean;
import cn.branolix.wallet.bean.AssetsBean;
import cn.branolix.wallet.bean.PlatformWalletRecords;
import cn.branolix.wallet.bean.ProductRateLineBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.databinding.FragmentHomePageBinding;
import cn.branolix.wallet.databinding.FragmentHomePageFooterBinding;
import cn.branolix.wallet.databinding.FragmentHomePageHeaderBinding;
import cn.branolix.wallet.mvpView.MineViewInterface;
import cn.branolix.wallet.presenter.MinePresenter;
import cn.branolix.wallet.ui.fragment.base.MvpFragment;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.XImageView;
import cn.branolix.wallet.view.XListView;
import cn.branolix.wallet.view.XTextView;
import cn.branolix.wallet.widget.ChooseBankDialog;

import com.umeng.analytics.MobclickAgent;

public class HomepageFragment extends MvpFragment<MinePresenter> implements View.OnClickListener, MineViewInterface{

    private XListView mXListView;
    private UserBuyListAdapter adapter;

    private FragmentHomePageBinding homePageBinding;
    private FragmentHomePageHeaderBinding headerBinding;
    private FragmentHomePageFooterBinding footerBinding;


    private XImageView vAvatar;

    /**
     * isFirst stays true until resume runs once. onResume requires it to be false, so only
     * onHiddenChanged can make that first call. While isFirst is true, resume skips getData.
     */
    private boolean isFirst = true;
    /**
     * Cleared by the first onResume, so that first resume never triggers a reload.
     */
    private boolean isFirstResume = true;
    private AppConfigBean appBean;

    private XTextView phoneNumber;
    private XImageView imageView;
    /**
     * Measured in milliseconds, as postDelayed expects.
     */
    private static final int INTERVAL_TIME = 4000;//刷新间隔时间
    /**
     * Bound to the looper of the thread that constructs the fragment, and the periodic reload runs
     * there.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homePageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_page, container, false);
        return homePageBinding.getRoot();
    }

    @Override
    protected void onInitView(View view) {
        mXListView = (XListView) view.findViewById(R.id.xListView);
        mXListView.setBackgroundColor(this.getResources().getColor(R.color.tab_top_bg));
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Requests the account only when logged in, then calls getData and page 1 of
                // purchase records. The refresh indicator is stopped by the account callbacks.
                StatisticBean.onEvent("34", "3");
                getUserAccount();
                getData();
                adapter.getdata(1);
            }

            @Override
            public void onLoadMore() {

            }
        });

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with the list as parent, for layout parameters only, and not attached.
        // addHeaderView attaches it to the list.
        headerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_page_header, mXListView, false);
        headerBinding.setView(this);
        View header = headerBinding.getRoot();
        mXListView.addHeaderView(header);

        // These views live in the header, so they are looked up through the header rather than the
        // fragment root.
        vAvatar = (XImageView) header.findViewById(R.id.mine_avatar_img_ticket);
        phoneNumber = (XTextView) header.findViewById(R.id.tv_phone_number);




        footerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_page_footer, mXListView, false);
        footerBinding.setView(this);
        View footer = footerBinding.getRoot();
        mXListView.addFooterView(footer);

        adapter = new UserBuyListAdapter(true);
        mXListView.setAdapter(adapter);
        mXListView.startRefresh();

        // Each wallet record the adapter hands back is bound to the footer.
        adapter.setWalletRecordCallBack(new UserBuyListAdapter.WalletRecordCallBack() {
            @Override
            public void getWalletRecord(PlatformWalletRecords record) {
                footerBinding.setRecord(record);
            }
        });
        // The presenter answers through inquireConfigFinish, which binds the root layout.
        mvpPresenter.InquireActivity();


    }


    /**
     * When logged out, no account request runs, so neither account callback will stop the refresh.
     * It is therefore stopped here.
     */
    @Override
    protected void onGetData() {
        reset();
        if (!UserSession.isLogin()) {
            mXListView.stopRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each show creates a runnable that reloads page 1 and reposts itself every 4 s, after
        // removing the one before, so one runs at most. Hiding removes it.
        if (!hidden) {
            handler.removeCallbacks(runnable);
            // resume runs before the first post, so showing the page loads at once and then again
            // every 4 seconds.
            resume();
            runnable = new Runnable() {
                @Override
                public void run() {
                    adapter.getdata(1);
                    handler.postDelayed(this, INTERVAL_TIME);
                }
            };
            handler.postDelayed(runnable, INTERVAL_TIME);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first onResume only clears isFirstResume. A later onResume reloads only if
        // resume has already run once and the fragment is visible.
        if (!isFirst && !isFirstResume && !isHidden()) {
            resume();
        }
        isFirstResume = false;
    }

    /**
     * Reloads page 1 of purchase records and refreshes the header through reset. For logged-in
     * users it also requests the account, and calls getData on every call after the first. isFirst
     * is cleared at the end, so the first call skips getData.
     */
    private void resume() {
        adapter.getdata(1);
        reset();
        if (UserSession.isLogin()) {
            if (!isFirst) {
                getData();
            }
            getUserAccount();
        }
        isFirst = false;
    }

    private void getUserAccount() {
        // Logged-out users get no request, so no account callback follows.
        if (UserSession.isLogin()){
            mvpPresenter.getUserAccount();
        }
    }

    //当页面onResume恢复需要 做的事情
    private void reset() {
        //获取钱包信息
       mvpPresenter.getWalletinfo();
      //头像和用户名
        if (UserSession.isLogin()) {
            phoneNumber.setText(UIUtils.getProguardPhone(UserSession.getUsername()));
            vAvatar.setImageURL(UserSession.getUserAvatar());
        } else {
            // The bound bean is replaced with the static AssetsBean.bean only when one is already
            // set. If none is bound, the header stays without a bean.
            if (headerBinding.getAssetsBean() != null) {
                headerBinding.setAssetsBean(AssetsBean.bean);
            }
            phoneNumber.setText("登录/注册");
            vAvatar.setImageResource(R.drawable.mine_user_avatar);
        }
    }


    @Override
    protected MinePresenter createPresenter() {
        return  new MinePresenter(this,mContext);
    }

    @Override
    public void obtainUserAccountSuccess(AssetsBean result) {
        // Binding the result also ends the pull-refresh. If the session is logged out when the
        // answer arrives, the placeholder text and default avatar are put back.
        headerBinding.setAssetsBean(result);
        mXListView.stopRefresh();
        if (!UserSession.isLogin()) {
            phoneNumber.setText("登录/注册");
            vAvatar.setImageResource(R.drawable.mine_user_avatar);
        }
    }

    @Override
    public void obtainUserAccountFail(String msg) {
        // A failure ends the refresh too and shows the presenter's message as a short toast.
        mXListView.stopRefresh();
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void inquireConfigFinish(AppConfigBean appConfigBean) {
        appBean = appConfigBean;
        // The root binding receives its view and config only here, so it has neither until the
        // config answer arrives.
        homePageBinding.setView(this);
        homePageBinding.setAppBean(appConfigBean);
    }

    @Override
    public void qureyWalletInfo(ProductRateLineBean rateBean) {
            headerBinding.setWalletinfo(rateBean);
    }

    /**************************************************点击事件的处理************************************************/

    @Override
    public void onClick(View v) {
        // Most account entries send logged-out users to login instead of their target. The wallet
        // entries open without a check.
        switch (v.getId()) {
            case R.id.mine_avatar:
                // Logged-in users open the personal page and others go to login. The analytics
                // events are logged either way.
                if (UserSession.isLogin()) {
                    Skip.toPersonal(mContext);
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                MobclickAgent.onEvent(mContext, "mine", "个人中心");
                StatisticBean.onEvent("39", "1");
                break;
            case R.id.mine_total_layout:
                if (UserSession.isLogin()) {
                    // Before the account answer (or after it failed) no bean is bound, and the
                    // page opens on its empty state.
                    Skip.toAllIncomeFragment(mContext, headerBinding.getAssetsBean() == null
                            ? null : headerBinding.getAssetsBean().walletTotle);
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                break;
            case R.id.mine_interest_layout:
            case R.id.mine_waitincome_layout:
                if (UserSession.isLogin()) {
                    Skip.toWalletIncome(mContext, "收益");
                } else {
                    Skip.toLoginActivity(mContext, false);
                }
                StatisticBean.onEvent("42", "1");
                break;
            case R.id.mine_principal_layout:
            case R.id.mine_wallet_layout:
                // Opens without any login check, unlike the other account entries.
                Skip.toWalletFragment(mContext, "石头钱包");
                break;
            case R.id.home_buy:
                // Opens WalletInOutFragment for a result with request code 2. The _TYPE argument
                // selects deposit mode.
                Bundle bundle = new Bundle();
                bundle.putInt("_TYPE", ChooseBankDialog.MODE_DEPOSIT);
                Skip.toFragmentForResult(mContext, WalletInOutFragment.class, "", bundle,2);
                break;
            case R.id.re_buy_record:
                 // The fragment's own arguments are passed on to the list screen.
                 Skip.toList(mContext, "用户购买记录", UserBuyListAdapter.class, getArguments());
                break;

        }
    }

}

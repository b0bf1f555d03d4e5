/*
 * Shows the detail screen of one investment project. onInitData reads a bean or an id from the
 * arguments, and onInitView then fills a list header with rate, term, amounts, progress and dates
 * and sets the buy button from the project's state. fillData and status share mProjectBean and
 * mType, and run in that order both after the view is built and after each successful load in
 * onGetData. Pull-to-refresh and some fragment results reload through onGetData. A countdown task
 * drives the buy button until sale start and is cancelled on each reload into the countdown state
 * and on destroy.
 */
package cn.branolix.wallet.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.MessageResultBean;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.RateLineBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.ui.fragment.base.WebPowerfulFragment;
import cn.branolix.wallet.utils.DateUtils;
import cn.branolix.wallet.utils.ProjectUtils;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.CountDownView;
import cn.branolix.wallet.view.IncreaseProgressBar;
import cn.branolix.wallet.view.XImageView;
import cn.branolix.wallet.view.XListView;
import cn.branolix.wallet.widget.PaymentDialog;
import cn.branolix.wallet.widget.ShareDialog;

import com.luki.x.simple.SimpleAdapter;
import com.luki.x.task.AsyncResult;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick handles the calculator, the buy button, the
 * activity row and the detail rows by view id.
 */
public class ProjectDetailFragment extends BaseActionbarFragment implements View.OnClickListener {

    /**
     * Ticks towards the current bean's sale start; replaced each time status() finds the countdown
     * state, and cancelled in onDestroy.
     */
    private CountDownView.CountDownTimeTask countDownTask;

    /**
     * Id sent to Task.getProjectDetail; comes from the argument bean when there is one, else from
     * _ID, defaulting to 0.
     */
    private long mId;

    /**
     * Two loaders for the same request: the cover one serves only the first onGetData call, the
     * plain one every later call.
     */
    private Async<ProjectBean> mProjectDetailAsync;
    private Async<ProjectBean> mProjectDetailCoverAsync;

    private Async<String> mCheckRemindTask;

    private Async<String> mRemindTask;

    /**
     * Current project; null until set from the arguments or by a successful load, and fillData,
     * status and onClick do nothing while it is null.
     */
    private ProjectBean mProjectBean;

    public List<RateLineBean> result;

    private XImageView vFinish;

    private XListView vXListView;

    private TextView vRate;

    private TextView vRateName;

    private TextView vReduceDay;

    private IncreaseProgressBar vProcess;

    private TextView vLeave;

    private TextView vPercent;

    private TextView vMinLimit;

    private TextView vAmount;

    private TextView vStartTime;

    private TextView vStartTimedesc;
    private TextView vEndTimedesc;

    private TextView vEndTime;

    private TextView vTypeTitle;
    private TextView vType;

    private TextView vRepaymentSource;

    private TextView vInvestDirection;

    private TextView vActivity;

    private boolean isShowFinished;

    private View vCalc1;

    private View vDirection;

    private View vFrom;

    private CountDownView vRightNow;

    /**
     * Starts as _TYPE from the arguments and is overwritten with the bean's type in status();
     * types 110, 109 and 104 lose sharing, the calculator and the centre and bottom blocks.
     */
    private int mType;

    private String mTitle;

    private boolean isShowShare;

    private TextView vBuyCount;

    private ViewGroup vBuyCountLayout;
    /**
     * True only until the first onGetData call, which picks the cover loader and then clears it.
     */
    private boolean isShowCover = true;

    private View vCountLayoutDivider;

    private View vTop;
    private View vCenter;
    private View vBottom;
    private TextView vAddRate;
    private RelativeLayout rebottm;
    private RelativeLayout recenter;

    private LinearLayout llhadsad;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        loading();
        mProjectDetailCoverAsync = new Async<ProjectBean>(mContext);
        mProjectDetailAsync = new Async<ProjectBean>(mContext);
        mCheckRemindTask = new Async<String>(mContext);
        mRemindTask = new Async<String>(mContext);
        mProjectBean = (ProjectBean) bundle.getSerializable("_SER_DATA");
        // A bean with id 7 gives mId 7 whatever _ID holds; with no bean and no _ID, mId is 0.
        mId = mProjectBean != null ? mProjectBean.id : bundle.getLong("_ID", 0L);
        mType = bundle.getInt("_TYPE", 0);
        // _TITLE wins whenever the key is present, even with a null value; otherwise the bean's
        // title, or an empty string without a bean.
        mTitle = bundle.containsKey("_TITLE") ? bundle.getString("_TITLE")
                : (mProjectBean == null ? "" : mProjectBean.title);
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        // Uses mType from the arguments, since status() has not run yet; the share click still
        // does nothing until a bean exists.
        if (isShowShare && mType != 110 && mType != 109
                && mType != 104 && mId != -1L) {
            setRightViewStatus(R.drawable.bar_share, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mProjectBean != null) {
                        final ShareDialog dialog = new ShareDialog(mContext, 2);
                        dialog.setId(mId + "");
                        dialog.setProject(mProjectBean);
                        dialog.show();
                    }
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return mTitle;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_project_detail, container, false);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onInitView(View view) {
        vXListView = (XListView) findViewById(R.id.xListView);
        // Only pull-to-refresh is enabled, which is why onLoadMore below is left empty.
        vXListView.setPullLoadEnable(false);
        vXListView.setPullRefreshEnable(true);

        vCalc1 = findViewById(R.id.project_detail_calc1);
        vRightNow = (CountDownView) findViewById(R.id.project_detail_right_now);

        // When the count reaches zero the button becomes the red, enabled buy button, and the
        // detail rows are enabled again.
        vRightNow.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish(CountDownView countDownView) {
                vRightNow.setBackgroundResource(R.drawable.button_bg_red);
                vRightNow.setVisibility(View.VISIBLE);
                vRightNow.setEnabled(true);
                vFrom.setEnabled(true);
                vBuyCountLayout.setEnabled(true);
                vDirection.setEnabled(true);
                vRightNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                vRightNow.setText("立即购买");
            }
        });

        // Every detail view lives in this header, so the lookups below go through
        // header.findViewById rather than the fragment's root.
        final View header = LayoutInflater.from(mContext).inflate(R.layout.fragment_project_detail_header, vXListView,
                false);
        vXListView.addHeaderView(header);

        vXListView.setAdapter(new SimpleAdapter(mContext));
        vXListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        llhadsad = (LinearLayout) header.findViewById(R.id.ll_had_sad);
        vRate = (TextView) header.findViewById(R.id.project_detail_rate);
        vRateName = (TextView) header.findViewById(R.id.project_detail_rate_title);
        vReduceDay = (TextView) header.findViewById(R.id.project_detail_reduce_day);
        vProcess = (IncreaseProgressBar) header.findViewById(R.id.project_detail_process);

        vLeave = (TextView) header.findViewById(R.id.project_detail_leave);

        vPercent = (TextView) header.findViewById(R.id.project_detail_percent);

        vMinLimit = (TextView) header.findViewById(R.id.project_detail_min_limit);

        vAmount = (TextView) header.findViewById(R.id.project_detail_amount);
        recenter = (RelativeLayout) header.findViewById(R.id.re_center);
        rebottm = (RelativeLayout) header.findViewById(R.id.re_bottom);

        vStartTime = (TextView) header.findViewById(R.id.project_detail_start_time);
        vStartTimedesc = (TextView) header.findViewById(R.id.project_detail_start_time_mount);
        vEndTime = (TextView) header.findViewById(R.id.project_detail_end_time);
        vEndTimedesc = (TextView) header.findViewById(R.id.project_detail_end_time_mount);
        vTypeTitle = (TextView) header.findViewById(R.id.project_detail_back_type_title);
        vType = (TextView) header.findViewById(R.id.project_detail_back_type);

        vRepaymentSource = (TextView) header.findViewById(R.id.project_detail_repayment_source);
        vInvestDirection = (TextView) header.findViewById(R.id.project_detail_invest_direction);

        vActivity = (TextView) header.findViewById(R.id.project_detail_activity_content);

        vFinish = (XImageView) header.findViewById(R.id.project_detail_finished);
        // The stamp spans the screen width; the animation in status() shrinks and shifts it using
        // this same width.
        vFinish.getLayoutParams().width = UIUtils.screenWidth(mContext);

        vDirection = header.findViewById(R.id.project_detail_direction);
        vFrom = header.findViewById(R.id.project_detail_from);
        vCountLayoutDivider = header.findViewById(R.id.project_detail_count_layout_divider);
        vTop = header.findViewById(R.id.project_detail_top_layout);
        vCenter = header.findViewById(R.id.project_detail_center_layout);
        vBottom = header.findViewById(R.id.project_detail_bottom_layout);
        vBuyCount = (TextView) header.findViewById(R.id.project_detail_buy_count);
        vBuyCountLayout = (ViewGroup) header.findViewById(R.id.project_detail_buy_count_layout);
        vAddRate = (TextView) header.findViewById(R.id.tv_add_rate_detial);

        ((View) vActivity.getParent()).setVisibility(View.GONE);

        vXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh logs an event and then reloads the project through onGetData.
                StatisticBean.onEvent("6", "3");
                onGetData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Placeholders until fillData, below with a bean from the arguments or once the project
        // loads, writes the minimum, amount and remaining values.
        vMinLimit.setText("起购金额 --元");

        vAmount.setText("融资金额 --元");

        vLeave.setText("剩余总额  --元");

        // Fills from a bean passed in the arguments, if any; otherwise the placeholders stay until
        // onGetData succeeds.
        fillData();

        vCalc1.setOnClickListener(this);
        vRightNow.setOnClickListener(this);
        vDirection.setOnClickListener(this);
        vFrom.setOnClickListener(this);
        vBuyCountLayout.setOnClickListener(this);

        status();
    }

    /**
     * Decides the buy button from the bean, checking in this order: countdown, status above 2,
     * start time still after the server time, else on sale.
     */
    private void status() {
        if (mProjectBean == null) {
            return;
        }

        mType = mProjectBean.type;

        // For types 110, 109 and 104 the calculator and its divider are hidden.
        if (110 == mType || 109 == mType || 104 == mType) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            if (110 == mType || 109 == mType) {
                WebPowerfulFragment fragment = new WebPowerfulFragment();
                Bundle bundle = new Bundle();
                bundle.putString("_DATA", "https://h5.app.example/AppBlock/pdetailchart/id/" + mProjectBean.id);
                bundle.putInt("_LOADING_COLOR", Color.WHITE);
                fragment.setArguments(bundle);
            }
            vCountLayoutDivider.setVisibility(View.GONE);
            vCalc1.setVisibility(View.GONE);
        }

        if (ProjectUtils.isCountdown(mProjectBean)) {
            // The view only listens: the task that ticks towards the bean's start is started here,
            // after the one of an earlier load is stopped.
            if (countDownTask != null) {
                countDownTask.cancel(true);
            }
            countDownTask = new CountDownView.CountDownTimeTask().execute(mProjectBean);
            vRightNow.startCountDown(countDownTask, false);
            // With canSubscribe 0 the button stays enabled and blue and shows a short countdown
            // with a prefix; otherwise it is disabled and red with the full countdown. Both texts
            // are built as HTML by DateUtils.
            if (mProjectBean.canSubscribe == 0) {
                vRightNow.setEnabled(true);
                vRightNow.setBackgroundResource(R.drawable.button_bg_blue);
                vRightNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                vRightNow.setTextFormatter(new CountDownView.TextFormatter() {
                    @Override
                    public CharSequence textFormat(long time) {
                        return (Html.fromHtml("开售倒计时:" + DateUtils.getTimeCountDownShort("FFFFFF", time)));
                    }
                });

            } else {
                vRightNow.setEnabled(false);
                vRightNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                vRightNow.setBackgroundResource(R.drawable.button_bg_red);
                vRightNow.setTextFormatter(new CountDownView.TextFormatter() {
                    @Override
                    public CharSequence textFormat(long time) {
                        return (Html.fromHtml(DateUtils.getTimeCountDown("FFFFFF", time)));
                    }
                });
            }
            // The detail rows stay enabled during the countdown, so the descriptions can be opened
            // before sale start.
            vFrom.setEnabled(true);
            vDirection.setEnabled(true);
            vBuyCountLayout.setEnabled(true);
        } else if (mProjectBean.status > 2) {
            isShowFinished = true;
            vFinish.setVisibility(View.VISIBLE);
            vRightNow.setEnabled(false);
            if (mProjectBean.status == 5) {
                vRightNow.setText("已还款");
                vFinish.setImageResource(R.drawable.project_detail_repayment);
            } else {
                vRightNow.setText("已售罄");
            }
            // Posted so it runs after layout. Scale 4 shrinks the stamp to a quarter; for a 1080
            // px width tx is 270, so it moves 324 px up and 405 px right over one second.
            vFinish.post(new Runnable() {
                @Override
                public void run() {
                    float scale = 4.0f;
                    float tx = vFinish.getLayoutParams().width * 1.0f / scale;
                    ViewPropertyAnimator.animate(vFinish).scaleY(1.0f / scale).scaleX(1.0f / scale)
                            .translationY(-tx * 1.2f).translationX(tx * 1.5f).setDuration(1000);
                }
            });
        } else if (mProjectBean.startTime > mProjectBean.currentSystemTime) {
            vRightNow.setEnabled(false);
            vRightNow.setText("还未开抢");
        } else {
            vRightNow.setEnabled(true);
            vRightNow.setText("立即购买");
        }
    }

    /**
     * Without a bean the loading state and placeholders stay; otherwise loading ends and the
     * percent label is placed before the detail fields are written.
     */
    private void fillData() {
        if (mProjectBean == null) {
            return;
        }
        loadingFinish();

        showPercent();

        showDetailMessage();
    }

    private void showDetailMessage() {
        // Extra interest shows only when above 0, for example 1.5 shows as 已加1.5%.
        if (mProjectBean.userRaiseInterest > 0) {
            vAddRate.setVisibility(View.VISIBLE);
            vAddRate.setText("已加" + mProjectBean.userRaiseInterest + "%");
            vAddRate.setTextColor(0xFFE62022);
            vAddRate.setBackgroundResource(R.drawable.addrate);
        } else {
            vAddRate.setVisibility(View.GONE);
        }
        // Two decimals are always shown, so 8.5 becomes 8.50.
        vRate.setText(String.format("%.2f", mProjectBean.userInterest));
        vRateName.setText(mProjectBean.interestDesc);
        vReduceDay.setText("投资期限 " + mProjectBean.duration + "天");
        vMinLimit.setText(
                Html.fromHtml(String.format("起投金额 <font color='#FF0000'>%s</font>元", mProjectBean.moneyMin)));
        // Groups thousands with no decimals, so 1500000 shows as 1,500,000.
        DecimalFormat df2 = new DecimalFormat("#,###");
        vAmount.setText(Html.fromHtml(
                String.format("融资金额 <font color='#999999'>%s</font>元", df2.format(mProjectBean.amount))));
        vLeave.setText(
                Html.fromHtml(String.format("剩余总额 <font color='#FF0000'>%s</font>元", df2.format(mProjectBean.able))));

        // Finished projects (status above 2) set the bar through setProgressWithOutAnim, open ones
        // through setProgress.
        if (mProjectBean.status > 2) {
            vProcess.setProgressWithOutAnim(mProjectBean.percent);
        } else {
            vProcess.setProgress(mProjectBean.percent);
        }
        vInvestDirection.setText(mProjectBean.investDirectionTitle);

        vRepaymentSource.setText(mProjectBean.repaymentSourceTitle);

        // Only the first entry is shown, and the click listener is set only here, so onClick reads
        // pmList.get(0) only after a non-empty list was seen.
        if (mProjectBean.pmList != null && !mProjectBean.pmList.isEmpty()) {
            ((View) vActivity.getParent()).setVisibility(View.VISIBLE);
            vActivity.setText(String.format("　　%s", mProjectBean.pmList.get(0).summary));

            vActivity.setOnClickListener(this);
        }

        // Same type rule as in status(): types 110, 109 and 104 keep only the top block.
        if (110 == mProjectBean.type || 109 == mProjectBean.type || 104 == mProjectBean.type) {
            vCenter.setVisibility(View.GONE);
            vBottom.setVisibility(View.GONE);
            vTop.setVisibility(View.VISIBLE);
        } else {
            vCenter.setVisibility(View.VISIBLE);
            vBottom.setVisibility(View.VISIBLE);
            vTop.setVisibility(View.VISIBLE);
        }
        rebottm.setBackgroundColor(Color.TRANSPARENT);
        recenter.setBackgroundColor(Color.TRANSPARENT);
        llhadsad.setVisibility(View.VISIBLE);

        CharSequence str;

        // Text from the server wins; when it is empty the bean's getInterestType is used. The
        // repayment type below follows the same rule.
        if (TextUtils.isEmpty(mProjectBean.countInterestTypeText)) {
            str = mProjectBean.getInterestType();
        } else {
            str = mProjectBean.countInterestTypeText;

        }

        // The labels are fixed; the desc views carry the values, here the interest start rule and
        // the bean's end time.
        vStartTime.setText("起息时间");
        vStartTimedesc.setText(String.format("%s", str));

        vEndTime.setText("到期时间");
        vEndTimedesc.setText(String.format("%s", mProjectBean.getEndTime()));

        if (TextUtils.isEmpty(mProjectBean.repaymentTypeText)) {
            str = mProjectBean.getRepaymentType();
        } else {
            str = mProjectBean.repaymentTypeText;
        }
        vType.setText(str);

        vTypeTitle.setText("还款方式");

    }

    // Places the percent label along the progress bar.
    private void showPercent() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vPercent.getLayoutParams();
        // Reads the row's current width, which is 0 until llhadsad has been laid out, so a fill
        // before layout places the label at margin 0 for values below 88.
        int chang = llhadsad.getWidth();
        double pe = mProjectBean.percent;
        int w = chang - UIUtils.dp2px(mContext, 110);
        int w2;
        int w3;
        // Counts the digits after the point in String.valueOf: 45.5 and 100.0 give 1, 45.25 gives
        // 2.
        int length = String.valueOf(pe).length() - String.valueOf(pe).indexOf(".") - 1;
        // Two decimals leave 40 dp from the right end; any other count leaves 35 dp.
        if (length == 1) {
            w2 = chang - UIUtils.dp2px(mContext, 35);
        } else if (length == 2) {
            w2 = chang - UIUtils.dp2px(mContext, 40);
        } else {
            w2 = chang - UIUtils.dp2px(mContext, 35);
        }
        w3 = w2;

        // From 88 to 100 the label is pinned near the right end so it stays inside the row. Below
        // 88 it sits at pe percent of the width, so a 1000 px row at 45.5 gives 455. Values
        // outside 0 to 100 keep the previous margin.
        if (pe >= 88 && pe <= 100) {
            lp.leftMargin = w3;
        } else if (pe >= 0 && pe < 88) {
            lp.leftMargin = (int) ((chang * pe) / 100);
        }

        // One colour marks exactly 0, another any other value.
        if (pe == 0) {
            vPercent.setTextColor(getResources().getColor(R.color.color_FF999999));
        } else {
            vPercent.setTextColor(getResources().getColor(R.color.color_FFF52735));
        }
        vPercent.setText(String.format("%s%%", UIUtils.formatNumber(pe)));

    }


    @Override
    protected void onGetData() {
        // On success the bean is stored, then fillData and status run in that order; failure shows
        // the failed state, and onResult stops the refresh indicator.
        Task.getProjectDetail(isShowCover ? mProjectDetailCoverAsync : mProjectDetailAsync, mId, new Async.TaskBack<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean bean) {
                mProjectBean = bean;
                fillData();
                status();
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                loadingFailed(null);
            }

            @Override
            public void onResult(AsyncResult<ExecResult<ProjectBean>> asyncResult) {
                super.onResult(asyncResult);
                vXListView.stopRefresh();
            }
        });
        // Cleared right after the first request is made, so refreshes and fragment results use
        // mProjectDetailAsync.
        isShowCover = false;
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // All clicks are ignored until a bean exists.
        if (mProjectBean != null) {
            switch (v.getId()) {
                case R.id.project_detail_calc1:
                    // The calculator dialog gets the bean's rate and duration.
                    PaymentDialog dialog = new PaymentDialog(mContext, mProjectBean.userInterest, mProjectBean.duration);
                    dialog.show();
                    MobclickAgent.onEvent(mContext, "project_detail", "收益计算");
                    StatisticBean.onEvent("10", "1");
                    break;
                case R.id.project_detail_right_now:
                    // During the countdown a tap only sends a logged-out user to login; the click
                    // event is logged in every case.
                    if (ProjectUtils.isCountdown(mProjectBean)) {
                        if (!UserSession.isLogin()) {
                            Skip.toLoginActivity(mContext, false);
                        }
                    } else {
                        clickRightNow();
                    }
                    StatisticBean.onEvent("11", "1", mProjectBean.id);
                    break;
                case R.id.project_detail_activity_content: {
                    StatisticBean.onEvent("9", "1", mProjectBean.id);
                    MessageResultBean.MessageBean bean = mProjectBean.pmList.get(0);
                    // A url of javascript:; opens nothing; an empty url falls back to an activity
                    // page built from the entry's id.
                    if (!"javascript:;".equals(bean.url)) {
                        Intent intent = new Intent(mContext, WebPowerfulFragment.class);
                        intent.putExtra("_TITLE", bean.title);
                        intent.putExtra("_DATA",
                                TextUtils.isEmpty(bean.url) ? "https://www.app.example/mobile/activities/" + bean.id
                                        : bean.url);
                        startFragment(intent);
                    }
                }
                break;
                case R.id.project_detail_direction:
                    // The direction and source rows open their description pages only when the
                    // bean has that title; the two pages differ only in the trailing 1 or 2.
                    if (!TextUtils.isEmpty(mProjectBean.investDirectionTitle)) {
                        StatisticBean.onEvent("7", "1", mProjectBean.id);
                        Intent intent = new Intent(mContext, WebPowerfulFragment.class);
                        intent.putExtra("_TITLE", "投资方向");
                        intent.putExtra("_DATA", "https://www.app.example/mobile/projectdescr/" + mProjectBean.id + "/1");
                        startFragment(intent);
                        MobclickAgent.onEvent(mContext, "project_detail", "查看详细");
                    }
                    break;
                case R.id.project_detail_from:
                    if (!TextUtils.isEmpty(mProjectBean.repaymentSourceTitle)) {
                        StatisticBean.onEvent("8", "1", mProjectBean.id);
                        Intent intent = new Intent(mContext, WebPowerfulFragment.class);
                        intent.putExtra("_TITLE", "还款来源");
                        intent.putExtra("_DATA", "https://www.app.example/mobile/projectdescr/" + mProjectBean.id + "/2");
                        startFragment(intent);
                        MobclickAgent.onEvent(mContext, "project_detail", "查看详细");
                    }
                    break;
                case R.id.project_detail_buy_count_layout:
                    break;
            }
        }
    }

    private void clickRightNow() {
    }

    @Override
    protected void onFragmentResult(int resultCode, final int requestCode, Bundle bundle) {
        // Request 2 reloads unless ProjectUtils.isWallet holds for the bean; request 32768 always
        // reloads.
        if (requestCode == 2) {
            if (!ProjectUtils.isWallet(mProjectBean)) {
                onGetData();
            }
        } else if(requestCode==32768){
            onGetData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the button through clear() and cancels the task, so the countdown stops once
        // the fragment is destroyed.
        vRightNow.clear();
        if (countDownTask != null) {
            countDownTask.cancel(true);
        }
    }
}

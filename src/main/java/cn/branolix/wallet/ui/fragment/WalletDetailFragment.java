/*
 * Shows a wallet product's detail screen: its rate, the rate description, a one-row wallet name
 * and description list, a seven-point rate line chart and an action button, all inside the header
 * of a pull-to-refresh list. onInitData takes the product, id and title from the argument bundle.
 * onInitView builds the views and fills them from that bundle product before any network reply.
 * onGetData requests the product detail and refills the views on success. When mId is -1 it also
 * requests the rate line. Chart code shares lineData and needs generateInitialLineData to run
 * before generateLineData.
 */
package cn.branolix.wallet.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.RateLineBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.ProjectUtils;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.CountDownView;
import cn.branolix.wallet.view.LinearLayoutForListView;
import cn.branolix.wallet.view.XListView;
import cn.branolix.wallet.widget.ChooseBankDialog;

import com.luki.x.simple.SimpleAdapter;
import com.luki.x.task.AsyncResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The list itself stays empty; all visible content lives in the header view, and the fields below
 * cache its views so later fills avoid repeated lookups.
 */
public class WalletDetailFragment extends BaseActionbarFragment implements View.OnClickListener {

    private XListView vXListView;
    private TextView vRate;
    private TextView vRateName;
    private CountDownView vRightNow;
    private long mId;
    private String mTitle;
    /**
     * True only for the first onGetData call, so that call uses mProjectDetailCoverAsync and every
     * later refresh uses mProjectDetailAsync.
     */
    private boolean isShowCover = true;
    private TextView vStartTime;
    private LinearLayoutForListView vLinearLayoutForListView;
    private ProjectBean mProjectBean;

    private LineChartView chartTop;
    private LineChartData lineData;
    private ViewGroup vChartProgressLayout;
    private LinearLayout lltop;

    private Async<ProjectBean> mProjectDetailCoverAsync;
    private Async<ProjectBean> mProjectDetailAsync;
    private Async<List<RateLineBean>> mRateLineTask;
    /**
     * Stays null until the seven-day rate request succeeds; fillData reads that null to decide
     * whether the chart progress layout is shown.
     */
    public List<RateLineBean> rateLines;

    @Override
    protected void onInitData(Bundle argument) {
        super.onInitData(argument);
        loading();
        mRateLineTask = new Async<List<RateLineBean>>(mContext);

        mProjectDetailCoverAsync = new Async<ProjectBean>(mContext);
        mProjectDetailAsync = new Async<ProjectBean>(mContext);

        // A serialized product in the bundle takes priority for the id; without one, "_ID" is used
        // and an absent key gives 0.
        mProjectBean = (ProjectBean) argument.getSerializable("_SER_DATA");
        mId = mProjectBean != null ? mProjectBean.id : argument.getLong("_ID", 0);
        // The title resolves in order: an explicit "_TITLE" entry (even if its value is null),
        // else the product's title, else an empty string.
        mTitle = argument.containsKey("_TITLE") ? argument.getString("_TITLE") : (mProjectBean == null ? "" : mProjectBean.title);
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
    protected void onInitView(View rootView) {
        vXListView = (XListView) findViewById(R.id.xListView);
        // Only pull-to-refresh is active, so onLoadMore below is never triggered by the list.
        vXListView.setPullLoadEnable(false);
        vXListView.setPullRefreshEnable(true);

        findViewById(R.id.project_detail_calc1).setVisibility(View.GONE);

        vRightNow = (CountDownView) findViewById(R.id.project_detail_right_now);
        // When the countdown ends, the button is restyled as a visible, enabled red button with
        // 18sp text.
        vRightNow.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onCountDownFinish(CountDownView countDownView) {
                vRightNow.setBackgroundResource(R.drawable.button_bg_red);
                vRightNow.setVisibility(View.VISIBLE);
                vRightNow.setEnabled(true);
                vRightNow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                vRightNow.setText("立即购买");
            }
        });
        vRightNow.setOnClickListener(this);

        // Inflating with the list as parent but without attaching gives the header the list's
        // layout params; addHeaderView then attaches it.
        View header = LayoutInflater.from(mContext).inflate(R.layout.fragment_wallet_detail, vXListView, false);

        vXListView.addHeaderView(header);
        // An adapter is set even though no rows are used, so the list can lay out and show its
        // header.
        vXListView.setAdapter(new SimpleAdapter(mContext));
        vXListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        lltop = (LinearLayout) header.findViewById(R.id.ll_top);
        vRate = (TextView) header.findViewById(R.id.project_detail_rate);
        vRateName = (TextView) header.findViewById(R.id.project_detail_rate_title);
        vStartTime = (TextView) header.findViewById(R.id.project_detail_start_time);
        vLinearLayoutForListView = (LinearLayoutForListView) header.findViewById(R.id.project_detail_linear_layout_for_list_view);
        chartTop = (LineChartView) header.findViewById(R.id.project_detail_chart);
        chartTop.setZoomEnabled(false);
        chartTop.setValueSelectionEnabled(true);
        vChartProgressLayout = (ViewGroup) header.findViewById(R.id.project_detail_chart_progress_layout);
        header.findViewById(R.id.tv_add_rate_detial).setVisibility(View.GONE);

        vXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The refresh is recorded as a statistic event before the same request path as the
                // first load is re-run.
                StatisticBean.onEvent("6", "3");
                onGetData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Filling from the bundle product first means the screen shows data before the network
        // reply; fillData does nothing while mProjectBean is null.
        fillData();
        status();
    }

    private void clickRightNow() {
        // Only wallet products lead to the deposit screen; for any other product the click does
        // nothing here.
        if (ProjectUtils.isWallet(mProjectBean)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("_DATA", true);
            bundle.putInt("_TYPE", ChooseBankDialog.MODE_DEPOSIT);
            Skip.toFragment(mContext, WalletInOutFragment.class, "", bundle);
        }
    }

    private void status() {
        vRightNow.setEnabled(true);
        vRightNow.setText("立即投资");
    }

    private void fillData() {
        if (mProjectBean != null) {
            // The rate always shows two decimals in the default locale, so 4.5 becomes "4.50".
            vRate.setText(String.format("%.2f", mProjectBean.userInterest));
            vRateName.setText(mProjectBean.interestDesc);
            if (ProjectUtils.isWallet(mProjectBean)) {
                lltop.setVisibility(View.VISIBLE);
                vStartTime.setText(mProjectBean.countInterestTypeText);
                vStartTime.setTextSize(12);
                vStartTime.setLineSpacing(UIUtils.dp2px(mContext, 14), 1);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 5;
                params.rightMargin = 5;

                // The wallet section is a single-row list built from the product's wallet name and
                // description.
                final List<Item> list = new ArrayList<>();
                Item item = new Item();
                item.title = mProjectBean.walletName;
                item.desc = mProjectBean.walletDesc;
                list.add(item);
                vLinearLayoutForListView.setAdapter(new Adapter(list));
                // The chart progress stays visible until rate data has been stored in rateLines.
                if (rateLines == null) {
                    vChartProgressLayout.setVisibility(View.VISIBLE);
                } else {
                    vChartProgressLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onGetData() {
        // The same callback serves both async objects; onResult runs after success or failure, so
        // the refresh spinner always stops.
        Task.getProjectDetail(isShowCover ? mProjectDetailCoverAsync : mProjectDetailAsync, mId, new Async.TaskBack<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean bean) {
                mProjectBean = bean;
                loadingFinish();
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
        // Cleared after the first request has been issued, so pull-to-refresh never goes back to
        // the cover async.
        isShowCover = false;
        if (mId == -1) {
            // The chart request runs only for id -1 and on every refresh. Each success rebuilds
            // the chart from zeros and animates up to the new rates.
            Task.getSevenDayRateLine(mRateLineTask, new Async.TaskBack<List<RateLineBean>>() {
                @Override
                public void onSuccess(List<RateLineBean> rates) {
                    rateLines = rates;
                    // The order matters: generateInitialLineData creates lineData with seven zero
                    // points, and generateLineData then reads lineData and sets each point's
                    // target.
                    generateInitialLineData();
                    generateLineData();
                    vChartProgressLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected boolean onBackPressed() {
        return super.onBackPressed();
    }

    private void generateInitialLineData() {
        // Seven points at x = 0..6, each labelled "-/-" until rate data replaces the labels.
        int numValues = 7; //点坐标数
        List<AxisValue> axisValues = new ArrayList<>(); //X轴坐标信息
        List<PointValue> values = new ArrayList<PointValue>();  //点坐标信息
        for (int i = 0; i < numValues; ++i) {
            // The target equals the start point, so the first animation leaves the line flat at
            // zero.
            values.add(new PointValue(i, 0).setTarget(i, 0)); //设置目标点
            axisValues.add(new AxisValue(i).setLabel("-/-"));
        }
        Line line = new Line(values);
        line.setColor(Color.RED).setCubic(true).setFilled(true).setHasPoints(true);
        line.setPointRadius(2);
        // Point labels show only for a selected value, which works with the
        // setValueSelectionEnabled call in onInitView.
        line.setHasLabelsOnlyForSelected(true);
        line.setStrokeWidth(2);

        List<Line> lines = new ArrayList<>();
        lines.add(line);

        lineData = new LineChartData(lines);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setTypeface(AppInfo.LTH));
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(5).setTypeface(AppInfo.LTH));  //Y轴label最多5个字符
        lineData.setValueLabelTypeface(AppInfo.LTH);

        chartTop.setLineChartData(lineData);
        chartTop.startDataAnimation(300);
        chartTop.setInteractive(true);
        chartTop.setValueTouchEnabled(true);
        // Automatic viewport calculation is off, so the chart shows only the explicit viewport
        // that generateLineData sets.
        chartTop.setViewportCalculationEnabled(false);
        chartTop.setZoomType(ZoomType.HORIZONTAL);
    }

    private void generateLineData() {
        String days[] = new String[7];
        // maxRate starts at 0 rather than the lowest float, so the viewport top is never below 0.5
        // even when every rate is negative.
        float maxRate = 0;
        float minRate = Float.MAX_VALUE;
        Line fLine = lineData.getLines().get(0); //获取Lines集合里的第一条线路
        int dataSize = fLine.getValues().size();
        for (int i = 0; i < dataSize; i++) {
            PointValue fPoint = fLine.getValues().get(i); //获取点坐标
            // rateLines must hold at least as many entries as the line has points (seven), and days
            // holds at most seven labels.
            RateLineBean rateBean = rateLines.get(i);
            // A value longer than five characters keeps everything after its fifth character, so a
            // 10-character value keeps its last five; null or shorter values are used unchanged.
            days[i] = rateBean.addTime != null && rateBean.addTime.length() > 5 ? rateBean.addTime.substring(5, rateBean.addTime.length()) : rateBean.addTime;
            float currentRate = rateBean.rate;
            if (currentRate > maxRate)
                maxRate = currentRate;

            if (currentRate < minRate)
                minRate = currentRate;

            // Setting only the target lets startDataAnimation below move each point from its
            // current y to the new rate.
            fPoint.setTarget(fPoint.getX(), currentRate);
            // The selected-point label puts the shortened time on one line and the rate, with two
            // decimals, on the next.
            fPoint.setLabel(days[i] + "\r\n年化利率：" + String.format(Locale.getDefault(), "%.2f", currentRate));
            lineData.getAxisXBottom().getValues().get(i).setLabel(days[i]);   //设置底部label值
        }
        // The viewport runs from left 0 to right 6.3, covering x = 0..6 with a small margin, and
        // from bottom minRate - 1 to top maxRate + 0.5. Rates of 3.2 to 4.1 give a y-range of 2.2
        // to 4.6.
        Viewport maxViewport = new Viewport(0, maxRate + 0.5f, 6.3f, minRate - 1);
        chartTop.setMaximumViewport(maxViewport); //设置可见区域
        chartTop.setCurrentViewport(maxViewport);
        chartTop.startDataAnimation(300);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a product is known, either from the bundle or from a detail
        // reply.
        if (mProjectBean == null) return;

        switch (v.getId()) {
            case R.id.project_detail_right_now:

                // For a countdown product, only users who are not logged in are sent to login; a
                // logged-in user's click just records the event below.
                if (ProjectUtils.isCountdown(mProjectBean)) {
                    if (!UserSession.isLogin()) {
                        Skip.toLoginActivity(mContext, false);
                    }
                } else {
                    clickRightNow();
                }
                // The statistic event is recorded for every button click once a product exists,
                // whichever branch ran.
                StatisticBean.onEvent("11", "1", mProjectBean.id);
                break;
        }
    }

    /**
     * One row of the wallet section; a null onClickListener leaves the row without a click
     * handler.
     */
    private static class Item {
        String title;
        CharSequence desc;
        View.OnClickListener onClickListener;
    }

    private class Adapter extends BaseAdapter {
        private final List<Item> mData;

        Adapter(List<Item> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Item getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, since ids are not used for the single-row wallet list.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            // Standard view-holder reuse: a new row inflates its layout and caches its two text
            // views in the tag, and a recycled row reads them back.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_project_detail_item, parent, false);
                holder = new Holder();
                convertView.setTag(holder);
                holder.title = (TextView) convertView.findViewById(R.id.project_detail_item_title);
                holder.desc = (TextView) convertView.findViewById(R.id.project_detail_item_desc);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.title.setText(getItem(position).title);
            holder.desc.setText(getItem(position).desc);

            // The listener is set on every bind, so a reused row never keeps a handler from an
            // earlier item.
            convertView.setOnClickListener(getItem(position).onClickListener);
            return convertView;
        }

        class Holder {
            TextView title;
            TextView desc;
        }
    }
}

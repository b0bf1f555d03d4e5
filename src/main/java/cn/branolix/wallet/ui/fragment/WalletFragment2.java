/*
 * Builds a wallet screen inside a pull-to-refresh list whose only content is a header. The header
 * holds a product summary bound through data binding, a rate-history line chart with period radio
 * buttons, and an embedded web page, with deposit and withdraw buttons beside the list. onGetData
 * loads the page and starts two async requests: product info and rate lines. A rate-line response
 * first rebuilds the chart with every point at zero, then sets each point's target rate, so the
 * lines animate up to their values. Refresh, period changes and returning from the
 * deposit/withdraw screen send the requests again, and rateLineDate carries the chosen period
 * between them.
 */
package cn.branolix.wallet.ui.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.ProductBean;
import cn.branolix.wallet.bean.ProductRateLineBean;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.databinding.FragmentWalletHeader2Binding;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.view.XListView;
import cn.branolix.wallet.view.XWebView;
import cn.branolix.wallet.widget.ChooseBankDialog;

import com.luki.x.task.AsyncResult;
import com.luki.x.util.NetStatusUtils;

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

public class WalletFragment2 extends BaseActionbarFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

  private XListView vListView;
  private FragmentWalletHeader2Binding fragmentWalletHeader2Binding;
  private RadioGroup ra_all;
  private LineChartData lineData;
  private LineChartView chartTop;
  private TextView walletInterestRate;
  private TextView vIn;
  private TextView vOut;
  // 是否为错误页面
  private boolean isErrorPage;
  private ProgressBar pb_load;
  private TextView tv_load_fail;
  private XWebView xWebView;
  //网络请求过程的异步接口
  private Async<ProductBean> mProductRateLineAsync;
  private Async<ProductRateLineBean> mProductAsync;
  /**
   * Shared callbacks, created once in onInitView and reused for each request of the same kind.
   */
  private Async.TaskBack<ProductBean> mRateLineListener;
  private Async.TaskBack<ProductRateLineBean> mProductListener;
  /**
   * Period sent with each rate-line request: "7", "30", "90" or "all", set by the radio buttons;
   * the default matches a seven-day first load.
   */
  private String rateLineDate = "7";

  @Override
  protected void onInitData(Bundle savedInstanceState) {
    super.onInitData(savedInstanceState);
    mProductRateLineAsync = new Async<>(mContext);
    mProductAsync = new Async<>(mContext, true);
  }

  @Override
  protected String getTitle() {
    return "石头钱包";
  }

  @Override
  protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_wallet, container, false);
  }

  @Override
  protected void onInitView(View view) {
    super.onInitView(view);
    vListView = (XListView) findViewById(R.id.xListView);
    vIn = (TextView) findViewById(R.id.wallet_in);
    vOut = (TextView) findViewById(R.id.wallet_out);

    vIn.setOnClickListener(this);
    vOut.setOnClickListener(this);

    LayoutInflater inflater = LayoutInflater.from(mContext);
    // Inflated with the list as parent but not attached, so it gets list layout params; it is
    // attached later through addHeaderView.
    fragmentWalletHeader2Binding = DataBindingUtil.inflate(inflater, R.layout
            .fragment_wallet_header2, vListView, false);
    View header = fragmentWalletHeader2Binding.getRoot();
    walletInterestRate = (TextView) header.findViewById(R.id.wallet_interest_rate);
    ra_all = (RadioGroup) header.findViewById(R.id.ra_all);
    ra_all.setOnCheckedChangeListener(this);
    chartTop = (LineChartView) header.findViewById(R.id.wallet_chart);

    chartTop.setZoomEnabled(false);
    chartTop.setValueSelectionEnabled(false);
    // Gives the chart empty data until the first rate-line response replaces it.
    chartTop.setLineChartData(new LineChartData());
    // 显示错误页面
    pb_load = (ProgressBar) header.findViewById(R.id.wallet_detail_laod);
    tv_load_fail = (TextView) header.findViewById(R.id.wallet_detail_fail);
    xWebView = (XWebView) header.findViewById(R.id.xWebView);
    // Load state is tracked across callbacks: onReceivedError raises isErrorPage, and
    // onPageFinished reads it to choose between the page and the failure text.
    xWebView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        //开始加载页面
        super.onPageStarted(view, url, favicon);
        pb_load.setVisibility(View.VISIBLE);
        tv_load_fail.setVisibility(View.GONE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        //加载完成
        super.onPageFinished(view, url);
        if (isErrorPage) {
          xWebView.setVisibility(View.GONE);
          pb_load.setVisibility(View.GONE);
          tv_load_fail.setVisibility(View.VISIBLE);
          // Cleared so that a later successful load shows the page again instead of the failure
          // text.
          isErrorPage = false;
        } else {
          xWebView.setVisibility(View.VISIBLE);
          pb_load.setVisibility(View.GONE);
          tv_load_fail.setVisibility(View.GONE);
        }
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        //错误
        super.onReceivedError(view, errorCode, description, failingUrl);
        isErrorPage = true;
      }
    });

    vListView.addHeaderView(header);

    // Adapter with no rows, so the list displays only the header above and serves as the
    // pull-to-refresh container.
    vListView.setAdapter(new BaseAdapter() {
      @Override
      public int getCount() {
        return 0;
      }

      @Override
      public Object getItem(int position) {
        return null;
      }

      @Override
      public long getItemId(int position) {
        return 0;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        return null;
      }
    });
    vListView.setPullDownEnable(true);
    vListView.setPullRefreshEnable(true);
    vListView.setXListViewListener(new XListView.IXListViewListener() {
      @Override
      public void onRefresh() {
        // Pull-down re-requests everything, and the rate-line listener below ends the refresh
        // indicator.
        getData();
      }

      @Override
      public void onLoadMore() {

      }
    });

    // 利率曲线
    mRateLineListener = new Async.TaskBack<ProductBean>() {
      @Override
      public void onResult(AsyncResult<ExecResult<ProductBean>> result) {
        super.onResult(result);
        // Only the rate-line listener stops the refresh indicator; the product-info listener
        // leaves it alone.
        vListView.stopRefresh();
      }

      @Override
      public void onSuccess(ProductBean result) {
        // Order matters: generateTempoData creates lineData and one zero-valued point per rate,
        // and generateLineData indexes into those lines and points to set their targets.
        generateTempoData(result);
        generateLineData(result);
      }

      @Override
      public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
      }

    };
    // 产品信息
    mProductListener = new Async.TaskBack<ProductRateLineBean>() {
      @Override
      public void onResult(AsyncResult<ExecResult<ProductRateLineBean>> result) {
        super.onResult(result);
      }

      @Override
      public void onSuccess(ProductRateLineBean result) {
        fragmentWalletHeader2Binding.setProductRateLineBean(result);
        // 0 disables withdrawal and 1 enables it; any other value leaves the button as it was.
        if (result.canWithdraw == 0) {
          vOut.setEnabled(false);
        } else if (result.canWithdraw == 1) {
          vOut.setEnabled(true);
        }
        walletInterestRate.setText(result.interest + "");
      }

      @Override
      public void onFailed(int code, String msg) {
        super.onFailed(code, msg);
      }
    };

  }


  @Override
  protected void onGetData() {
    super.onGetData();
    // Without a connection the page is not loaded and the failure text shows, but both data
    // requests below are still sent.
    if (NetStatusUtils.isNetworkConnected()) {
      xWebView.loadUrl("https://wallet.example//build/html/rule/index.html");
      tv_load_fail.setVisibility(View.GONE);
      pb_load.setVisibility(View.GONE);
    } else {
      tv_load_fail.setVisibility(View.VISIBLE);
      pb_load.setVisibility(View.GONE);
    }

    Task.getWalletsRateLine(mProductRateLineAsync, rateLineDate, mRateLineListener);

    Task.getWalletInfo(mProductAsync, mProductListener);
  }

  /**
   * 生成曲线和坐标轴
   *
   * @param result
   */
  private void generateTempoData(ProductBean result) {
    // Y-axis ticks: each vertical coordinate gets a labelled tick with an unlabelled one halfway
    // below it, starting from a "0.0%" tick. For [2, 4]: 0 "0.0%", 1 "", 2 "2.0%", 3 "", 4 "4.0%".
    List<AxisValue> axisValuesLeft = new ArrayList<AxisValue>();
    float leftAxis;
    for (int i = 0; i < result.verticalCoordinate.length; i++) {
      if (i == 0) {
        axisValuesLeft.add(new AxisValue(0f).setLabel("0.0%"));
        axisValuesLeft.add(new AxisValue(result.verticalCoordinate[i] / 2).setLabel(""));
        leftAxis = result.verticalCoordinate[i];
        axisValuesLeft.add(new AxisValue(leftAxis).setLabel(leftAxis + "%"));
      } else {
        // Midpoint between this coordinate and the previous one, used only as an unlabelled grid
        // tick.
        float leftRate = (result.verticalCoordinate[i] - result.verticalCoordinate[i - 1]) / 2 + result.verticalCoordinate[i - 1];
        axisValuesLeft.add(new AxisValue(leftRate).setLabel(""));
        leftAxis = result.verticalCoordinate[i];
        axisValuesLeft.add(new AxisValue(leftAxis).setLabel(leftAxis + "%"));
      }
    }

    List<AxisValue> axisValues = new ArrayList<AxisValue>();
    for (int i = 0; i < result.horizontalCoordinate.length; i++) {
      // X values are plain indexes 0..n-1, so point j of each line sits under label j.
      axisValues.add(new AxisValue(i).setLabel(result.horizontalCoordinate[i]));
    }

    List<Line> lines = new ArrayList<Line>();
    List<ProductRateLineBean> productRateLineBeanList = result.date;
    Line line;
    for (int i = 0; i < productRateLineBeanList.size(); i++) {
      List<PointValue> values = new ArrayList<PointValue>();
      ProductRateLineBean productRateLineBean = productRateLineBeanList.get(i);

      for (int j = 0; j < productRateLineBean.walletRates.size(); ++j) {
        // Each point starts and targets y 0; generateLineData later moves only the target, which
        // is what the data animation travels toward.
        values.add(new PointValue(j, 0).setTarget(j, 0));
      }

      line = new Line(values);

      // One line per wallet type, coloured by its type string; unmatched types keep the chart
      // library's default line colour.
      if (productRateLineBean.walletType.equals("stlc")) {
        line.setColor(0xffff0000);
      } else if (productRateLineBean.walletType.equals("market")) {
        line.setColor(0xffffde45);
      } else if (productRateLineBean.walletType.equals("xbao")) {
        line.setColor(0xff4a82e1);
      }

      line.setCubic(false).setFilled(false).setHasPoints(false);
      line.setPointRadius(0);
      line.setHasLabels(true);
      line.setStrokeWidth(1);
      line.setHasPoints(true);
      lines.add(line);
    }

    lineData = new LineChartData(lines);

    lineData.setAxisXBottom(new Axis(axisValues)
            .setHasLines(false).setTextSize(11).setTypeface(AppInfo.LTH));
    lineData.setAxisYLeft(new Axis(axisValuesLeft)
            .setHasLines(true).setHasSeparationLine(false).setMaxLabelChars(5).setTypeface(AppInfo.LTH));

    lineData.setValueLabelTypeface(AppInfo.LTH);

    chartTop.setLineChartData(lineData);
    // 300 ms animation from current point values toward their targets.
    chartTop.startDataAnimation(300);
    chartTop.setValueTouchEnabled(false);
    // Automatic viewport fitting is off so the fixed viewport set in generateLineData is kept.
    chartTop.setViewportCalculationEnabled(false);
    chartTop.setZoomType(ZoomType.HORIZONTAL);
  }

  /**
   * 生成点和标签
   *
   * @param result
   */
  private void generateLineData(ProductBean result) {
    // maxAxis starts at 0, so the viewport top is never below 1.5 even when all rates are negative
    // or absent.
    float maxAxis = 0;
    float minAxis = Float.MAX_VALUE;
    String[] days;
    List<ProductRateLineBean> productRateLineBeanList = result.date;
    for (int i = 0; i < productRateLineBeanList.size(); i++) {
      // Relies on line i having been built from the same result's entry i, with one point per
      // rate.
      Line line = lineData.getLines().get(i);
      ProductRateLineBean productRateLineBean = productRateLineBeanList.get(i);
      List<Float> productRateInfoBeenlist = productRateLineBean.walletRates;

      for (int j = 0; j < productRateInfoBeenlist.size(); j++) {
        PointValue value = line.getValues().get(j);
        float rate = productRateInfoBeenlist.get(j);
        if (rate > maxAxis) {
          maxAxis = rate; // 获取最大利率
        }
        if (rate < minAxis) {
          minAxis = rate; // 获取最小利率
        }
        // Keeps the point's x index and sets its target y to the rate.
        value.setTarget(value.getX(), rate); // 设置Y轴坐标值

        // Only the seventh point (index 6) shows a label, two decimals plus "%", e.g. 3.456
        // becomes "3.46%"; the default locale may use a comma separator.
        if (j == 6) {
          value.setLabel(String.format(Locale.getDefault(), "%.2f", rate) + "%");
        } else {
          value.setLabel("");
        }
      }
    }

    days = new String[result.horizontalCoordinate.length];
    for (int i = 0; i < result.horizontalCoordinate.length; i++) {
      days[i] = result.horizontalCoordinate[i];
      // Relabels the axis values built in generateTempoData; horizontalCoordinate must not be
      // longer than that list.
      lineData.getAxisXBottom().getValues().get(i).setLabel(days[i]);
    }

    if (result.verticalCoordinate.length > 0) {
      result.verticalCoordinate[result.verticalCoordinate.length - 1].floatValue();
    }
    // Left 0, top maxAxis + 1.5, right 6.3, bottom 0: with a top rate of 4.2 the Y range is 0–5.7,
    // and the X range covers indexes 0–6 with a little margin so the index-6 label fits.
    Viewport v = new Viewport(0, maxAxis + 1.5f, 6.3f, 0);
    chartTop.setMaximumViewport(v);
    chartTop.setCurrentViewport(v);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.wallet_out:
        // Withdrawal requires a logged-in user and otherwise opens login; deposit opens directly.
        // Both use request code 2, handled in onFragmentResult.
        if (UserSession.isLogin()) {
          Bundle bundle = new Bundle();
          bundle.putInt("_TYPE", ChooseBankDialog.MODE_WITHDRAW);
          Skip.toFragmentForResult(mContext, WalletInOutFragment.class, "", bundle, 2);
        } else {
          Skip.toLoginActivity(mContext, false, true);
        }
        break;
      case R.id.wallet_in:
        Bundle bundle = new Bundle();
        bundle.putInt("_TYPE", ChooseBankDialog.MODE_DEPOSIT);
        Skip.toFragmentForResult(mContext, WalletInOutFragment.class, "", bundle, 2);
        break;
    }

  }

  @Override
  protected void onFragmentResult(int resultCode, int requestCode, Bundle bundle) {
    super.onFragmentResult(resultCode, requestCode, bundle);
    // Both the 32768 and 2 request codes reload the screen's data.
    if (requestCode == 32768) {
      getData();
    } else if (requestCode == 2) {
      getData();
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.rb_seven:
        rateLineDate = "7";
        break;
      case R.id.rb_month:
        rateLineDate = "30";
        break;
      case R.id.rb_thrid_month:
        rateLineDate = "90";
        break;
      case R.id.rb_since:
        rateLineDate = "all";
        break;
    }
    // A period change re-requests only the rate lines; an unmatched id resends the previous
    // period.
    Task.getWalletsRateLine(mProductRateLineAsync, rateLineDate, mRateLineListener);
  }

}

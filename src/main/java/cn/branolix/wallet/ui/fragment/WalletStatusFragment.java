/*
 * Shows the outcome screen after a wallet transfer in or out. It is built from bundle arguments
 * that onInitData reads before onInitView lays out the views. For a successful deposit, the screen
 * queries the recharge record by user id and recharge number and fills the amount and three dates
 * from the reply. If that query fails, it falls back to the bundle amount and dates counted from
 * now. A pending deposit, and any other type, get fixed text and the current date. Back press
 * defers to the base class, unless the screen was opened from transaction details.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.WalletInSucInfoBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.model.IQueryTransactionSucInfo;
import cn.branolix.wallet.model.QueryWalletInSucInfo;
import cn.branolix.wallet.ui.MainActivity;
import cn.branolix.wallet.utils.DateUtils;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.widget.ChooseBankDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WalletStatusFragment extends BaseActionbarFragment {
    private LinearLayout llbottm;//fragment_wallet_pay_success进入后开始计息

    private LinearLayout llline;//fragment_wallet_pay_success进入后竖线


    private LinearLayout llcenter;


    private TextView vpayfinsh;//fragment_wallet_pay_success进入后完成

    private TextView vwalletpaysucctime;//fragment_wallet_pay_success充值成功时间

    private TextView vwalletincometime;//fragment_wallet_pay_success进入计息日时间

    /**
     * Compared only against ChooseBankDialog.MODE_DEPOSIT, so any other value takes the
     * transfer-out branch in onInitView.
     */
    private int type;//转入或者转出

    /**
     * Amount string taken from the bundle as is; shown only when the deposit query fails.
     */
    private String mMoney;

    /**
     * Recharge number that identifies the deposit record passed to the success query.
     */
    private String mStrRechargeNo;

    private boolean isSuccess;

    private boolean isFromDetail;// 是否来自交易详情 用来处理返回动作


    private TextView vStatus;

    private TextView vStatusText;

    private TextView vInOrOutStatus;

    private TextView vwalletdesc;

    /**
     * Stays -1 unless the type is a deposit and the bundle carries "IS_OBTAINED".
     */
    private int investObtain = -1;// 是否参与收益计算

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        this.type = bundle.getInt("_TYPE");
        this.mMoney = bundle.getString("_MONEY");
        this.isSuccess = bundle.getBoolean("_SUCCESS");
        // Defaults to false, so a caller that omits "_DATA" gets the normal back behavior.
        this.isFromDetail = bundle.getBoolean("_DATA", false);
        this.mStrRechargeNo = bundle.getString("_DATA1");
        // The "IS_OBTAINED" key is read only for deposits, so a transfer out keeps the -1 default
        // even if the key is present.
        if (this.type == ChooseBankDialog.MODE_DEPOSIT) {
            this.investObtain = bundle.getInt("IS_OBTAINED", -1);
        }
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_status, container, false);
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        // Hides the left action bar control. The right view gets empty text and a listener that
        // does nothing.
        this.setLeftVisibility(false);
        setRightViewStatus("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onInitView(View view) {
        // The result is set to OK before any branch runs, so the caller receives OK for success,
        // pending and transfer-out screens alike.
        setResult(RESULT_OK, null);
        llline = (LinearLayout) findViewById(R.id.ll_line);
        llbottm = (LinearLayout) findViewById(R.id.ll_bottom);
        llcenter = (LinearLayout) findViewById(R.id.ll_center);
        vStatus = (TextView) findViewById(R.id.wallet_status);
        vStatusText = (TextView) findViewById(R.id.wallet_status_text);
        vInOrOutStatus = (TextView) findViewById(R.id.wallet_status_in_or_out);
        vwalletdesc = (TextView) findViewById(R.id.wallet_status_desc);
        vwalletincometime = (TextView) findViewById(R.id.wallet_income_time);
        vwalletpaysucctime = (TextView) findViewById(R.id.wallet_pay_success_time);
        vpayfinsh = (TextView) findViewById(R.id.wallet_pay_finsh);
        vpayfinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletStatusFragment.this.finish();
            }
        });
        if (this.type == ChooseBankDialog.MODE_DEPOSIT) {
            if (isSuccess) {
                vInOrOutStatus.setText("收益到账");
                vwalletdesc.setText("开始计息");
                // Views are filled only inside the callback, either in onSuc or in onFailed, so
                // until one of them runs the deposit screen shows the layout defaults.
                IQueryTransactionSucInfo<WalletInSucInfoBean> queryTransactionSucInfo = new QueryWalletInSucInfo(mContext);
                queryTransactionSucInfo.query(UserSession.getUserId(), mStrRechargeNo, null,
                        new IQueryTransactionSucInfo.IQueryTransactionSucCallbackEx<WalletInSucInfoBean>() {

                            @Override
                            public void onSuc(WalletInSucInfoBean walletInSucInfo) {
                                // The amount is rounded half-up to two places, e.g. 12.345 shows
                                // as 12.35 and 7 shows as 7.00.
                                BigDecimal bd = new BigDecimal(walletInSucInfo.amount);
                                vStatus.setText("成功转入" + bd.setScale(2, BigDecimal.ROUND_HALF_UP) + "元");
                                // Payment, income-start and due times all come from the record and
                                // are formatted by the bean's own getTime, not by this fragment's.
                                vwalletpaysucctime.setText(walletInSucInfo.getTime(walletInSucInfo.addTime));
                                vwalletincometime.setText(walletInSucInfo.getTime(walletInSucInfo.startTime));
                                vStatusText.setText(walletInSucInfo.getTime(walletInSucInfo.dueTime));
                            }

                            @Override
                            public void onFailed() {
                                // Unlike onSuc, the bundle amount is shown unformatted and
                                // unrounded.
                                vStatus.setText("成功转入" + mMoney + "元");
                                // The fallback shows today, today + 1 and today + 2.
                                vwalletpaysucctime.setText(getTime(System.currentTimeMillis()));
                                vwalletincometime.setText(getTime(System.currentTimeMillis() + DateUtils.DAY));
                                vStatusText.setText(getTime(System.currentTimeMillis() + 2 * DateUtils.DAY));
                            }
                        });
            } else {
                // Pending deposit: the timeline line, the income date and the bottom block are
                // hidden, leaving only the current date and a "processing, check the transfer-in
                // list later" message.
                llline.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vwalletdesc.getLayoutParams();
                // The margin is changed on the view's existing params object during view setup;
                // dp2px converts 16dp into pixels for the device density.
                params.topMargin = UIUtils.dp2px(getActivity(), 16);

                ViewGroup.MarginLayoutParams llparams = (ViewGroup.MarginLayoutParams) llcenter.getLayoutParams();
                llparams.bottomMargin = UIUtils.dp2px(getActivity(), 40);

                vwalletincometime.setVisibility(View.GONE);
                llbottm.setVisibility(View.GONE);
                vStatus.setText("操作成功");
                vwalletdesc.setText("交易处理中，请稍后查看转入列表");
                vwalletpaysucctime.setText(getTime(System.currentTimeMillis()));
            }
        } else {
            // Transfer out shows only today's date, and the status text gives a fixed estimate of
            // 1–2 working days.
            vwalletpaysucctime.setText(getTime(System.currentTimeMillis()));
            vwalletincometime.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vwalletdesc.getLayoutParams();
            params.topMargin = UIUtils.dp2px(getActivity(), 16);
            vInOrOutStatus.setText("转出成功");
            vwalletdesc.setText("处理中");
            vStatus.setText("转出申请已提交");
            vStatusText.setText("预计1-2个工作日到账，遇节假日顺延");
        }
    }

    /**
     * Adds nothing to the base handling of results.
     */
    @Override
    protected void onFragmentResult(
            int resultCode,
            int requestCode,
            Bundle bundle) {
        super.onFragmentResult(resultCode, requestCode, bundle);
    }

    @Override
    protected boolean onBackPressed() {
        if (!this.isFromDetail) {
            return super.onBackPressed();
        } else {
            // MainActivity is looked up by its simple class name; if it is not found, the tab
            // switch is skipped but the host activity still finishes.
            MainActivity mainActivity = (MainActivity) StoneApp.getActivityByName(MainActivity.class.getSimpleName());
            if (mainActivity != null) {
                mainActivity.switchTabHost(MainActivity.NAVIGATION_TYPE_MINE);
            }
            mActivity.finish();
            // Returning true tells the caller the back press was fully handled here.
            return true;
        }
    }

    /**
     * 时间戳转日期
     */
    public String getTime(long timeStamp) {
        // 将时间戳转为字符串格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // A new formatter is made on each call, so no formatter state is shared between calls; the
        // date uses the default locale and time zone.
        return sdf.format(new Date(timeStamp));
    }

}

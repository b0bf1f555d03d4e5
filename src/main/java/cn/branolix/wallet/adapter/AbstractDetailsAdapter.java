/*
 * Loads pages of wallet records and binds each record to the income item layout, with subclasses
 * choosing the record type through getWalltetType. For type 3, getHeader adds a header whose total
 * text onGetData fills with the colored sum, and that sum also toggles the "no income" text kept
 * by getFooter. onSuccess writes to vTotal and noIncome, so the header and footer must already be
 * built. Each row also gets a whiteBack flag that depends on both the row's index and the page's
 * index.
 */
package cn.branolix.wallet.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.branolix.wallet.BR;
import cn.branolix.wallet.R;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.WalletRecord;
import cn.branolix.wallet.bean.WalletRecordBean;
import cn.branolix.wallet.databinding.FragmentIncomeItemBinding;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 *钱包收益适配器明细
 */
public abstract class AbstractDetailsAdapter extends StoneBaseBindingAdapter<WalletRecordBean, FragmentIncomeItemBinding> {
    private boolean isShowCover = true;

    @Override
    protected void onGetData(final int pageIndex) {
        // Both tasks are built once from xListView's context on the first load, and later pages
        // reuse them.
        if (mAllInterestDetailTask == null) {
            mAllInterestDetailTask = new Async<>(xListView.getContext());
            mAllInterestDetailCoverTask = new Async<>(xListView.getContext(), true, false);
        }

        Task.getAccountWalletRecords(mAllInterestDetailTask, getWalltetType(), pageIndex, new Async.TaskBack<WalletRecord>() {

            @Override
            public void onSuccess(WalletRecord result) {
                if (result != null) {
                    if (getWalltetType() == 3) {
                        String text;
                        // A zero or positive sum is shown in red and a negative one in green. For
                        // example, 12.5 gives a red "12.5", and -3.0 gives a green "-3".
                        if (result.walletRecordSum >= 0) {
                            text = "<FONT COLOR='#FF0000'>" + getContent(result.walletRecordSum) + "</FONT>";//设置文字颜色
                            // noIncome is hidden for a positive sum and shown for zero. A negative
                            // sum leaves it as it was.
                            if (result.walletRecordSum > 0){
                                noIncome.setVisibility(View.GONE);
                            }else{
                                noIncome.setVisibility(View.VISIBLE);
                                noIncome.setText("暂无收益");
                            }
                        }else{
                            text = "<FONT COLOR='#329801'>" + getContent(result.walletRecordSum) + "</FONT>";//设置文字颜色
                        }
                        vTotal.setText(Html.fromHtml(text));
                    }

                    // wallList is replaced by each new page's list rather than added to.
                    wallList = result.walletRecords;
                    for (int i = 0; i < wallList.size(); i++) {
                        // The background flag uses both parities. On page 1, row 0 is white and
                        // row 1 is not. On page 2, row 0 is not white and row 1 is.
                        if (pageIndex % 2 == 0) {
                            if (i % 2 == 0) {
                                wallList.get(i).whiteBack = false;
                            } else {
                                wallList.get(i).whiteBack = true;
                            }
                        } else {
                            if (i % 2 == 0) {
                                wallList.get(i).whiteBack = true;
                            } else {
                                wallList.get(i).whiteBack = false;
                            }
                        }

                    }
                }
                // The records go to the base adapter after their whiteBack flags are already set.
                finishLoadData(result.walletRecords);
            }
            @Override
            public void onFailed(int status, String error) {
                super.onFailed(status, error);

            }
        });
        isShowCover = false;
    }

    /**
     * This truncates to at most four decimals without rounding, e.g. 1.234567 gives "1.2345". A
     * trailing ".0" is dropped, e.g. 3.0 gives "3", while 12.5 stays "12.5". Two or three decimals
     * are kept as they are.
     */
    private String getContent(double allInterest ) {
        String content = allInterest + "";
        int nIndex = content.lastIndexOf(".");
        if (nIndex > 0) {
            int num = content.length() - nIndex - 1;
            if (num >= 4){
               content =   content.substring(0, nIndex + 5);
            }else{
                if (content.endsWith(".0")) {
                    content = content.substring(0, nIndex);
                }
            }
        }
        return  content;
    }


    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_income_item;
    }

    @Override
    protected int bindingVariableID() {
        return BR.walletbean;
    }

    private List<WalletRecordBean> wallList = new ArrayList<WalletRecordBean>();

    private Async<WalletRecord> mAllInterestDetailTask;
    private Async<WalletRecord> mAllInterestDetailCoverTask;
    private TextView vTotal;
    private TextView noIncome;


    /**
     * The value returned here is passed to Task.getAccountWalletRecords. Type 3 also gets the
     * total header and the "no income" toggling.
     */
    public abstract int getWalltetType();

    @Override
    public List<View> getHeader(XListView xListView) {
        if (getWalltetType() == 3) {
            View header = View.inflate(xListView.getContext(), R.layout.fragment_income_header, null);
            vTotal = (TextView) header.findViewById(R.id.income_total);
            List<View> list =new ArrayList<>();
            list.add(header);
            return list;
        }else{
            // Any type other than 3 gets the base class's header.
            return super.getHeader(xListView);
        }
    }

    @Override
    public List<View> getFooter(XListView xListView) {
        View footer = View.inflate(xListView.getContext(), R.layout.fragment_income_footer, null);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // noIncome is kept so that onSuccess can show or hide it. Only the type 3 path ever
        // changes it.
        noIncome = (TextView) footer.findViewById(R.id.tv_no_income);

        List<View> list =new ArrayList<>();
        list.add(footer);
        return list;
    }
}

/*
 * Shows the total-assets screen. The total arrives as a string argument and is parsed in
 * onInitData. onInitView then picks one of two states from it. A total of zero or less hides the
 * chart and bottom row and shows an empty-state image, and a missing or unparsable value also
 * gives 0. A positive total draws a one-slice donut chart and writes the amount into two labels.
 * The contract label opens a web page.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class AllAssetsFragment extends BaseActionbarFragment implements View.OnClickListener {
    private View rootView;
    private PieChartView chartView;
    private PieChartData data;
    private TextView tvWallet;
    private TextView tvTotle;
    private LinearLayout layout_bottom;
    private double walletTotle;
    private TextView tvContract;
    private ImageView noNumber;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up here, before onInitView, so they exist when onInitView chooses
        // between the empty and filled states.
        rootView = inflater.inflate(R.layout.fragment_allincome, container, false);
        chartView = (PieChartView) rootView.findViewById(R.id.chart);
        tvTotle = (TextView) rootView.findViewById(R.id.tvTotle);
        layout_bottom = (LinearLayout) rootView.findViewById(R.id.layout_bottom);
        tvWallet = (TextView) rootView.findViewById(R.id.tvWallet);
        tvContract = (TextView) rootView.findViewById(R.id.tv_contract);
        noNumber = (ImageView) rootView.findViewById(R.id.noNumber);
        tvContract.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // A null string makes parseDouble throw NullPointerException, and non-numeric text throws
        // NumberFormatException. Both are caught and leave walletTotle at its default 0, which
        // onInitView shows as the empty state.
        try {
            walletTotle = Double.parseDouble(bundle.getString("_WALLETTATLE"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        // Example: "0" or "-5" takes this empty branch, and "1200.5" takes the chart branch.
        if (walletTotle <= 0) {
            layout_bottom.setVisibility(View.INVISIBLE);
            chartView.setVisibility(View.GONE);
            tvWallet.setTextColor(mContext.getResources().getColor(R.color.grey));
            noNumber.setVisibility(View.VISIBLE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
            chartView.setVisibility(View.VISIBLE);
            noNumber.setVisibility(View.GONE);
            // With a single slice, the donut is a full ring in one color, so the chart shows
            // presence rather than a split.
            List<SliceValue> values = new ArrayList<>();
            SliceValue sliceValueWallet = new SliceValue((float) walletTotle, mContext.getResources().getColor(R.color.color_f86872));
            values.add(sliceValueWallet);

            data = new PieChartData(values);
            data.setHasLabels(false);
            data.setHasLabelsOnlyForSelected(false);
            data.setHasLabelsOutside(false);
            data.setHasCenterCircle(true);
            data.setCenterCircleScale(0.8f);
            chartView.setPieChartData(data);
            chartView.setInteractive(false);
            // Concatenation uses Double.toString, so 1200.5 shows as "1200.5" and 100 shows as
            // "100.0".
            tvTotle.setText(walletTotle + "");
            tvWallet.setText(walletTotle + "元");
        }
    }

    @Override
    protected String getTitle() {
        return "总资产";
    }

    @Override
    public void onClick(View v) {
        // Only the contract label is registered with this listener, so only that case does any
        // work.
        switch (v.getId()) {
            case R.id.tv_contract:
                 Skip.toWeb(mContext,"https://app.example/build/html/purchaseOrder/purchase_order.html", true);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the purchase-failed screen. onInitData stores the error message from the arguments.
 * onInitView shows it in the reason label when it is non-empty, and wires the back button to close
 * the screen.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;

public class BuyFailedFragment extends BaseActionbarFragment {

    private Button btBack;
    private TextView tvReason;
    private String errMsg;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_failed,container,false);
    }

    @Override
    protected void onInitView(View view) {
        super.onInitView(view);
        btBack = (Button) findViewById(R.id.bt_back);
        tvReason = (TextView) findViewById(R.id.tv_reason);

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null or empty message leaves the layout's own reason text in place.
        if(!TextUtils.isEmpty(errMsg)){
            tvReason.setText(errMsg);
        }

    }

    @Override
    protected String getTitle() {
        return "购买结果";
    }

    @Override
    protected void onInitData(android.os.Bundle bundle) {
        super.onInitData(bundle);
        // onInitView reads this field, so showing the reason depends on onInitData having run
        // earlier.
        errMsg = bundle.getString("ERROR_MSG");

    }

}

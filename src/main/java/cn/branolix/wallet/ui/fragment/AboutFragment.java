/*
 * Shows the about screen. It inflates a fixed layout and writes the version name from AppInfo into
 * the version label. It also attaches a debug click handler to the icon, whose callback toasts the
 * version name, version code and channel.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.utils.OnDebugClick;

public class AboutFragment extends BaseActionbarFragment {
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    protected String getTitle() {
        return "关于石头钱包";
    }

    @Override
    protected void onInitView(View view) {
        TextView vVersion = (TextView) findViewById(R.id.about_version);
        vVersion.setText("石头钱包 V" + AppInfo.VERSION_NAME);
        View vAbout = findViewById(R.id.about_icon);
        // OnDebugClick decides when onBack fires; this fragment only supplies the toast text that
        // is shown when it does.
        vAbout.setOnClickListener(new OnDebugClick(vAbout, new OnDebugClick.OnDebugBackListener() {
            @Override
            public void onBack() {
                showToast("VersionName:" + AppInfo.VERSION_NAME + "\nVersionCode:" + AppInfo.VERSION_CODE +
                        "\nChannel:" + AppInfo.CHANNEL);
            }
        }));
    }
}

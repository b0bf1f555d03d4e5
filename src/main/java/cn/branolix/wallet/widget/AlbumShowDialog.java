/*
 * Full-screen dialog fragment that pages through a list of image strings passed in its arguments.
 * onCreate reads the list before onCreateView builds a frame holding a swipeable pager, whose
 * adapter comes from AlbumShowFragment, and a close button in the top-right corner.
 */
package cn.branolix.wallet.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.constant.IConstant;
import cn.branolix.wallet.ui.fragment.AlbumShowFragment;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;

public class AlbumShowDialog extends DialogFragment implements IConstant {
    private ViewPager mViewPager;
    
    private List<String> mData = new ArrayList<String>();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Arguments must hold a serializable list of strings under "_DATA"; with no arguments set,
        // getArguments returns null and this line throws.
        mData = (List<String>) getArguments().getSerializable("_DATA");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title bar so the pager fills the whole window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(getActivity());
        mViewPager = new HackyViewPager(getActivity());
        mViewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new AlbumShowFragment.SamplePagerAdapter(this, mData));
        layout.addView(mViewPager);

        ImageView closeButton = new ImageView(getActivity());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        closeButton.setImageResource(R.drawable.dialog_close);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeButton.setBackgroundResource(R.drawable.btn_click_trans);
        // Added hidden; once made visible, a tap on it dismisses the dialog.
        closeButton.setVisibility(View.GONE);
        // The host activity must be a BaseActivity, whose action bar height gives the button a
        // square tap area.
        BaseActivity baseActivity = (BaseActivity)getActivity();
        FrameLayout.LayoutParams closeParams =
                new FrameLayout.LayoutParams(baseActivity.actionBarHeight, baseActivity.actionBarHeight);
        // In a FrameLayout, right gravity with no vertical part puts the button in the top-right
        // corner, over the pager.
        closeParams.gravity = Gravity.RIGHT;
        layout.addView(closeButton, closeParams);
        return layout;
    }
 }

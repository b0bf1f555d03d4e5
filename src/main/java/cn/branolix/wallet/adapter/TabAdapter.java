package cn.branolix.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.branolix.wallet.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> mData = new ArrayList<>();
    private final BaseFragment hostFragment;

    public TabAdapter(FragmentManager fm, List<Fragment> data, BaseFragment hostFragment) {
        super(fm);
        // The list is kept by reference. After changing its size, call notifyDataSetChanged, or
        // the pager's count goes stale.
        mData = data;
        this.hostFragment = hostFragment;
    }

    @Override
    public Fragment getItem(int position) {

        // A null slot asks the host fragment to load its data, and an empty fragment stands in
        // for it in the pager.
        Fragment fragment = mData.get(position);
        if (fragment == null) {
            hostFragment.getData();
        }

        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getCount() {
        return mData.size();
    }
}

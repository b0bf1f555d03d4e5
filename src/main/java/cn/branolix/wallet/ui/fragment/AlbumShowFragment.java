/*
 * Shows a list of image addresses as swipeable, zoomable pages. onInitData reads the list from the
 * arguments and onInitView hands it to SamplePagerAdapter, so onInitData must run first. The
 * adapter builds one PhotoView per position, loads the image into it through ImageLoader, and
 * closes its owner when the picture is tapped.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览。参数：_DATA 图片地址列表（List&lt;String&gt;），_TITLE 标题
 */
public class AlbumShowFragment extends BaseActionbarFragment {
    private List<String> mData;

    @SuppressWarnings("unchecked")
    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        // The cast is unchecked. A missing _DATA key gives null, which the adapter turns into an
        // empty list, so the pager shows zero pages.
        mData = (List<String>) bundle.getSerializable("_DATA");
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_show, container, false);
    }

    @Override
    protected void onInitView(View view) {
        ViewPager pager = (ViewPager) findViewById(R.id.album_pager);
        pager.setAdapter(new SamplePagerAdapter(this, mData));
    }

    /**
     * 每个图片地址一页 PhotoView。单击图片时关闭所在的对话框或页面。
     */
    public static class SamplePagerAdapter extends PagerAdapter {
        /**
         * The owner is the screen to close on a tap; it is kept as a plain Fragment so both
         * dialogs and pages can be handled.
         */
        private final Fragment mOwner;
        private final List<String> mUrls;

        public SamplePagerAdapter(Fragment owner, List<String> urls) {
            mOwner = owner;
            // Null is replaced so getCount returns 0 instead of throwing.
            mUrls = urls == null ? new ArrayList<String>() : urls;
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for every page shown; destroyItem removes it again, so
            // views are not recycled.
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoader.getInstance().displayImage(mUrls.get(position), photoView);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // The DialogFragment case is checked first. An owner of neither type ignores
                    // the tap.
                    if (mOwner instanceof DialogFragment) {
                        ((DialogFragment) mOwner).dismiss();
                    } else if (mOwner instanceof BaseFragment) {
                        ((BaseFragment) mOwner).finish();
                    }
                }
            });
            // PagerAdapter expects instantiateItem to add its own view to the container before
            // returning it.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object;
        }
    }
}

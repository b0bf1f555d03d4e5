package cn.branolix.wallet.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.ui.ScreenSlideActivity;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

/**
 * A single page of the guide slideshow, showing one guide image.
 * The last page forwards clicks on its image to the listener given in {@link #create}.
 */
public class ScreenSlidePageFragment extends Fragment {
    /**
     * Only IMAGE_TYPE_NORMAL is used as image_type here; every page goes through setImageResource.
     */
    public static final int IMAGE_TYPE_NORMAL = 0;
    public static final int IMAGE_TYPE_GIF = 1;
    public static final int image_type = IMAGE_TYPE_NORMAL;
    public static int[] images = new int[]{
            R.drawable.guida,
            R.drawable.guidb,
            R.drawable.guidc,
            R.drawable.guidd
    };
    /**
     * The argument key for the page number this fragment represents.
     */
    public static final String ARG_PAGE = "page";
    /**
     * Static, so every page shares the listener from the most recent create call, not the one
     * passed for that page.
     */
    static View.OnClickListener listener;
    /**
     * The fragment's page number, which is set to the argument value for {@link #ARG_PAGE}.
     */
    private int mPageNumber;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    public static ScreenSlidePageFragment create(int pageNumber, View.OnClickListener listener) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        ScreenSlidePageFragment.listener = listener;
        return fragment;
    }

    public ScreenSlidePageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments Bundle set by create; a fragment built with the bare constructor
        // has none.
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout containing the guide image.
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.fragment_screen_slide_page, container, false);
        // Any failure while showing the page, such as mPageNumber outside images, skips the guide
        // through toNext instead of showing a blank page.
        try {
            ImageView imageView = ((ImageView) rootView.findViewById(R.id.image));
            imageView.setImageResource(images[mPageNumber]);
            // Only the last page's image takes clicks.
            if (mPageNumber == images.length - 1) {
                rootView.findViewById(R.id.image).setOnClickListener(listener);
            }
        } catch (Throwable e) {
            toNext();
        }
        return rootView;
    }

    /**
     * Leaves the guide. Inside ScreenSlideActivity the activity decides what comes next. Otherwise
     * this records SLIDE_VERSION and picks the next screen itself.
     */
    void toNext() {
        if (getActivity() instanceof ScreenSlideActivity) {
            ((ScreenSlideActivity) getActivity()).toNext();
        } else {
            SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
            spu.put("SLIDE_VERSION", AppInfo.VERSION_CODE);
            boolean isLocked = !TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""));
            boolean isFirst = spu.get("IS_FIRST", true).booleanValue();

            // The first-run check comes before the lock check, so a first run goes to sudoku mode
            // 1 even when SUDOKO_PWD is set.
            if (isFirst) {
                Skip.toSudoku(getActivity(), 1);
            } else if (isLocked) {
                Skip.toSudoku(getActivity(), 3);
            } else {
                Skip.toMain(getActivity());
            }
            // Runs after the next screen is started, so the host activity closes behind it.
            getActivity().finish();
        }
    }

    /**
     * Returns the page number represented by this fragment object.
     */
    public int getPageNumber() {
        return mPageNumber;
    }

    /**
     * Scales the bitmap to fit the screen, keeping its aspect ratio, by taking the smaller of the
     * two ratios. For example, an 600x800 bitmap on a 1080x1920 screen gives ratios 1.8 and 2.4,
     * so per is 1.8 and the view becomes 1080x1440.
     */
    private void layoutImage(int drawable, ImageView iv) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable);
        int bwidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        Float per = 0F;
        if ((float) screenHeight / bHeight > (float) screenWidth / bwidth) {
            per = (float) screenWidth / bwidth;
        } else {
            per = (float) screenHeight / bHeight;
        }
        float width = per * bwidth;//重新设置宽高
        float height = per * bHeight;
        ViewGroup.LayoutParams para = iv.getLayoutParams();
        para.height = (int) height;
        para.width = (int) width;
        iv.setLayoutParams(para);
    }
}

/*
 * Base fragment whose outer container carries a custom title bar, with setters for its title,
 * subtitle, colors, divider line and left and right buttons. getOutSideViewGroup inflates the
 * container and binds the bar views. The setters do nothing while those views are unbound. Both
 * side buttons start hidden. Each time the fragment becomes visible again, the left button is
 * shown and the onInitActionBar hook reruns.
 */
package cn.branolix.wallet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luki.x.XLog;

public abstract class BaseActionbarFragment extends BaseFragment {
    protected ImageView vLeft;
    protected TextView vTitle, vSubTitle, vRightText;
    protected View vRight;
    protected ImageView vRightImage;
    private View mCustomActionBar, action_bar_line;


    @Override
    public ViewGroup getOutSideViewGroup(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the container is not added to the parent here; the
        // bar views are bound before it is returned.
        LinearLayout groupView = (LinearLayout) inflater.inflate(R.layout.base_fragment_container, container, false);
        initActionBar(groupView);
        return groupView;
    }

    /**
     * Hidden状态改变
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        XLog.v(getTAG(), "onHiddenChanged -> " + hidden);
        // Acts only on becoming visible. The back button is shown again because initActionBar
        // hides it, and subclasses restore their own bar state in onInitActionBar.
        if (!hidden) {
            setLeftVisibility(true);
            onInitActionBar();
        }
    }

    /**
     * Hook run each time the fragment is shown after being hidden; the default does nothing.
     */
    protected void onInitActionBar() {

    }


    /**
     * 初始化标题栏
     *
     * @param groupView 标题栏容器
     */
    private void initActionBar(LinearLayout groupView) {
        mCustomActionBar = groupView.findViewById(R.id.custom_action_bar);
        action_bar_line = groupView.findViewById(R.id.action_bar_line);
        vTitle = (TextView) groupView.findViewById(R.id.bar_title);
        vSubTitle = (TextView) groupView.findViewById(R.id.bar_sub_title);
        vRight = groupView.findViewById(R.id.bar_right_layout);
        vRightText = (TextView) groupView.findViewById(R.id.bar_right);
        vRightImage = (ImageView) groupView.findViewById(R.id.bar_right_img);
        vLeft = (ImageView) groupView.findViewById(R.id.bar_left);
        // Forwards to the host activity's back handling; with no activity attached it does
        // nothing.
        vLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mActivity != null)
                    mActivity.onBackPressed();
            }
        });
        //隐藏右边
        setRightVisibility(false);
        setLeftVisibility(false);
        // An explicit mTitle wins over getTitle(). When both are empty, the title keeps whatever
        // text the layout inflated with.
        if (mTitle != null && !TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        } else if (!TextUtils.isEmpty(getTitle())) {
            setTitle(getTitle());
        }
    }

    public void setTopBackGround(int id) {
        if (mCustomActionBar != null) {
            // id is a color resource id resolved through mContext, not a color value.
            mCustomActionBar.setBackgroundColor(mContext.getResources().getColor(id));
        }
    }

    public void setTopLineGone(boolean isGone) {
        if (action_bar_line != null) {
            if (isGone) {
                action_bar_line.setVisibility(View.GONE);
            } else {
                action_bar_line.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleColor(int colorId) {
        if (vTitle != null) {
            // colorId is a color resource id, resolved the same way as in setTopBackGround.
            vTitle.setTextColor(mContext.getResources().getColor(colorId));
        }
    }

    /**
     * 隐藏ActionBar
     */
    public void hideActionBar() {
        if (mCustomActionBar != null) {
            mCustomActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (vTitle != null) {
            vTitle.setText(title);
        }
    }

    /**
     * 设置副标题
     *
     * @param viceTitle
     */
    public void setSubTitle(String viceTitle) {
        if (vSubTitle != null) {
            vSubTitle.setText(viceTitle);
            // Setting any subtitle, even an empty one, makes the subtitle view visible.
            vSubTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置按钮可见
     *
     * @param visible boolean
     */
    public void setLeftVisibility(boolean visible) {
        if (vLeft != null) {
            if (visible) {
                vLeft.setVisibility(View.VISIBLE);
            } else {
                vLeft.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置按钮可见
     *
     * @param visible boolean
     */
    public void setRightVisibility(boolean visible) {
        if (vRight != null) {
            if (visible) {
                vRight.setVisibility(View.VISIBLE);
            } else {
                vRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置按钮内容
     *
     * @param text
     * @param listener
     */
    public void setRightViewStatus(String text, View.OnClickListener listener) {
        // A drawable id of 0 selects text mode in the three-argument overload.
        setRightViewStatus(text, 0, listener);
    }

    /**
     * 设置按钮图片
     *
     * @param drawableResId
     * @param listener
     */
    public void setRightViewStatus(int drawableResId, View.OnClickListener listener) {
        // Empty text together with a positive drawable id selects image mode.
        setRightViewStatus("", drawableResId, listener);
    }

    /**
     * 设置按钮图片
     *
     * @param text
     * @param drawableResId
     * @param listener
     */
    public void setRightViewStatus(String text, int drawableResId, View.OnClickListener listener) {
        // The image takes priority: a positive drawable id hides the text and shows the image with
        // the listener; otherwise non-empty text is shown. If the id is 0 or less and the text is
        // empty, nothing changes and the right area keeps its previous state.
        if (vRightText != null) {
            if (drawableResId > 0) {
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.VISIBLE);
                vRightImage.setImageResource(drawableResId);
                vRightImage.setOnClickListener(listener);
                setRightVisibility(true);
            } else if (!TextUtils.isEmpty(text)) {
                vRightText.setVisibility(View.VISIBLE);
                vRightImage.setVisibility(View.GONE);
                vRightText.setText(text);
                vRightText.setOnClickListener(listener);
                setRightVisibility(true);
            }
        }
    }

    /**
     * 设置按钮图片和文字
     *
     * @param text
     * @param drawableResId
     * @param textColor
     * @param listener
     */
    public void setRightViewStatus(String text, int drawableResId, int textColor, View.OnClickListener listener) {
        if (vRightText != null) {
            if (drawableResId > 0) {
                vRightText.setVisibility(View.GONE);
                vRightImage.setVisibility(View.VISIBLE);
                vRightImage.setImageResource(drawableResId);
                vRightImage.setOnClickListener(listener);
                setRightVisibility(true);
            } else if (!TextUtils.isEmpty(text)) {
                vRightText.setVisibility(View.VISIBLE);
                // textColor is applied directly as a color value, unlike setTitleColor, which
                // takes a resource id.
                vRightText.setTextColor(textColor);
                vRightImage.setVisibility(View.GONE);
                vRightText.setText(text);
                vRightText.setOnClickListener(listener);
                setRightVisibility(true);
            }
        }
    }


    /**
     * 设置按钮图片
     *
     *
     * @param drawableResId
     * @param listener
     */
    public void setLeftViewStatus(int drawableResId, View.OnClickListener listener) {
        if (vLeft != null) {
            // A positive id shows the button with that image and replaces the default back
            // listener. An id of 0 or less hides the button.
            if (drawableResId > 0) {
                vLeft.setVisibility(View.VISIBLE);
                vLeft.setImageResource(drawableResId);
                vLeft.setOnClickListener(listener);
            } else {
                vLeft.setVisibility(View.GONE);
            }
        }
    }
}

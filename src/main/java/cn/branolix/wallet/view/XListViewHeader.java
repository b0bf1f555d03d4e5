/*
 * Draws a list's pull-down header: a container whose height starts at 0 and is set from outside
 * through setVisiableHeight, holding a ring image and a hint text. setState switches the hint
 * between the normal, ready and refreshing texts and spins the ring without end only while
 * refreshing. setProgress turns the ring to a fixed angle by drawing a rotated copy of one cached
 * bitmap.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.R;

class XListViewHeader extends LinearLayout {
    
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    
    private Bitmap mRotateBitmap;
    private LinearLayout mContainer;
    private ImageView mRingView;
    private TextView mHintTextView;
    private Animation mRotateAnim;
    private int progress;
    private int mState = STATE_NORMAL;
    
    private final int ROTATE_ANIM_DURATION = 1000;
    
    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }
    
    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // Inflated unattached so it can be added with the zero-height params above; the two
        // lookups below find the ring and hint only because the container is already a child by
        // then.
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        addView(mContainer, lp);
        // Keeps the container against the bottom edge of the header.
        setGravity(Gravity.BOTTOM);
        
        mRingView = (ImageView) findViewById(R.id.xlistview_header_ring);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        
        // One full turn per second about the image centre at constant speed; used only in the
        // refreshing state.
        mRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mRotateAnim.setRepeatMode(Animation.INFINITE);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setFillAfter(true);
        
        // Every setProgress rotation starts from this unrotated bitmap, so angles never add up.
        mRotateBitmap = XImageView.drawableToBitmap(context.getResources().getDrawable(R.drawable.xlistview_ring));
    }
    
    public void setState(int state) {
        // Returning early stops a repeated refreshing call from restarting the spin.
        if (state == mState)
            return;
        
        if (state == STATE_REFRESHING) { // 显示进度
            mRingView.startAnimation(mRotateAnim);
        } else {
            mRingView.clearAnimation();
        }
        
        switch (state) {
        case STATE_NORMAL:
            mHintTextView.setText(R.string.xlistview_header_hint_normal);
            break;
        case STATE_READY:
            if (mState != STATE_READY) {
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
            }
            break;
        case STATE_REFRESHING:
            mHintTextView.setText(R.string.xlistview_header_hint_loading);
            break;
        default:
        }
        
        mState = state;
    }
    
    public int getState() {
        return mState;
    }
    
    /**
     * 设置header可见高度
     *
     * @param height
     */
    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so -20 becomes 0 and hides the container.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }
    
    /**
     * 获取header可见高度
     */
    public int getVisiableHeight() {
        // Reads the height from the last layout pass, so right after setVisiableHeight it can
        // still return the old value.
        return mContainer.getHeight();
    }
    
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        
        progress = Math.abs(progress);
        
        // The field starts at 0, so setProgress(0) before any other value redraws nothing; after
        // 30, a call with -5 clamps to 0 and shows the unrotated bitmap.
        if (progress != this.progress) {
            this.progress = progress;
            Bitmap bm = rotateBitmap(mRotateBitmap, progress);
            mRingView.setImageBitmap(bm);
        }
        
    }
    
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Bitmap rotated;
        // Rotates about the centre, e.g. (50, 50) for a 100x100 ring at 90 degrees; 0 degrees or a
        // null bitmap returns the argument itself.
        if (degrees != 0 && bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        else {
            rotated = bitmap;
        }
        return rotated;
    }
}

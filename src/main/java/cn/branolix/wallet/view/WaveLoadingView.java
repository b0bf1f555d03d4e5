/*
 * Draws two overlapping filled sine waves whose shared baseline rises with a percentage, and
 * animates them by shifting each wave's phase on every frame. onSizeChanged builds one sine table
 * that spans exactly one period across the view. Each onDraw rotates that table by each wave's
 * offset into its own buffer (resetPositonY), draws one vertical line per column from the wave top
 * to the bottom edge, advances both offsets, and schedules the next frame after 150 ms. onDraw
 * needs onSizeChanged to have run first, and setNeedDraw starts or stops the frame chain.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import cn.branolix.wallet.R;
import cn.branolix.wallet.utils.UIUtils;

/**
 * Wave
 *
 */
public class WaveLoadingView extends View {
    private static final int OFFSET_Y = 0;
    private static final long DRAW_INTREVAL = 150; //绘制时间间隔,ms
    private static final int TRANSLATE_X_SPEED_ONE = 16;
    private static final int TRANSLATE_X_SPEED_TWO = 10;
    /**
     * 震幅(>0)
     */
    private static final float STRETCH_FACTOR_A = 15f;
    /**
     * Static, so each new instance overwrites the color shared by all instances; each paint takes
     * its own value when the constructor calls setColor.
     */
    private static int WAVE_PAINT_COLOR = 0;
    private static int WAVE_PAINT_COLORS = 0;

    /**
     * One sine sample per pixel column; the two reset arrays hold rotated copies of it, one per
     * wave.
     */
    private float[] mYPositions;
    private float[] mResetOneYPositions;
    private float[] mResetTwoYPositions;

    /**
     * 第一条波水平方向移动速度
     */
    private int mXOffsetSpeedOne;

    /**
     * 第二条波水平方向移动速度
     */
    private int mXOffsetSpeedTwo;

    /**
     * 第一条波移动距离
     */
    private int mXOneOffset;

    /**
     * 第二条水波移动的距离
     */
    private int mXTwoOffset;

    private float mCycleFactorW;

    private int mTotalHeight;
    private int mTotalWidth;

    private Paint mFirstWavePaint;
    private Paint mSecondWavePaint;
    private DrawFilter mDrawFilter;

    private int mPercent; // 百分比
    private long mPreDrawTime = 0;
    private boolean mNeedDraw;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WAVE_PAINT_COLOR = getContext().getResources().getColor(R.color.color_FF2B2B);
        WAVE_PAINT_COLORS = getContext().getResources().getColor(R.color.color_FA7575);
        mXOffsetSpeedOne = UIUtils.dipToPx(context, TRANSLATE_X_SPEED_ONE);
        mXOffsetSpeedTwo = UIUtils.dipToPx(context, TRANSLATE_X_SPEED_TWO);
        mFirstWavePaint = new Paint();
        mSecondWavePaint = new Paint();
        // 设置波浪的颜色
        mFirstWavePaint.setAntiAlias(true);
        mSecondWavePaint.setAntiAlias(true);
        mFirstWavePaint.setStyle(Paint.Style.FILL);
        mSecondWavePaint.setStyle(Paint.Style.FILL);
        mFirstWavePaint.setColor(WAVE_PAINT_COLOR);
        mSecondWavePaint.setColor(WAVE_PAINT_COLORS);
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); //设置抗锯齿，防止毛刺
        mNeedDraw = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mNeedDraw)
            return;
        canvas.setDrawFilter(mDrawFilter);
        resetPositonY();
        // Baseline y from the percentage: with height 200 and percent 30, h is 0.3 and fixHeight
        // is 200 - 60 = 140, so wave tops fall between 125 and 155.
        double h = mPercent / 100F;
        double fixHeight = mTotalHeight - mTotalHeight * h;
        for (int i = mTotalWidth - 1; i >= 0; i--) {
            // The second-wave paint is drawn first in each column so the first-wave paint covers
            // it where they overlap.
            canvas.drawLine(i,
                    (float) (fixHeight
                            - mResetOneYPositions[i]), i, mTotalHeight,
                    mSecondWavePaint);
            canvas.drawLine(i,
                    (float) (fixHeight
                            - mResetTwoYPositions[i]), i, mTotalHeight,
                    mFirstWavePaint);
        }

        // 改变两条波的移动距离，让波形移动起来
        mXOneOffset -= mXOffsetSpeedOne;
        mXTwoOffset -= mXOffsetSpeedTwo;
        // 如果已经移动到结尾处，则重头记录
        if (mXOneOffset <= 0) {
            mXOneOffset = mTotalWidth;
        }
        if (mXTwoOffset < 0) {
            mXTwoOffset = mTotalWidth - 1;
        }
        mPreDrawTime = System.currentTimeMillis();
        // Requests the next frame; this is the only thing that keeps the animation going.
        postInvalidateDelayed(DRAW_INTREVAL);
    }

    /**
     * 因为要实现实时更新，所以每次绘制都要把Y值记录点挨个重新绘制
     */
    private void resetPositonY() {
        // 先按照右半边的Y值往左边赋值,保存右半边Y值用于显示在绘图区的右半侧
        int yOneInterval = mYPositions.length - mXOneOffset;
        // Rotates the table left by the offset, so buffer[k] = table[(k + offset) mod n]; with n =
        // 100 and offset 30, samples 30..99 go to 0..69 and samples 0..29 go to 70..99. The offset
        // must stay between 0 and n.
        System.arraycopy(mYPositions, mXOneOffset, mResetOneYPositions, 0,
                yOneInterval);
        // 左半侧接上右半侧，使之成为连续记录点
        System.arraycopy(mYPositions, 0, mResetOneYPositions, yOneInterval,
                mXOneOffset);
        int yTwoInterval = mYPositions.length - mXTwoOffset;
        System.arraycopy(mYPositions, mXTwoOffset, mResetTwoYPositions, 0,
                yTwoInterval);
        System.arraycopy(mYPositions, 0, mResetTwoYPositions, yTwoInterval,
                mXTwoOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mTotalHeight = h;
        // 将周期定为view总宽度
        mYPositions = new float[mTotalWidth];
        mResetOneYPositions = new float[mTotalWidth];
        mResetTwoYPositions = new float[mTotalWidth];
        // Offsets from the old width may pass the new arrays, so both waves start over.
        mXOneOffset = 0;
        mXTwoOffset = 0;
        // 得到周期系数 A*sin(Ψx)中的Ψ
        mCycleFactorW = (float) (2 * Math.PI / mTotalWidth);
        for (int i = mTotalWidth - 1; i >= 0; i--) {
            // A*sin(Ψx) ± h 当中的A为振幅，Ψ是周期系数，h是高度偏移系数
            mYPositions[i] = (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW
                    * i) + OFFSET_Y);
        }
    }

    /**
     * Stored as given, with no range check and no redraw; the next scheduled frame picks it up.
     */
    public void setPercent(int percent) {
        this.mPercent = percent;

    }

    /**
     * With false, onDraw returns before it reposts, so the frame chain stops; with true,
     * invalidate restarts it.
     */
    public void setNeedDraw(boolean b) {
        mNeedDraw = b;
        if (mNeedDraw) {
            invalidate();
        }
    }
}

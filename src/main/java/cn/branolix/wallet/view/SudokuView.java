/*
 * Draws a 3x3 grid of circles and records the circles a finger passes, in order, and reports them
 * as digits 1 to 9 when the finger lifts. onTouchEvent sends each touch point through hit and
 * select into mSelected. onDraw paints rings, filled centres and connecting lines from that list,
 * plus a line to the live finger point. The result stays until mInvalidate clears it; error
 * recolours it and posts mClear to clear it after ERROR_DELAY. The geometry is recomputed from the
 * current view size on every call, so the grid follows size changes.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码。手指抬起时把经过的点（1-9，按经过顺序）交给 OnLockFinishListener。
 * 结果保持显示，直到 mInvalidate() 清除或 error() 显示错误状态（1秒后自动清除）。
 */
public class SudokuView extends View {

    private static final int COLOR_NORMAL = Color.parseColor("#FFCCCCCC");
    private static final int COLOR_SELECTED = Color.parseColor("#FF3D8BE8");
    private static final int COLOR_ERROR = Color.parseColor("#FFF52735");
    /**
     * Delay in milliseconds before mClear runs after error().
     */
    private static final long ERROR_DELAY = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 已经过的点，0-8 */
    private final List<Integer> mSelected = new ArrayList<Integer>();
    /**
     * Latest touch point; onDraw draws the trailing line to it while a gesture is in progress.
     */
    private float mTouchX, mTouchY;
    /**
     * True from ACTION_DOWN until UP or CANCEL; MOVE events add points only while it is set.
     */
    private boolean isDrawing;
    /**
     * Makes onDraw use the error colour instead of the selected colour.
     */
    private boolean isError;
    private OnLockFinishListener mListener;

    /**
     * Removed in mInvalidate and error, so a pending clear from an earlier error cannot wipe a
     * newer gesture.
     */
    private final Runnable mClear = new Runnable() {
        @Override
        public void run() {
            mInvalidate();
        }
    };

    public interface OnLockFinishListener {
        /**
         * Digits follow passing order; for example, cells 0, 4, 8 give "159".
         */
        void finish(StringBuilder lockString);
    }

    public SudokuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLockFinishListener(OnLockFinishListener listener) {
        mListener = listener;
    }

    /** 清除已画的手势 */
    public void mInvalidate() {
        removeCallbacks(mClear);
        mSelected.clear();
        isDrawing = false;
        isError = false;
        invalidate();
    }

    /** 以错误颜色显示当前手势，稍后清除 */
    public void error() {
        isDrawing = false;
        isError = true;
        invalidate();
        removeCallbacks(mClear);
        postDelayed(mClear, ERROR_DELAY);
    }

    private float cell() {
        // Side of one cell is a third of the shorter side, so the grid stays square; for example,
        // a 600x900 view gives 200.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int i) {
        // Centres the grid on the spare width, then picks column i % 3; with width 600 and cell
        // 200, i = 5 gives 0 + 200 * 2.5 = 500.
        return (getWidth() - cell() * 3) / 2 + cell() * (i % 3 + 0.5f);
    }

    private float centerY(int i) {
        // Row is i / 3; with height 900 and cell 200, i = 5 gives 150 + 200 * 1.5 = 450.
        return (getHeight() - cell() * 3) / 2 + cell() * (i / 3 + 0.5f);
    }

    private float radius() {
        // Radius is 0.3 of a cell (60 for a cell of 200), less than half a cell, so neighbouring
        // circles never overlap.
        return cell() * 0.3f;
    }

    /** @return 触点所在的点，没有返回 -1 */
    private int hit(float x, float y) {
        float r = radius();
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i), dy = y - centerY(i);
            // Compares squared distances, which needs no square root; the first circle in index
            // order that contains the point wins.
            if (dx * dx + dy * dy <= r * r) {
                return i;
            }
        }
        return -1;
    }

    private void select(float x, float y) {
        int i = hit(x, y);
        // Each point is kept once; passing over an already chosen point changes nothing.
        if (i >= 0 && !mSelected.contains(i)) {
            mSelected.add(i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops the previous result and any pending error clear before drawing
                // starts.
                mInvalidate();
                isDrawing = true;
                select(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDrawing) {
                    select(mTouchX, mTouchY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDrawing) {
                    // The point where the finger lifts also counts.
                    select(mTouchX, mTouchY);
                    isDrawing = false;
                    // CANCEL ends the gesture without reporting, and an empty path is never
                    // reported.
                    if (!mSelected.isEmpty() && event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
                        StringBuilder sb = new StringBuilder();
                        for (int i : mSelected) {
                            sb.append(i + 1);
                        }
                        mListener.finish(sb);
                    }
                }
                break;
            default:
                break;
        }
        // Redraws after every event so the trailing line follows the finger.
        invalidate();
        // Returning true keeps MOVE and UP events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        int color = isError ? COLOR_ERROR : COLOR_SELECTED;
        // Rings and lines share a stroke width of r / 8.
        mPaint.setStrokeWidth(r / 8);
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(selected ? color : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), r, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), r / 3, mPaint);
            }
        }
        mPaint.setColor(color);
        // Joins each pair of consecutive points in the order they were chosen.
        for (int k = 1; k < mSelected.size(); k++) {
            int a = mSelected.get(k - 1), b = mSelected.get(k);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), mPaint);
        }
        if (isDrawing && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mPaint);
        }
    }
}

/*
 * Draws a circular progress view: an optional filled or stroked background circle, up to three
 * centred text lines, a percentage, and an arc swept clockwise from the top in proportion to
 * progress over max. Colours, sizes and flags come from the RoundProgressBar styleable attributes
 * and a few setters. setProgress clamps and stores the value, then requests a redraw with
 * postInvalidate, so it can be called off the UI thread; setProjectText does the same for the text
 * lines. setProgressAnim hands a target to a RoundProgressTask, which steps through values via
 * setProgressInter.
 */
package cn.branolix.wallet.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.branolix.wallet.R;
import cn.branolix.wallet.utils.BasicUtil;

public class RoundProgressBar extends View {
    private Paint paint = new Paint();

    /**
     * 绘制圆环的颜色
     */
    private int roundColor;

    /**
     * 绘制字体的颜色
     */
    private int textColor;
    /**
     * 线的宽度
     */
    private float line_width;

    /**
     * Colour of the first line drawn under the rate text; line_bg2 colours the second line just
     * below it.
     */
    private int line_bg1;

    private int line_bg2;

    /**
     * 绘制字体的大小
     */
    private float textSize;

    /**
     * 绘制字体的大小(投资率)
     */
    private float textSize_rate2;

    /**
     * 绘制字体的大小(项目类型和天数)
     */
    private float textSize_project;

    /**
     * 绘制圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * Values for the style attribute: STROKE draws an open arc plus the percentage, FILL a filled
     * wedge without the percentage.
     */
    public final static int FILL = 1;
    public final static int STROKE = 0;
    /**
     * Allocated once and reset in each onDraw to bound the arc.
     */
    private RectF oval;

    /**
     * Arc colour. roundBackgroundColor colours the ring drawn over the background circle, and a
     * value of 0 turns the background off.
     */
    private int roundProgressColor;
    private int roundBackgroundColor;
    private float roundWidth_bg;

    /**
     * Kept as a float so progress / max in onDraw is not integer division.
     */
    private float progress;

    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    private String projectType;
    private String projectRate;
    private String projectDate;

    /**
     * True fills the background circle instead of stroking it.
     */
    private boolean bgIsDisplayable;

    private boolean progressIsDisplayable;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        line_bg1 = mTypedArray.getColor(R.styleable.RoundProgressBar_line_bg1, 0);
        line_bg2 = mTypedArray.getColor(R.styleable.RoundProgressBar_line_bg2, 0);
        line_width = mTypedArray.getDimension(R.styleable.RoundProgressBar_line_width_x, 0);

        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, 0);
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, 0);
        // getDimension's default of 12 is in pixels; max defaults to 100 and style to STROKE.
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 12);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 0);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
        roundBackgroundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundBackgroundColor, 0);
        roundWidth_bg = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth_bg, 0);

        textSize_rate2 = mTypedArray.getDimension(R.styleable.RoundProgressBar_text_Size_rate2, 0);
        textSize_project = mTypedArray.getDimension(R.styleable.RoundProgressBar_text_Size_project, 0);

        bgIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_bgIsDisplayable, false);
        progressIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_progressIsDisplayable, true);

        // Recycled once all attributes are read, as TypedArray requires.
        mTypedArray.recycle();

        oval = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 绘制背景圆环
         */
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setAntiAlias(true); // 消除锯齿
        // Both centre coordinates use half the width, so the circle fits a square view. For
        // example, width 200 and roundWidth 10 give centre 100 and radius 90.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int radius = (int) (centre - roundWidth); // 圆环的半径

        if (bgIsDisplayable) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        }
        // 给背景画一个颜色
        if (roundBackgroundColor != 0) {
            // The first circle uses roundColor with the style chosen above; the second is a
            // stroked ring of roundBackgroundColor drawn on top of it.
            canvas.drawCircle(centre, centre, radius, paint); // 圆环的颜色

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(roundBackgroundColor);
            paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
            canvas.drawCircle(centre, centre, radius, paint); // 圆环的颜色
        }

        // Each section resets the paint so colour, size and style do not carry over.
        paint.reset();
        // 绘制上面的项目名称
        if (!TextUtils.isEmpty(projectType)) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize_project);
            float textWidth = paint.measureText(projectType);
            // The baseline sits radius*2/5 above the centre using int division, so radius 90 puts
            // it 36 px above. The date below uses radius*3/5.
            canvas.drawText(projectType, centre - textWidth / 2, centre - radius * 2 / 5, paint); // 上面文字的X,Y坐标
        }

        paint.reset();
        // 中间显示的整数部分
        if (!TextUtils.isEmpty(projectRate)) {

            paint.setStrokeWidth(0);

            paint.setColor(textColor);

            paint.setTextSize(textSize); // 中间百分比文字的大小

            // projectRate is split at its last '.', e.g. "12.5%" into "12" at textSize and ".5%"
            // at textSize_rate2; a rate without '.' is drawn whole at textSize.
            int dot = projectRate.lastIndexOf(".") < 0 ? projectRate.length() : projectRate.lastIndexOf(".");
            float textWidth = paint.measureText(projectRate.substring(0, dot)); // 测量中间字体的大小

            // Height from the font metrics at textSize. The baseline is placed at centre +
            // height/3 and the lines at centre + height/2.
            float textHeight = (float) Math.ceil((paint.getFontMetrics().descent - paint.getFontMetrics().ascent));// 测量中间字体的高度

            paint.setTextSize(textSize_rate2);
            float textWidth2 = paint.measureText(projectRate.substring(dot));
            paint.setTextSize(textSize); // 中间百分比文字的大小

            // 绘制整数部分
            canvas.drawText(projectRate.substring(0, dot), centre - (textWidth + textWidth2) / 2, centre + textHeight / 3, paint); // 居中文字的X,Y坐标

            paint.setTextSize(textSize_rate2);
            // 绘制小数点及之后的部分
            canvas.drawText(projectRate.substring(dot), centre + (textWidth + textWidth2) / 2 - textWidth2, centre + textHeight / 3, paint); // 居中文字的X,Y坐标

            // 绘制中间的两条线
            paint.setStrokeWidth(line_width);
            paint.setColor(line_bg1);
            // Both lines span the combined text width plus 6 px on each side; the second sits
            // line_width lower.
            canvas.drawLine(centre - (textWidth + textWidth2) / 2 - 6, textHeight / 2 + centre, centre + 6 + (textWidth + textWidth2) / 2, textHeight / 2 + centre, paint);

            paint.setStrokeWidth(line_width);
            paint.setColor(line_bg2);
            canvas.drawLine(centre - (textWidth + textWidth2) / 2 - 6, centre + textHeight / 2 + line_width, centre + 6 + (textWidth + textWidth2) / 2, centre + textHeight / 2 + line_width, paint);
        }
        paint.reset();

        // 绘制下面的投资天数
        if (!TextUtils.isEmpty(projectDate)) {
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize_project);
            float textWidth = paint.measureText(projectDate);
            canvas.drawText(projectDate, centre - textWidth / 2, centre + radius * 3 / 5, paint); // 下面文字的X,Y坐标
        }
        paint.reset();

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize); // 中间百分比文字的大小
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // For example, progress 37 with max 200 gives 18, as the cast truncates 18.5.
        int percent = (int) ((progress / max) * 100); // 中间的进度百分比
        float textWidth = paint.measureText(percent + "%"); // 测量中间字体的大小

        // Drawn in bold, with its baseline half the text size below the centre.
        if (progressIsDisplayable && textIsDisplayable && style == STROKE) {
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 居中文字的X,Y坐标
        }
        /**
         * 绘制弧形
         */
        paint.reset();

        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundProgressColor); // 设置进度的颜色

        oval.set(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Angle 270 is the top of the circle and the sweep is 360·progress/max, so 50 of
                // 100 gives 180 degrees, ending at the bottom.
                canvas.drawArc(oval, 270, (360 * progress / max), false, paint); // 根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // A zero-sweep wedge is skipped; useCenter true draws a pie slice.
                if (progress != 0)
                    canvas.drawArc(oval, 270, (360 * progress / max), true, paint); // 根据进度画圆弧
                break;
            }
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        // Zero is accepted. The new max affects only the next draw, since no redraw is requested.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized float getProgress() {
        return progress;
    }

    private RoundProgressTask roundProgressTask;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void setProgressAnim(final int progress) {
        // The earlier task is only marked cancelled; then a new one starts on the shared thread
        // pool with the target.
        if (roundProgressTask != null) {
            roundProgressTask.cancel();
        }
        roundProgressTask = new RoundProgressTask(progress, this);
        roundProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        if (roundProgressTask != null) {
            roundProgressTask.cancel();
        }
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // For example, with max 100 a value of 150 is stored as 100. A negative value throws after
        // any running animation task is marked cancelled.
        setProgressInter(progress > max ? max : progress);
    }

    private void setProgressInter(int progress) {
        // The check repeats the clamp for callers, such as the animation task, that pass values
        // directly.
        if (progress <= max) {
            this.progress = progress;
            // 刷新界面，可以在非UI线程调用
            postInvalidate();
        }
    }

    public synchronized void setProjectText(String projectType, String projectRate, String projectDate) {
        this.projectType = projectType;
        this.projectRate = projectRate;
        this.projectDate = projectDate;
        postInvalidate();
    }

    /**
     * 设置圆环的颜色
     *
     * @param roundColor
     */
    public void setRoundColor(int roundColor) {
        // Like the other plain setters here, this takes effect on the next draw, since no redraw
        // is requested.
        this.roundColor = roundColor;
    }

    /**
     * 设置圆环进度的颜色
     *
     * @param roundProgressColor
     */
    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    /**
     * 设置进度显示文字的颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 设置圆环的宽度
     *
     * @param roundWidth
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    /**
     * Holds the target and the bar; count records the last value passed to setProgressInter.
     */
    private class RoundProgressTask extends AsyncTask<String, Void, String> {

        private float progress;
        private RoundProgressBar view;
        private boolean isCancelled;
        private int count = 0;

        public RoundProgressTask(float progress, RoundProgressBar view) {
            this.progress = progress;
            this.view = view;
        }

        private void cancel() {
            this.isCancelled = true;
        }


        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // Raises count by one per step up to the target, setting each value and pausing 10 ms
            // through BasicUtil.silentSleep.
            while (count < progress) {
                count++;
                view.setProgressInter(count);
                BasicUtil.silentSleep(10);
            }
        }
    }
}

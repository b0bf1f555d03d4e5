/*
 * Shows a countdown in a TextView, driven by a background task that adds 1000 to an ICountDown's
 * server time each second until it passes the start time. The task's timer posts messages to one
 * static Handler. That handler first advances the time, then calls each registered
 * CountDownCallBack. The view's callback recomputes start minus server time and either formats it
 * or ends the count, cancelling the task, hiding itself if onFinishDismiss is set and notifying
 * its OnCountDownListener. The view never starts the task; the caller runs it separately, as with
 * execute.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.utils.DateUtils;

import com.luki.x.task.base.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends TextView {

    private TextFormatter mTextFormatter;
    private OnCountDownListener mOnCountDownListener;
    private boolean onFinishDismiss = true;
    private CountDownTimeTask countDownTimeTask;

    /**
     * The default formatter passes the remaining time to DateUtils.getShortTime; setTextFormatter
     * replaces it.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mTextFormatter = new TextFormatter() {
            @Override
            public String textFormat(long time) {
                return DateUtils.getShortTime(time);
            }
        };
        this.setTypeface(AppInfo.LTXH);
    }

    public CountDownView(Context context) {
        this(context, null);
    }


    public void startCountDown(CountDownTimeTask countDownTimeTask) {
        startCountDown(countDownTimeTask, true);
    }

    /**
     * A null task hides the view through clear, which uses the onFinishDismiss value from the
     * previous call. Passing the same task again adds another callback, so setTextFormat then runs
     * once per callback per tick.
     */
    public void startCountDown(CountDownTimeTask countDownTimeTask, boolean onFinishDismiss) {
        if (countDownTimeTask == null) {
            clear();
        } else {
            this.countDownTimeTask = countDownTimeTask;
            this.onFinishDismiss = onFinishDismiss;
            countDownTimeTask.addCallBackListener(new CountDownCallBack() {
                @Override
                public void onBack(boolean isEnd) {
                    setTextFormat();
                }
            });
            this.setVisibility(VISIBLE);
        }
    }


    /**
     * With onFinishDismiss false, the last text stays shown after the end.
     */
    public void clear() {
        if (onFinishDismiss) {
            this.setText("");
            this.setVisibility(GONE);
        }
    }

    private void setTextFormat() {
        if (this.countDownTimeTask != null && this.countDownTimeTask.countDown != null) {
            // For example, start 5000 and server 3000 give 2000; after two ticks the server time
            // is 5000, the difference is 0 and the count ends.
            long deltime = this.countDownTimeTask.countDown.getStartTime() - this.countDownTimeTask.countDown.getServerTime();
            // At zero or below, the task is cancelled and message 2 is posted so each callback
            // gets isEnd=true. The view drops the task, so that message finds nothing more to do
            // here, then clears and notifies the listener once.
            if (deltime <= 0) {
                countDownTimeTask.cancel(true);
                CountDownTimeTask.handler.obtainMessage(2, countDownTimeTask).sendToTarget();
                this.countDownTimeTask = null;
                clear();
                countDownFinish();
            } else {
                CharSequence text = mTextFormatter.textFormat(deltime);
                setText(text);
            }
        }
    }

    public void setTextFormatter(TextFormatter textFormatter) {
        this.mTextFormatter = textFormatter;
    }

    private void countDownFinish() {
        if (mOnCountDownListener != null) {
            mOnCountDownListener.onCountDownFinish(this);
        }
    }

    public interface OnCountDownListener {
        void onCountDownFinish(CountDownView view);
    }

    public void setOnCountDownListener(OnCountDownListener l) {
        this.mOnCountDownListener = l;
    }

    public interface TextFormatter {
        CharSequence textFormat(long time);
    }

    /**
     * mCallBacks and mHasCallBack are parallel lists kept the same length by addCallBackListener,
     * where entry i records whether callback i has already had its end call.
     */
    public static class CountDownTimeTask extends
            AsyncTask<ICountDown, Void, Void> {
        private ICountDown countDown;
        private List<CountDownCallBack> mCallBacks = new ArrayList<CountDownCallBack>();
        private List<Boolean> mHasCallBack = new ArrayList<Boolean>();
        private Timer timer = new Timer(true);
        /**
         * Static, so every task shares it; msg.obj tells which ICountDown or task a message
         * concerns. Messages are handled in the order posted, so message 0's time advance is in
         * place before message 1 runs the callbacks.
         */
        private final static Handler handler = new Handler() {
            @Override
            public synchronized void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        try {
                            ICountDown iCountDown = (ICountDown) msg.obj;
                            iCountDown.setServerTime(iCountDown.getServerTime() + 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                    case 2:
                        List<CountDownCallBack> callBacks = ((CountDownTimeTask) msg.obj).mCallBacks;
                        List<Boolean> hasCallBack = ((CountDownTimeTask) msg.obj).mHasCallBack;
                        for (int i = 0; i < callBacks.size(); i++) {
                            if (callBacks.get(i) != null) {
                                // A callback marked true has had isEnd=true and is skipped from
                                // then on; message 1 leaves the mark false, so that callback fires
                                // on each tick.
                                if (!hasCallBack.get(i)) {
                                    hasCallBack.set(i, msg.what == 2);
                                    callBacks.get(i).onBack(msg.what == 2);
                                }
                            }
                        }
                        break;
                }
            }


        };


        public void addCallBackListener(CountDownCallBack cb) {
            this.mCallBacks.add(cb);
            this.mHasCallBack.add(false);
        }


        /**
         * Runs on THREAD_POOL_EXECUTOR and casts the result back so callers keep the task type.
         */
        @Override
        public CountDownTimeTask execute(ICountDown... params) {
            return (CountDownTimeTask) executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        }

        @Override
        protected Void doInBackground(ICountDown... params) {
            // Returns right after scheduling; the timer thread keeps ticking, first after 10 ms
            // and then every 1000 ms, until a tick sees the task cancelled.
            this.countDown = params[0];
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (isCancelled()) {
                        timer.cancel();
                    } else {
                        // While start ≥ server, the time is advanced and callbacks get
                        // isEnd=false; once the server time passes the start, message 2 ends the
                        // callbacks and the task is cancelled.
                        if (countDown.getStartTime() >= countDown.getServerTime()) {
                            handler.obtainMessage(0, countDown).sendToTarget();
                            handler.obtainMessage(1, CountDownTimeTask.this).sendToTarget();
                        } else {
                            handler.obtainMessage(2, CountDownTimeTask.this).sendToTarget();
                            CountDownTimeTask.this.cancel(true);
                        }
                    }
                }
            }, 10, 1000);
            return null;
        }
    }


    public interface CountDownCallBack {
        void onBack(boolean isEnd);
    }


    /**
     * The task adds 1000 per one-second tick, so both times behave as milliseconds.
     */
    public interface ICountDown {
        /**
         * 获取开始时间
         *
         * @return
         */
        long getStartTime();

        /**
         * 获取当前服务端的时间
         *
         * @return
         */
        long getServerTime();

        /**
         * 设置当前的时间
         *
         * @param serverTime
         */
        void setServerTime(long serverTime);
    }

}

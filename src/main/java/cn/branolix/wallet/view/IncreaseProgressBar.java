/*
 * Animates a ProgressBar from 0 up to a target one unit at a time. A static Handler shared by all
 * bars re-posts a step message every 5 ms, carrying the bar and the last value set.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class IncreaseProgressBar extends ProgressBar {
	private int targetProgress;
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			IncreaseProgressBar bar = (IncreaseProgressBar) msg.obj;
			if (msg.what == 0) {
				bar.increase(msg.arg1);
			} else {
				bar.decrease(msg.arg1);
			}
		}
	};

	public IncreaseProgressBar(Context context) {
		this(context, null);
	}

	public IncreaseProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncreaseProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public synchronized void setProgress(double progress) {
		setProgress((int) progress);
	}

	/**
	 * Sets the value at once without animation; as in setProgress(double), the double is truncated
	 * to int.
	 */
	public synchronized void setProgressWithOutAnim(double progress) {
		super.setProgress((int) progress);
	}

	@Override
	public synchronized void setProgress(int progress) {
		// Drops pending steps of this bar only, since each step message holds the bar as its obj.
		// A value of 0 or less is set at once.
		handler.removeCallbacksAndMessages(this);
		if (progress > 0) {
			targetProgress = progress;
			increase(0);
		} else {
			super.setProgress(0);
		}
	}

	/**
	 * For example, target 3 sets 1, 2 and 3, then stops; a step only follows while targetProgress
	 * is above the new value.
	 */
	private void increase(int progress) {
		progress++;
		super.setProgress(progress);
		if (targetProgress > progress) {
			handler.sendMessageDelayed(
					handler.obtainMessage(0, progress, 0, this), 5);
		}
	}

	private void decrease(int progress) {
		progress--;
		super.setProgress(progress);
		if (targetProgress < progress) {
			handler.sendMessageDelayed(
					handler.obtainMessage(-1, progress, 0, this), 5);
		}
	}
}

// Stand-in for the X library's DownloadHelper: downloads one URL to a file over HTTP with progress.
package com.luki.x.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luki.x.XLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Progress goes to the listener on the main thread, at most once per percent, the last call with
 * current == maxSize. When the file is complete and closed ACTION_FINISH is broadcast; on a failure
 * the listener's onDownloadFailed runs and ACTION_CHANGE is broadcast. pause() stops quietly.
 */
public class DownloadHelper {
    public static final String ACTION_FINISH = "com.luki.x.util.DownloadHelper.ACTION_FINISH";
    public static final String ACTION_CHANGE = "com.luki.x.util.DownloadHelper.ACTION_CHANGE";
    private static final String TAG = "DownloadHelper";

    public static class DownloadBean {
        public String downloadUrl;
        public String fileName;
        public String filePath;
    }

    public interface OnDownloadProgressUpgradeListener {
        void onDownloadProgressUpgrade(long current, long maxSize);

        void onDownloadFailed();
    }

    private final Context mContext;
    private final DownloadBean mBean;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDownloadProgressUpgradeListener mListener;
    private volatile boolean mRunning;
    private volatile boolean mPaused;

    public DownloadHelper(Context context, DownloadBean bean) {
        mContext = context;
        mBean = bean;
    }

    public void setOnDownloadProgressUpgradeListener(OnDownloadProgressUpgradeListener listener) {
        mListener = listener;
    }

    /** Starts from the beginning; does nothing while a download is running. */
    public synchronized void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mPaused = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    public void pause() {
        mPaused = true;
    }

    private void download() {
        boolean done = false;
        HttpURLConnection conn = null;
        try {
            File file = new File(mBean.filePath, mBean.fileName);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(mBean.downloadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long max = conn.getContentLength();
            long current = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                long lastPercent = -1;
                while (!mPaused && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    if (max > 0 && current < max && current * 100 / max != lastPercent) {
                        lastPercent = current * 100 / max;
                        progress(current, max);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (mPaused) {
                return;
            }
            if (max > 0 && current != max) {
                throw new IOException("incomplete: " + current + "/" + max);
            }
            progress(current, current);
            done = true;
        } catch (IOException e) {
            XLog.w(TAG, "download " + mBean.downloadUrl + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            mRunning = false;
        }
        if (!mPaused) {
            finish(done);
        }
    }

    private void progress(final long current, final long max) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onDownloadProgressUpgrade(current, max);
                }
            }
        });
    }

    private void finish(final boolean done) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!done && mListener != null) {
                    mListener.onDownloadFailed();
                }
                Intent intent = new Intent(done ? ACTION_FINISH : ACTION_CHANGE);
                intent.setPackage(mContext.getPackageName());
                mContext.sendBroadcast(intent);
            }
        });
    }
}

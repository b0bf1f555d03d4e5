// Stand-in for the X library's XTask: runs the HTTP request a TaskParams describes and parses it with Gson.
package com.luki.x;

import com.google.gson.Gson;
import com.luki.x.task.AsyncResult;
import com.luki.x.task.TaskCallBack;
import com.luki.x.task.TaskParams;
import com.luki.x.task.TaskStatusListener;
import com.luki.x.task.base.AsyncTask;
import com.luki.x.util.NetStatusUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET sends the params as query string, POST as a form body, or as multipart/form-data when the
 * params carry a data list of Files (each goes as part "file"). On the main thread the status listener
 * gets onStart before the request; then onEnd followed by the callback's onResult, or on cancel
 * the callback's onCancel, the listener's onCancel and onEnd (no onResult).
 */
public class XTask<T> extends AsyncTask<TaskParams<T>, Void, AsyncResult<T>> {
    private static final String TAG = "XTask";
    private static final Gson GSON = new Gson();

    private final TaskStatusListener mStatusListener;
    private TaskParams<T> mParams;

    public XTask(TaskStatusListener listener) {
        mStatusListener = listener;
    }

    @Override
    public AsyncTask<TaskParams<T>, Void, AsyncResult<T>> execute(TaskParams<T>... params) {
        mParams = params[0];
        return super.execute(params);
    }

    @Override
    protected void onPreExecute() {
        if (mStatusListener != null) {
            mStatusListener.onStart();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected AsyncResult<T> doInBackground(TaskParams<T>... params) {
        TaskParams<T> p = params[0];
        AsyncResult<T> result = new AsyncResult<T>();
        result.netType = NetStatusUtils.getNetType();
        if (result.netType == NetStatusUtils.NetType.NONE) {
            return result;
        }
        try {
            String body = request(p);
            result.t = (T) GSON.fromJson(body, p.type);
        } catch (Exception e) {
            XLog.w(TAG, p.method + " " + p.url + " failed: " + e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(AsyncResult<T> result) {
        if (mStatusListener != null) {
            mStatusListener.onEnd();
        }
        if (mParams.listener != null) {
            mParams.listener.onResult(result);
        }
    }

    @Override
    protected void onCancelled() {
        TaskCallBack<AsyncResult<T>> callBack = mParams.listener;
        if (callBack != null) {
            callBack.onCancel();
        }
        if (mStatusListener != null) {
            mStatusListener.onCancel();
            mStatusListener.onEnd();
        }
    }

    private String request(TaskParams<T> p) throws IOException {
        String query = encode(p.params);
        boolean get = p.method == TaskParams.Method.GET;
        String url = p.url;
        if (get && query.length() > 0) {
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setUseCaches(false);
        try {
            if (!get) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (p.dataList.isEmpty()) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(query.getBytes("UTF-8"));
                    out.close();
                } else {
                    writeMultipart(conn, p);
                }
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            try {
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void writeMultipart(HttpURLConnection conn, TaskParams<?> p) throws IOException {
        String boundary = "----XTask" + System.nanoTime();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            for (Map.Entry<String, String> e : p.params.entrySet()) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n");
            }
            for (Object item : p.dataList) {
                File file = (File) item;
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                InputStream in = new FileInputStream(file);
                try {
                    out.write(readAll(in));
                } finally {
                    in.close();
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
        } finally {
            out.close();
        }
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}

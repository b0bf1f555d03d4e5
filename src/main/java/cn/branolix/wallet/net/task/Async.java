/*
 * Runs HTTP requests through XParser's XTask, with at most one request in flight per instance and
 * an optional loading dialog. The task overloads add app-wide parameters and a signature to the
 * caller's map, then build TaskParams through Builder and execute them. Start, end and cancel come
 * back through TaskStatusListener. Replies arrive as ExecResult<T> in a TaskBack, which splits
 * them into onSuccess or onFailed, handles expired sessions, toasts errors and counts retries.
 */
package cn.branolix.wallet.net.task;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.extra.SignatureUtil;
import cn.branolix.wallet.utils.UIUtils;

import com.google.gson.Gson;
import com.luki.x.XConfig;
import com.luki.x.XLog;
import com.luki.x.XParser;
import com.luki.x.XTask;
import com.luki.x.task.AsyncResult;
import com.luki.x.task.TaskCallBack;
import com.luki.x.task.TaskParams;
import com.luki.x.task.TaskStatusListener;
import com.luki.x.task.base.AsyncTask;
import com.luki.x.util.NetStatusUtils;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Async<T> implements TaskStatusListener {
    private static final String LOG_TAG = "Async";
    /**
     * Set just before a task executes and cleared in onEnd; while true, task(params) drops new
     * requests rather than queueing them.
     */
    private boolean isTasking;
    private Context mContext;
    private boolean cancelable;
    protected String TAG;
    private boolean isShowCover;
    /**
     * Text on the loading dialog; left null by the Context-only and boolean constructors.
     */
    private String coverString;

    /**
     * No loading dialog; TAG takes the runtime subclass's simple name.
     */
    public Async(Context context) {
        this.mContext = context;
        TAG = getClass().getSimpleName();
    }

    /**
     * 调用此构造函数默认不能取消任务
     * 
     * @param context
     * @param isShowCover 是否显示进度条
     */
    public Async(Context context, boolean isShowCover) {
        this(context, isShowCover, false);
    }

    /**
     * @param context
     * @param isShowCover 是否显示进度条
     * @param cancelable 用户能否主动取消这个请求任务
     */
    public Async(Context context, boolean isShowCover, boolean cancelable) {
        this(context);
        this.isShowCover = isShowCover;
        this.cancelable = cancelable;
    }

    /**
     * 调用此构造函数默认不能取消任务
     * 
     * @param context
     * @param coverString 进度条上面的文字
     */
    public Async(Context context, String coverString) {
        this(context, coverString, false);
    }

    /**
     * 这个请求任务默认显示进度条
     * 
     * @param context
     * @param coverString 进度条上面显示的文字
     * @param cancelable 用户能否主动取消这个请求任务
     */
    public Async(Context context, String coverString, boolean cancelable) {
        this(context, true, cancelable);
        this.coverString = coverString;
    }

    /**
     * Task from the last accepted request, used by cancel.
     */
    private XTask<ExecResult<T>> mCurrentTask;

    /**
     * Does nothing unless the current task is running and not already cancelled.
     */
    public void cancel() {
        if (mCurrentTask != null && !mCurrentTask.isCancelled()
                && mCurrentTask.getStatus() == AsyncTask.Status.RUNNING) {
            mCurrentTask.cancel(true);
        }
    }

    /**
     * A request made while another is in flight is only logged by its key and never sent, so
     * concurrent requests need separate Async instances.
     */
    public void task(TaskParams<ExecResult<T>> params) {

        if (!isTasking()) {

            if (isShowCover) {
                DialogUtils.XDialog dialog = DialogUtils.showLoadingDialog(mContext, coverString, cancelable);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Async.this.cancel();
                    }
                });

            }

            // Marked busy before execute, so a second call during start-up is already refused.
            this.isTasking = true;
            mCurrentTask = XParser.INSTANCE.getXTask(this);
            mCurrentTask.execute(params);
        } else {

            L.d(TAG, "tasking " + params.generateKey());
        }
    }

    /**
     * Used when a caller passes no listener. Success is ignored and onShowError is empty, so
     * onFailed shows nothing, though failed still toasts network and session errors. It is one
     * instance per Async, so its retry counter carries across requests.
     */
    private TaskBack<T> defaultCallBack = new TaskBack<T>() {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        protected void onShowError(String msg) {

        }
    };

    /**
     * POST with cacheTime 0 and cache loading disabled.
     */
    public void task(String url, Map<String, String> map, Type type, TaskBack<T> listener) {
        httpPostTask(url, map, type, 0, true, listener);
    }

    /**
     * http get 请求任务
     * 
     * @param url
     * @param map
     * @param type
     * @param listener
     */
    public void httpGetTask(String url, Map<String, String> map, Type type, TaskBack<T> listener) {
        httpGetTask(url, map, type, 0, true, listener);
    }

    /**
     * http post 请求任务
     * 
     * @param url
     * @param map
     * @param type
     * @param listener
     */
    public void httpPostTask(String url, Map<String, String> map, Type type, TaskBack<T> listener) {
        httpPostTask(url, map, type, 0, true, listener);
    }

    /**
     * http get 请求任务
     * 
     * @param url
     * @param map
     * @param type
     * @param cacheTime 缓存时间
     * @param disableCache 是否禁用缓存
     * @param listener
     */
    public void httpGetTask(String url, Map<String, String> map, Type type, long cacheTime, boolean disableCache,
            TaskBack<T> listener) {
        task(url, TaskParams.Method.GET, map, type, cacheTime, disableCache, listener);
    }

    /**
     * http post 请求任务
     * 
     * @param url
     * @param map
     * @param type
     * @param cacheTime 缓存时间
     * @param disableCache 是否禁用缓存
     * @param listener
     */
    public void httpPostTask(String url, Map<String, String> map, Type type, long cacheTime, boolean disableCache,
            TaskBack<T> listener) {
        task(url, TaskParams.Method.POST, map, type, cacheTime, disableCache, listener);
    }

    /**
     * 构造请求任务
     * 
     * @param url
     * @param method
     * @param map
     * @param type
     * @param cacheTime
     * @param disableCache
     * @param listener
     */
    public void task(String url, TaskParams.Method method, Map<String, String> map, Type type, long cacheTime,
            boolean disableCache, TaskBack<T> listener) {
        // Null listener or map are replaced. A caller's non-null map is filled in place with the
        // common keys.
        if (listener == null) {
            listener = defaultCallBack;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }
        putCommonParameter(map);
        // params and cacheTime are declared to return the base TaskParams.Builder, so the chain is
        // cast back to Builder<T>.
        Builder<T> builder = (Builder<T>) new Builder<T>(url).parallel(true).listener(listener).params(map).type(type)
                .cacheTime(cacheTime).method(method);

        if (disableCache) {
            builder.disAllowLoadCache();
        }
        TaskParams<ExecResult<T>> params = builder.build();
        task(params);

    }
    /**
     * 构造带对象列表的 post 请求任务
     *
     * @param url
     * @param isPublicParameter 是否添加公共参数
     * @param map
     * @param dataList
     * @param type
     * @param cacheTime
     * @param disableCache
     * @param listener
     */
    public void postObjectsTask(String url,boolean isPublicParameter, Map<String, String> map,List<Object> dataList, Type type, long cacheTime,
                        boolean disableCache, TaskBack<T> listener) {
        // Like task, but adds the object list, always uses POST, and adds common parameters and
        // signature only when isPublicParameter is true.
        if (listener == null) {
            listener = defaultCallBack;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }
        if(isPublicParameter){
            putCommonParameter(map);
        }
        Builder<T> builder = (Builder<T>) new Builder<T>(url).parallel(true).listener(listener).params(map).setDataList(dataList).type(type)
                .cacheTime(cacheTime).method(TaskParams.Method.POST);

        if (disableCache) {
            builder.disAllowLoadCache();
        }
        TaskParams<ExecResult<T>> params = builder.build();
        task(params);

    }

    /**
     * 用来构造暂保留接口
     */
    public void tempTask(String url, Map<String, String> map, Type type, long cacheTime, boolean disableCache,
            TaskBack<T> listener) {
        if (listener == null) {
            listener = defaultCallBack;
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }
        // A non-empty map is also copied as JSON under the key data, before the common keys are
        // added, and its entries stay in the map too. Example: {a=1} sends a=1 plus
        // data={"a":"1"}. No method is set here, so the builder's default applies.
        if(map.size() > 0){
            Gson gson = new Gson();
            String dataMapJson = gson.toJson(map);
            XLog.d(LOG_TAG, "data json:" + dataMapJson);
            map.put("data", dataMapJson);
        }
        putCommonParameter(map);
        Builder<T> builder = (Builder<T>) new Builder<T>(url).parallel(true).listener(listener).params(map).type(type)
                .cacheTime(cacheTime);

        if (disableCache) {
            builder.disAllowLoadCache();
        }
        TaskParams<ExecResult<T>> params = builder.build();
        task(params);
    }


    /**
     * Overwrites same-named keys from the caller. The token is added only for a logged-in session.
     * sign is built from the Android ID, the version name and the same timestamp sent beside it,
     * so each call produces a new timestamp and signature.
     */
    private void putCommonParameter(Map<String,String> map){
        map.put("appType", String.valueOf(2001));
        map.put("versionCode",""+AppInfo.VERSION_CODE);
        String strVersionName = AppInfo.VERSION_NAME;
        map.put("version",strVersionName);
        map.put("deviceType","2");
        map.put("channel",AppInfo.CHANNEL);
        map.put("supperUserId","");
        String strAndroidID = AppInfo.ANDROID_ID;
        map.put("deviceSerialId", strAndroidID);
        map.put("phoneSystemVersion", ""+Build.VERSION.RELEASE);
        map.put("registrationId", JPushInterface.getRegistrationID(StoneApp.getApp()));
        if(UserSession.isLogin()){
            map.put("token", UserSession.getToken());
        }
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", String.valueOf(timestamp));
        String sign = new SignatureUtil().generateNewSignature(strAndroidID, strVersionName, timestamp);
        map.put("sign", sign);

    }

    /**
     * 
     * 返回任务是否正在请求当中
     * 
     * @return
     */
    public synchronized boolean isTasking() {
        return isTasking;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Narrows chaining methods to return Builder<T>; params, cacheTime and
     * exceptKeysForGenerateKey still return the base type.
     */
    public static class Builder<T> extends TaskParams.Builder<ExecResult<T>> {
        TaskParams.Builder<ExecResult<T>> builder;

        public Builder(String url) {
            super(url);
            builder = new TaskParams.Builder<ExecResult<T>>(url);
        }

        @Override
        public TaskParams<ExecResult<T>> build() {
            return super.build();
        }

        @Override
        public TaskParams.Builder<ExecResult<T>> cacheTime(long cacheTime) {
            return super.cacheTime(cacheTime);
        }

        @Override
        public Builder<T> listener(TaskCallBack<AsyncResult<ExecResult<T>>> listener) {
            super.listener(listener);
            return this;
        }

        @Override
        public Builder<T> type(Type type) {
            super.type(type);
            return this;
        }

        @Override
        public Builder<T> parse(boolean isParse) {
            super.parse(isParse);
            return this;
        }

        @Override
        public TaskParams.Builder<ExecResult<T>> params(Map<String, String> params) {
            return super.params(params);
        }

        @Override
        public Builder<T> method(TaskParams.Method method) {
            super.method(method);
            return this;
        }

        @Override
        public Builder<T> parallel(boolean isParallel) {
            super.parallel(isParallel);
            return this;
        }

        @Override
        public Builder<T> disAllowLoadCache() {
            super.disAllowLoadCache();
            return this;
        }

        @Override
        public TaskParams.Builder<ExecResult<T>> exceptKeysForGenerateKey(String... keys) {
            return super.exceptKeysForGenerateKey(keys);
        }

    }

    public interface ITaskBack<T> extends TaskCallBack<AsyncResult<ExecResult<T>>> {
        /**
         * 
         * 返回失败代码和信息
         * 
         * @param resultCode 错误代码
         * @param message 错误信息
         */
        void onFailed(int resultCode, String message);

        /**
         * 
         * 返回成功结果
         * 
         * @param result 返回
         */
        void onSuccess(T result);

    }

    /**
     * onResult treats code 0 with a non-null result as success and everything else as failure.
     * onFailed shows the message and drives the retry counter. Subclasses supply onSuccess and may
     * override onShowError and onRetry.
     */
    public abstract static class TaskBack<T> implements ITaskBack<T>{
        /**
         * After three consecutive onRetry calls, the next failure resets the counter instead of
         * retrying. A success and onCancel also reset it.
         */
        private int RETRY_TIMES = 3;
        private int mTimes;
        /**
         * Read once when TaskBack is first initialised, so XConfig.sContext must be set before
         * then.
         */
        private static final Resources RESOURCES = XConfig.sContext.getResources();
        @Override
        public void onResult(AsyncResult<ExecResult<T>> result) {
            try{
                ExecResult<T> execResult = result.t;
                if (execResult != null) {
                    T finalResult = execResult.result;
                    // Example: code 0 with a null result still goes to failed.
                    if (execResult.code == 0 && finalResult != null) {
                        try {

                            XLog.d(LOG_TAG, "result:" + finalResult.hashCode());
                            mTimes = 0;
                            onSuccess(finalResult);
                        } catch (Exception e) {
                            // An exception from onSuccess becomes status -100, which onFailed does
                            // not show but still counts toward a retry.
                            onFailed(-100, e.toString());
                        }
                    } else {
                        String strInfo = String.format("result code %d,final result is null(%s)", execResult.code,
                                finalResult == null ? "true" : "false");
                        XLog.w(LOG_TAG,strInfo);
                        failed(result);

                    }
                } else {
                    failed(result);
                }
            }catch (Exception e){
                // Any exception from the handling above, including from listener callbacks, is
                // only printed.
                e.printStackTrace();
            }

        }

        /**
         * Checks run in order: no network, empty reply, the two session codes, then any other
         * code. A missing network therefore wins even when a reply exists.
         */
        private void failed(AsyncResult<ExecResult<T>> result){
            ExecResult<T> execResult = result.t;
            //没有开启网络
            if (result.netType == NetStatusUtils.NetType.NONE) {

                UIUtils.show(RESOURCES.getString(R.string.network_error));
                onFailed(-10, "");
                //服务器返回为空
            } else if (execResult == null) {
                UIUtils.show("\u670d\u52a1\u5668\u7e41\u5fd9");
                onFailed(-10, "");
            } else if (execResult.code == ResultCode.RC_21014) {

                // ResultCode.RC_21014 logs out and goes to the main activity without calling
                // onFailed, so the listener sees no failure and no retry.
                UserSession.logoutInfo();
                UIUtils.show(RESOURCES.getString(R.string.token_expire));
                StoneApp.getApp().toMainActivity();
            } else if (execResult.code == ResultCode.RC_21013) {

                // RC_21013 reports -10 to the listener, then opens login from the top activity.
                UserSession.logoutInfo();
                UIUtils.show(RESOURCES.getString(R.string.log_timeout));
                onFailed(-10, "");
                Skip.toLoginActivity(StoneApp.getActivityTop(),true);
            } else {
                if (execResult.code != 0) {
                    //错误

                    onFailed(execResult.code, execResult.errorMsg);
                } else if (execResult.code == 0) {

                    onFailed(execResult.code, execResult.errorMsg);
                }
            }

        }

        @Override
        public void onFailed(int status, String message) {
            // Example: message "failed" with status 5 shows "failed(5)"; -10 shows the message
            // alone, and -100 shows nothing.
            if (status != -100) {
                if (status > 0) {
                    onShowError(message + "(" + status + ")");
                } else {
                    onShowError(message);
                }
            }
            if (mTimes < RETRY_TIMES) {
                mTimes++;
                onRetry();
            } else {
                mTimes = 0;
            }
        }

        @Override
        public void onCancel() {
            mTimes = 0;
        }

        protected void onShowError(String msg) {
            UIUtils.show(msg);
        }

        /**
         * Called for each counted failure below the limit; the default does nothing, so nothing is
         * resent unless a subclass does it.
         */
        protected void onRetry() {

        }
    }



    @Override
    public void onEnd() {
        // Clearing the flag lets the next task call through; the dialog is closed only if this
        // instance opened one.
        this.isTasking = false;
        if (isShowCover) {
            DialogUtils.dismiss();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Closes the dialog but leaves isTasking unchanged; only onEnd clears it.
     */
    @Override
    public void onCancel() {
        if (isShowCover) {
            DialogUtils.dismiss();
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dismissDialog();
            }
        }
    }
}

/*
 * Splash screen that fades in a startup image while a version check, an app-config query, a fetch
 * of the next startup-image record and, when logged in, a user-info refresh run in the background.
 * The version-check result is held back until the fade has ended: repeat() re-delivers it every
 * 500 ms through a Handler until setAlpha's listener sets isAnimationEnd or a retry limit is hit.
 * Only then does the inherited handling run and toNext() route to the slide, pattern-lock or main
 * screen. The startup image shown is the URL saved by the previous launch's getStartupPage result,
 * so a new image first appears one launch later.
 */
package cn.branolix.wallet.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.AccountInfoBean;
import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.bean.AdvBean;
import cn.branolix.wallet.bean.AppConfigBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.bean.VersionBean;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.extra.VersionTaskBack;
import cn.branolix.wallet.model.ApplicationConfig;
import cn.branolix.wallet.model.FragmentPopupDetail;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.BasicUtil;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

import com.luki.x.XLog;
import com.luki.x.task.AsyncResult;
import com.luki.x.util.NetStatusUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class StartActivity extends Activity {
    private Context mContext;
    private static final SharedPreferencesUtil SPU = SharedPreferencesUtil.getInstance();
    private static final ImageLoader IMAGE_LOADER = ImageLoader.getInstance();
    /**
     * Static, so once a cached image sets it to 3000 it keeps that value for later instances in
     * the same process; it sets both the fade length and the retry limit in repeat().
     */
    private static int DURATION = 2000;
    /**
     * Counts calls to repeat(), one per 500 ms re-delivery of the version result.
     */
    private int times;
    private ImageView ivStart;
    /**
     * Set true when the fade ends or when repeat() gives up waiting; until then version results
     * are deferred.
     */
    private boolean isAnimationEnd;
    /**
     * Checked by the sleeper thread before re-posting; set only when repeat() gives up, to whether
     * the network is down.
     */
    private boolean isCancel;
    private String mLoadingImageUrl;
    private Async<VersionBean> mVersionTask;
    private File mLoadingImageFile;
    private Async<AdvBean> mStartupPageTask;
    private Async<AppConfigBean> mQueryAppConfigTask;
    private Async.TaskBack<VersionBean> mVersionListener;
    private AppConfigBean appConfigBean = null;

    /**
     * Must run before Task.checkVersion in onCreate, which needs both the task and this listener.
     */
    protected void onInitData() {
        mVersionTask = new Async<VersionBean>(this);
        mQueryAppConfigTask = new Async<AppConfigBean>(this);
        mStartupPageTask = new Async<AdvBean>(this);
        mVersionListener = new VersionTaskBack(true) {
            @Override
            public void onResult(AsyncResult<ExecResult<VersionBean>> result) {
                // Defers the version result while the splash fade is still running, so navigation
                // never cuts the animation short.
                if (!isAnimationEnd) {
                    repeat(result);
                } else {
                    super.onResult(result);
                }
            }

            @Override
            public void toNext() {
                // A stored slide version below the current version code means the slides have not
                // been shown for this build, so they take priority over the lock screen.
                boolean showSlide  = spu.get("SLIDE_VERSION",0) < AppInfo.VERSION_CODE;
                boolean hasLock = !TextUtils.isEmpty(spu.get("SUDOKO_PWD",""));
                if (showSlide) {
                    Skip.toScreenSlide(mContext);
                    finish();
                } else {
                    if(hasLock){
                        Skip.toSudoku(mContext, 3);
                    }else {
                        Skip.toMain(mContext);
                    }
                    finish();
                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // System.exit does not return, so super.onKeyDown is reached only for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            System.exit(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        onInitData();
        Task.checkVersion(mVersionTask, mVersionListener);
        ApplicationConfig.queryAppConfig(mQueryAppConfigTask, new ApplicationConfig.IQueryAppConfigCallback() {
            @Override
            public void finished(boolean bSuccess, final AppConfigBean appConfigBean) {
                // Failures and null beans are ignored, so the popup setup below runs only after a
                // successful query.
                if(bSuccess && appConfigBean != null) {
                    StartActivity.this.appConfigBean = appConfigBean;
                    if(appConfigBean.hasActivityPopup()) {
                        StoneApp app = StoneApp.getApp();
                        final FragmentPopupDetail popupDetail = new FragmentPopupDetail();
                        // The popup detail is published on the app object before its type is
                        // known; setType fills in later when the detail request succeeds.
                        app.fp = popupDetail;
                        popupDetail.setLayoutPosition(appConfigBean.activityPopup.layoutPosition);
                        popupDetail.setId(appConfigBean.activityPopup.id);
                        popupDetail.setTimes(appConfigBean.activityPopup.popupMaxTimes);
                        Async<ActivityPopupDetail> task = new Async<ActivityPopupDetail>(StartActivity.this);
                        Async.TaskBack<ActivityPopupDetail> listener = new Async.TaskBack<ActivityPopupDetail>() {
                            @Override
                            public void onSuccess(ActivityPopupDetail result) {
                                // Position 6 preloads the popup image with no target view so it is
                                // already cached when shown.
                                if (result.position == 6) {
                                    ImageLoader.getInstance().loadImage(result.image, null);
                                }
                                popupDetail.setType(result.position);
                            }

                            // Empty override, so a failed popup-detail request shows nothing to
                            // the user.
                            @Override
                            protected void onShowError(String msg) {
                            }
                        };
                        Task.queryActivityPopupDetail(task, appConfigBean.activityPopup.id, listener);
                    }
                }
            }
        });
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        StoneApp.register(this);
        ivStart = (ImageView) findViewById(R.id.rl_start);
        // A disk-cache lookup on the saved URL decides which splash branch runs.
        mLoadingImageUrl = SPU.get("StartActivity_Image","xx");
        mLoadingImageFile = IMAGE_LOADER.getDiskCache().get(mLoadingImageUrl);
        if (mLoadingImageFile.exists()) {
            XLog.i("获取开机图片","文件存在");
            ivStart.setImageResource(R.drawable.loading);
            // Set before setAlpha so the longer fade applies; with 3000 the retry limit in
            // repeat() becomes 12 instead of 8.
            DURATION = 3000;
            ivStart.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory a full-screen bitmap
            // needs.
            IMAGE_LOADER.displayImage(mLoadingImageUrl, ivStart, new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).cacheInMemory(true).build());
            setAlpha(ivStart);

            /**
             * 开机图片点击事件
             */
            ivStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticBean.onEvent("2","1",SPU.get("StartActivity_Image_ID",""));
                }
            });
        } else {
            ivStart.setImageResource(R.drawable.loading);
            setAlpha(ivStart);
        }
        Task.getStartupPage(mStartupPageTask, new Async.TaskBack<AdvBean>() {
            @Override
            public void onSuccess(AdvBean result) {
                Log.d("result","result=" +result.image+result.status);
                // A status above 2 clears the saved id and URL, so the next launch finds no cached
                // file and uses the default image.
                if(result.status > 2){
                    SPU.put("StartActivity_Image_ID","");
                    SPU.put("StartActivity_Image","");
                }else {
                    // The URL is saved for the next launch rather than shown now; downloading it
                    // only when missing from the disk cache avoids refetching an image already
                    // stored.
                    final String url = "https://www.app-host.example/Uploads/focus/"+result.image;
                    SPU.put("StartActivity_Image_ID",result.id+"");
                    SPU.put("StartActivity_Image",url+"");
                    File file = IMAGE_LOADER.getDiskCache().get(url);
                    if(!file.exists()){
                        IMAGE_LOADER.loadImage(url, null);
                    }
                }
            }
        });
        // User info is refreshed only when a session exists and the network is up; the result
        // replaces the session user.
        if (UserSession.isLogin() && NetStatusUtils.isNetworkConnected()) {
            Async<AccountInfoBean> task = new Async<AccountInfoBean>(mContext);
            Task.userInfo(task, new Async.TaskBack<AccountInfoBean>() {
                @Override
                public void onSuccess(AccountInfoBean result) {
                    UserSession.setUser(result);
                }
            });
        }
    }

    private void setAlpha(View view) {
        // Fades from transparent to opaque over DURATION; fillAfter keeps the view opaque after
        // the end.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(DURATION);
        fadeInAnimation.setFillAfter(true);//是否在播放完不回到原来状态
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // This is what releases the deferred version result on its next 500 ms
                // re-delivery.
                isAnimationEnd = true;
            }
        });

        view.startAnimation(fadeInAnimation);
    }

    @SuppressLint("HandlerLeak")
    private void repeat(final AsyncResult<ExecResult<VersionBean>> result) {
        times++;
        // Re-delivery goes through a Handler so onResult runs on the looper of the thread that
        // called repeat, not on the sleeper thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mVersionListener.onResult(result);
            }
        };
        // The limit is DURATION/500*2 calls: 2000 gives 8 retries (about 4 s), 3000 gives 12
        // (about 6 s), twice the fade length as a fallback if the animation end never arrives.
        if (times <= DURATION / 500 * 2) {
            new Thread() {
                @Override
                public void run() {
                    BasicUtil.silentSleep(500);
                    if (!isCancel) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        } else {
            // Forcing the gate open makes the posted re-delivery reach super.onResult instead of
            // looping back here.
            isAnimationEnd = true;
            isCancel = !NetStatusUtils.isNetworkConnected();
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Forwards the resume event to the push and analytics libraries; onPause mirrors these
        // calls.
        JPushInterface.onResume(this);

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        JPushInterface.onPause(this);

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the three tasks created in onInitData.
        mVersionTask.cancel();
        mStartupPageTask.cancel();
        mQueryAppConfigTask.cancel();
        // Matches the StoneApp.register call in onCreate.
        StoneApp.unRegister(this);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every resource lookup applies a default configuration (font scale 1), so layouts ignore
        // the system font-size setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}

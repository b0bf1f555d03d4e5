/*
 * Runs a swipeable intro with one page per entry in ScreenSlidePageFragment.images. Every page
 * gets the same click listener, and that listener calls toNext. toNext stores the intro version,
 * chooses the next screen from stored preferences and closes this activity. onResume and onPause
 * report the activity to MobclickAgent analytics.
 */
package cn.branolix.wallet.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.ui.fragment.ScreenSlidePageFragment;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * 引导页：每页一张 ScreenSlidePageFragment.images 中的图片，点击最后一页进入下一步
 */
public class ScreenSlideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        // One listener is shared by all pages. It is final so the anonymous adapter below can
        // capture it.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        };
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A state pager adapter may destroy off-screen pages and later rebuild them through
        // getItem, so each rebuilt page gets the listener again.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ScreenSlidePageFragment.create(position, listener);
            }

            @Override
            public int getCount() {
                return ScreenSlidePageFragment.images.length;
            }
        });
    }

    /**
     * 记录引导页版本，然后：首次启动 → 设置手势密码；已设手势密码 → 解锁；否则 → 首页
     */
    public void toNext() {
        // Guards against a second tap: once finish() has run, another click does not start a
        // second screen.
        if (isFinishing()) {
            return;
        }
        SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();
        spu.put("SLIDE_VERSION", AppInfo.VERSION_CODE);
        boolean isLocked = !TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""));
        boolean isFirst = spu.get("IS_FIRST", true).booleanValue();
        // IS_FIRST is checked before the lock, so a first start takes mode 1 even if a SUDOKO_PWD
        // is already stored.
        if (isFirst) {
            Skip.toSudoku(this, 1);
        } else if (isLocked) {
            Skip.toSudoku(this, 3);
        } else {
            Skip.toMain(this);
        }
        // Closing here keeps Back from returning to the intro after the next screen opens.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics calls are paired with onPause below so each visible period is counted.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

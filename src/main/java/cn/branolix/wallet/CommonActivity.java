/*
 * Hosts a stack of BaseFragment screens in one activity and keeps its own ftStack alongside the
 * fragment manager. The first fragment's class comes from the _CLASS extra of the launching intent
 * or of a new intent. Each added fragment is pushed, and 150 ms later it is shown while every
 * other stacked fragment is hidden. Back presses first ask the top fragment, then either pop to
 * the previous fragment or finish the activity when only one remains. Resume and pause are
 * forwarded to the push and analytics SDKs, and activity results go to the top fragment and the
 * share API.
 */
package cn.branolix.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Stack;

public class CommonActivity extends BaseActivity {
    private static final int DELAY = 150;
    private static final Handler HANDLER = new Handler();
    private View vLoading;

    /**
     * Makes mShownFragment the only visible fragment in the stack, changing only fragments whose
     * hidden state differs.
     */
    private class HideRunnable implements Runnable {
        private BaseFragment mShownFragment;

        public HideRunnable(BaseFragment shownFragment) {
            mShownFragment = shownFragment;
        }

        @Override
        public void run() {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < ftStack.size(); i++) {
                BaseFragment ft = ftStack.get(i);
                if (ft != mShownFragment) {
                    if (!ft.isHidden()) {
                        transaction.hide(ft);
                    }
                } else {
                    if (ft.isHidden()) {
                        transaction.show(ft);
                    }
                }
            }
            // Commit can throw once the activity has saved its state; the exception is dropped so
            // a late run does not crash.
            try {
                transaction.commit();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state is merged into the intent extras, so extras such as _CLASS that
        // onSaveInstanceState copied out are available again.
        getIntent().putExtras(bundle == null ? new Bundle() : bundle);
        setContentView(R.layout.activity_common);
        vLoading = findViewById(R.id.content_loading);
        if (bundle != null && fragmentManager.getFragments() != null) {
            // Fragments restored from saved state go back onto the stack instead of a new one.
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof BaseFragment) {
                    ftStack.push((BaseFragment) f);
                }
            }
        } else {
            addFragment(getIntent());
        }
        StoneApp.register(this);
        setLoadingVisible(false);

    }

    public void setLoadingVisible(boolean blVisible) {
        vLoading.setVisibility(blVisible ? View.VISIBLE : View.GONE);
    }

    private Stack<BaseFragment> ftStack = new Stack<BaseFragment>();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        addFragment(intent);
    }

    @SuppressWarnings("unchecked")
    private void addFragment(Intent intent) {
        Class<? extends BaseFragment> clazz = (Class<? extends BaseFragment>) intent
                .getSerializableExtra("_CLASS");
        try {
            BaseFragment fragment = clazz.newInstance();
            fragment.setArguments(intent.getExtras());
            addFragment(0, fragment, false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public Fragment addFragment(BaseFragment fragment, boolean isAnim) {
        return addFragment(R.id.content_frame, fragment, isAnim);
    }

    @Override
    public BaseFragment addFragment(int id, BaseFragment fragment, boolean isAnim) {
        BaseFragment addedFragment = super.addFragment(id == 0 ? R.id.content_frame
                : id, fragment, isAnim);
        ftStack.push(addedFragment);
        HANDLER.postDelayed(new HideRunnable(addedFragment), DELAY);
        return addedFragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the intent extras into the saved state so that onCreate can restore them.
        outState.putAll(getIntent().getExtras());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The top fragment may consume the press by returning true.
        if (!ftStack.peek().onBackPressed()) {
            if (ftStack.size() > 1) {
                // The popped fragment reports its page end, the new top is re-shown after the
                // delay, and then the title and action bar are taken from it.
                ftStack.pop().onHiddenChanged(true);
                HANDLER.postDelayed(new HideRunnable(ftStack.peek()), DELAY);
                super.onBackPressed();
                onDestroyFragment();
            } else {
                if (!ftStack.isEmpty()) {
                    ftStack.peek().onHiddenChanged(true);
                }
                finish();
            }
        }
    }

    /**
     * Restores the title and action bar of the fragment now on top; an empty title leaves the
     * current one.
     */
    public void onDestroyFragment() {
        if (ftStack.size() > 0) {
            BaseFragment bf = ftStack.peek();
            String title = bf.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            if (bf instanceof BaseActionbarFragment) {
                BaseActionbarFragment af = (BaseActionbarFragment) bf;
                af.onInitActionBar();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {

        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {

        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StoneApp.unRegister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRightFling() {
        onBackPressed();
    }

    public BaseFragment getTopFragment() {
        return this.ftStack.peek();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ftStack.peek() != null) {
            ftStack.peek().onActivityResult(requestCode, resultCode, data);
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

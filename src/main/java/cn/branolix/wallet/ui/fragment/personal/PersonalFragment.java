/*
 * Personal-centre screen: a list with no rows whose data-bound header shows account info, an
 * avatar, a gesture-password checkbox and a horizontal strip of bound bank cards. onGetData sends
 * two requests at once, one for user info and one for bound cards. The first call uses a separate
 * card task and then clears isShowCover; after that, pull-to-refresh and re-showing the hidden
 * fragment reload through getData. Tapping the avatar opens a photo picker; its result returns
 * through onActivityResult to the kept PhotoUtils, and the chosen bitmap is written to the cache
 * directory and uploaded in the background.
 */
package cn.branolix.wallet.ui.fragment.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.base.StoneBaseBindingAdapter;
import cn.branolix.wallet.bean.AccountInfoBean;
import cn.branolix.wallet.bean.BankResultBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.databinding.FragmentPersonalHeaderBinding;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.ResultCode;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.PhotoUtils;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.SmoothScrollView;
import cn.branolix.wallet.view.XImageView;
import cn.branolix.wallet.view.XListView;

import com.luki.x.task.AsyncResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseActionbarFragment implements
        View.OnClickListener {

    private XListView vListView;
    /**
     * True until the first onGetData. While true it selects the card task built with the extra
     * true flag, and it stops onHiddenChanged from reloading before anything has loaded.
     */
    private boolean isShowCover = true;
    private FragmentPersonalHeaderBinding fragmentPersonalHeaderBinding;
    private XImageView vAvatar;
    /**
     * Kept after the avatar tap so onActivityResult can pass picker results back to the same
     * instance. It stays null until the first tap.
     */
    private PhotoUtils photoUtils;
    private AccountInfoBean user;
    private CheckBox vGesturePwd;
    private SmoothScrollView vCardList;
    private Async<AccountInfoBean> mUserInfoTask;
    private Async<List<BankResultBean.BankBean>> mQueryBindBankCardCoverTask;
    private Async<String> mUploadAvatarTask;
    /**
     * Latest card list from the server. A null or empty list hides the card strip in fillBank.
     */
    protected List<BankResultBean.BankBean> mBindBankList;
    private Async<List<BankResultBean.BankBean>> mQueryBindBankCardTask;
    private Async<Integer> mToWalletTask;
    private SharedPreferencesUtil spu;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        mUserInfoTask = new Async<>(mContext);
        // Built with an extra true argument and used only for the first card query. Later queries
        // go through mQueryBindBankCardTask.
        mQueryBindBankCardCoverTask = new Async<>(mContext, true);
        mUploadAvatarTask = new Async<>(mContext);
        mQueryBindBankCardTask = new Async<>(mContext);
        mToWalletTask = new Async<>(mContext);
        spu = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected String getTitle() {
        return "个人中心";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again, but only once the first load has run, so
        // the first showing doesn't start a second, duplicate load.
        if (!isShowCover && !hidden) {
            getData();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    protected void onInitView(View view) {
        vListView = (XListView) findViewById(R.id.xListView);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating against vListView without attaching gives the header list-view layout params.
        // It is added as a header below rather than as a child.
        fragmentPersonalHeaderBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal_header, vListView, false);
        View header = fragmentPersonalHeaderBinding.getRoot();

        vAvatar = (XImageView) header.findViewById(R.id.personal_avatar);
        header.findViewById(R.id.personal_avatar_layout).setOnClickListener(this);
        vGesturePwd = (CheckBox) header.findViewById(R.id.personal_gesture_pwd);
        vCardList = (SmoothScrollView) header.findViewById(R.id.personal_card_list);

        vGesturePwd.setOnClickListener(this);

        vListView.addHeaderView(header);

        // Empty adapter: the list has no rows of its own and is there so the header can scroll and
        // offer pull-to-refresh.
        StoneBaseBindingAdapter adapter = new StoneBaseBindingAdapter() {
            @Override
            protected void onGetData(int pageIndex) {

            }

            @Override
            protected int bindingVariableID() {
                return 0;
            }
        };


        vListView.setAdapter(adapter);
        vListView.setPullDownEnable(false);
        vListView.setPullRefreshEnable(true);
        // Pulling down reloads both requests. onLoadMore stays empty because there are no pages.
        vListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void onGetData() {
        // User info and bank cards are requested at the same time, and either may come back first.
        // Nothing here orders them.
        Task.userInfo(mUserInfoTask, new Async.TaskBack<AccountInfoBean>() {
            @Override
            public void onSuccess(AccountInfoBean result) {
                user = result;
                fragmentPersonalHeaderBinding.setAccountInfoBean(result);
                UserSession.setUser(result);
                // The avatar URL is read back from UserSession after setUser instead of from
                // result, so what the session derives from the new user is what gets shown.
                vAvatar.setImageURL(UserSession.getUserAvatar());
            }

            @Override
            public void onResult(AsyncResult<ExecResult<AccountInfoBean>> result) {
                super.onResult(result);
                // Stopped in onResult rather than onSuccess, so clearing the refresh indicator is
                // not tied to a successful response. The card request never touches it.
                vListView.stopRefresh();
            }
        });
        // isShowCover picks the task: the first call uses the cover task and every later call the
        // plain one, because the flag is cleared below before any later call.
        Task.queryBindBankCard(isShowCover ? mQueryBindBankCardCoverTask : mQueryBindBankCardTask, new Async.TaskBack<List<BankResultBean.BankBean>>() {
            @Override
            public void onSuccess(List<BankResultBean.BankBean> result) {
                mBindBankList = result;
                fillBank();
            }

            @Override
            public void onFailed(int code, String msg) {
                // ResultCode.RC_21016 skips the default failure handling, and any other code goes
                // to super.onFailed. On failure the card strip keeps whatever it showed before.
                if (code != ResultCode.RC_21016) {
                    super.onFailed(code, msg);
                }
            }
        });
        // Cleared right after both requests are sent, not when they finish.
        isShowCover = false;
    }

    private void fillBank() {
        // Hides the strip's parent, not only the scroller, so the whole container goes. A null
        // list is treated the same as an empty one.
        if (mBindBankList == null || mBindBankList.size() == 0) {
            ((View) vCardList.getParent()).setVisibility(View.GONE);
            return;
        } else {
            ((View) vCardList.getParent()).setVisibility(View.VISIBLE);
        }
        // Rebuilt from scratch on every load so a refresh doesn't append duplicate cards.
        vCardList.removeAllViews();
        // A new LinearLayout is horizontal by default, so the cards sit side by side inside the
        // scrolling view.
        LinearLayout child = new LinearLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vCardList.addView(child, params);
        for (BankResultBean.BankBean bean :
                mBindBankList) {
            // Each card is half of the screen width minus 50dp. For example, a 1080px screen where
            // dp2px gives 150px yields (1080 - 150) * 2 / 4 = 465px per card, so about two cards
            // show at once.
            generateBankChild(child, UIUtils.screenWidth(mContext) - UIUtils.dp2px(mContext, 50), bean);
        }
    }

    private void generateBankChild(LinearLayout parent, int width, BankResultBean.BankBean bean) {
        // Inflated with a parent but not attached, so the view gets LinearLayout layout params and
        // getLayoutParams() below is not null.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_personal_bank_item, parent, false);
        TextView bankType = (TextView) view.findViewById(R.id.bank_type);
        bankType.setText("(" + bean.bankCardNoDesc + ")");
        TextView bankName = (TextView) view.findViewById(R.id.bank_name);
        bankName.setText(bean.bankName);
        ImageView bankImage = (ImageView) view.findViewById(R.id.bank_img);
        bankImage.setImageResource(bean.cardRes());
        // 2 / 4f keeps the division in float, and the result is cut to int below, so 931px gives
        // 465.
        float w = width * 2 / 4f;
        view.getLayoutParams().width = (int) w;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Records a statistics event. Returning false leaves the long press unconsumed, so
                // other handling of it still runs.
                StatisticBean.onEvent("50", "2");
                return false;
            }
        });
        parent.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so after returning from the gesture screen the checkbox matches
        // the stored gesture password, whatever state the tap itself toggled.
        if (!TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""))) {
            vGesturePwd.setChecked(true);
        } else {
            vGesturePwd.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_avatar_layout:
                // Each tap makes a new PhotoUtils that replaces the one in the field, so
                // onActivityResult always reaches the latest picker.
                photoUtils = new PhotoUtils(getActivity(), new PhotoUtils.OnSelectBackListener() {

                    @Override
                    public void onBack(final Bitmap bitmap) {
                        // Compressing, writing the file and starting the upload run off the UI
                        // thread. The preview below is set at once without waiting.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                                    // One fixed cache file is reused: any old copy is deleted
                                    // first, then the bitmap is written as PNG at quality 100.
                                    File avatarFile = new File(mContext.getCacheDir(), "avatar.jpg");
                                    if (avatarFile.exists()) {
                                        avatarFile.delete();
                                    }
                                    FileOutputStream out;
                                    try {
                                        out = new FileOutputStream(avatarFile);
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        out.flush();
                                        out.close();

                                        // The upload call takes a list of objects; here it holds
                                        // only the avatar file.
                                        List<Object> list =
                                                new ArrayList<Object>();
                                        list.add(avatarFile);

                                        Task.uploadFileToFileServer(mUploadAvatarTask, list, new Async.TaskBack<String>() {
                                            @Override
                                            public void onSuccess(String result) {
                                                // Only the session avatar is updated with the
                                                // returned string. The preview on screen already
                                                // came from the local bitmap.
                                                UserSession.setAvatar(result);
                                            }

                                            @Override
                                            public void onFailed(int code, String msg) {
                                                super.onFailed(code, msg);
                                            }

                                            @Override
                                            public void onResult(AsyncResult<ExecResult<String>> result) {
                                                super.onResult(result);
                                            }
                                        });
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                        // Runs on the calling thread right after the worker starts, so the new
                        // picture shows even if the upload later fails.
                        vAvatar.setImageBitmap(bitmap);
                    }
                });
                photoUtils.showSelectPortraitDialog();
                break;
            case R.id.personal_gesture_pwd:
                // Opens the gesture-password screen. On return, onResume resets the checkbox from
                // preferences.
                Skip.toSudoku(mContext, 5);
                break;
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Records a statistics event before the base class decides how back is handled.
        StatisticBean.onEvent("51", "1");
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only when an avatar dialog has been opened in this fragment; otherwise
        // photoUtils is still null.
        if (photoUtils != null) {
            photoUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

}

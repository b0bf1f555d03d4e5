/*
 * Shows a bottom sheet with four share targets in a grid. Tapping one logs a statistics event,
 * picks the share text, link and image by type, and starts an Umeng ShareAction for the platform
 * at the same index. Callers set the content through setUrl, setDis, setId, setShareImageUrl and
 * setType before the tap. The dialog dismisses right after starting the share, and shareListener
 * reports the outcome later, gated by mCanAcceptSharedResult. The context is cast to Activity, so
 * it must be one.
 */
package cn.branolix.wallet.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.ShareBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.extra.JSConfirm;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.DialogUtils;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.view.XWebView;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends DialogUtils.XDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "ShareDialog";
    /**
     * Type for a share requested from an H5 page: it uses mShortUrl, and on success it calls
     * h5ActionCallBack.
     */
    private static final int SHARE_FROM_H5 = 6;
    private TextView vCancel;
    private GridView vShare;
    private String mShortUrl;
    /**
     * Overwrites dis for type 3 and for any type the switch does not list. Types 4 and 5 use fixed
     * texts, so only type 6 keeps the text given through setDis.
     */
    private String defaultDis = "示例钱包，首投即有机会拿88元现金，就是这么任性";
    private String dis;
    private Adapter mAdapter;
    private String mId;
    private ProjectBean mProjectBean;
    private Context context;
    private int type;
    private String money;
    private String shareImageUrl;
    private JSConfirm.H5ActionCallBack h5ActionCallBack;

    private Async<ShareBean> mShareUrlTask;

    /*微信、朋友圈、QQ、QQ空间 顺次位置索引 : 0 1 2 3*/
    private int mPosition = -1;
    /**
     * Set only after a share is launched, so shareListener ignores results it did not start.
     */
    private boolean mCanAcceptSharedResult;

    /**
     * resId and shareMedias are parallel arrays indexed by the tapped position, so they must keep
     * the same order and length; getCount uses resId.
     */
    private class Adapter extends BaseAdapter {
        private int[] resId = new int[]{R.drawable.share_wx, R.drawable.share_wx_circle, R.drawable.share_qq, R.drawable.share_qzone};
        private SHARE_MEDIA[] shareMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

        @Override
        public int getCount() {
            return resId.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call and convertView is not reused; the grid holds
            // four items.
            ImageView image = new ImageView(getContext());
            image.setImageResource(resId[position]);

            return image;
        }
    }

    public ShareDialog(Context context, int type, JSConfirm.H5ActionCallBack h5ActionCallBack) {
        super(context, R.style.Dialog);
        this.h5ActionCallBack = h5ActionCallBack;
        this.context = context;
        this.type = type;
        mShareUrlTask = new Async<ShareBean>(context);
        if (type == 0 || type == 1)
            getUrl();
        mCanAcceptSharedResult = false;
    }

    public void setOnShowLotteryListener(OnObtainLotteryListener onShowLotteryListener) {
        this.onShowLotteryListener = onShowLotteryListener;
    }

    private OnObtainLotteryListener onShowLotteryListener;

    public interface OnObtainLotteryListener {
        void obtain();
    }

    /**
     * No H5 callback is given, so a successful type-6 share only shows the toast.
     */
    public ShareDialog(Context context, int type) {
        this(context, type, null);
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void getUrl() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_share);

        vShare = (GridView) findViewById(R.id.dialog_share_grid);
        vCancel = (TextView) findViewById(R.id.dialog_share_cancel);
        vCancel.setOnClickListener(this);

        vShare.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new Adapter();
        vShare.setAdapter(mAdapter);
        vShare.setOnItemClickListener(this);

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The statistics payload carries the item id and the tapped grid index.
        JsonObject json = new JsonObject();
        json.addProperty("id", mId);
        json.addProperty("target", position);
        // Each listed type maps to its own event id; types 0, 1, 5, 6 and any others use the
        // default.
        String ident_id = "38";
        if (type == 0)
            ident_id = "38";
        else if (type == 2)
            ident_id = "70";
        else if (type == 3)
            ident_id = "73";
        else if (type == 4) {
            ident_id = "69";
        }
        StatisticBean.onEvent(ident_id, "1", json.toString());
        int shareImg = R.drawable.icon_share;
        String url = "";
        switch (type) {
            case SHARE_FROM_H5:
                url = mShortUrl;
                break;
            case 4:
                dis = "理财三要素：安全、方便、赚钱！新手专享15%年化收益。示例钱包，比别人更好一点！";
                shareImg = R.drawable.setting_share_img;
                url = "https://m.wallet.example";
                break;
            case 5:
                dis = "独具慧眼的我对它一见钟情！随存随取灵活理财，操作还如此简单，邀请你和我一起！";
                url = "https://h5.wallet.example/?from=" + UserSession.getUserId();
                break;
            case 3:
                dis = defaultDis;
                String path = "https://h5.wallet.example/message/dynamic_detail/id/";
                // For type 3 the link is built from mId when it is non-empty and not "0" (mId
                // "125" gives path + "125"); otherwise it falls back to mShortUrl.
                if (!TextUtils.isEmpty(mId) && !mId.equals("0")) {
                    url = path + mId;
                } else
                    url = mShortUrl;
                break;
            default:
                dis = defaultDis;
                url = mShortUrl;
                break;
        }
        // The link goes through XWebView.getUrlWithEncpytToken. A remote shareImageUrl takes
        // priority over the drawable chosen above. The platform comes from the adapter array at
        // the tapped position.
        new ShareAction((Activity) context).withText(dis).withTitle("示例钱包").withTargetUrl(XWebView.getUrlWithEncpytToken(url)).withMedia(TextUtils.isEmpty(shareImageUrl) ? new UMImage(context, shareImg) : new UMImage(context, shareImageUrl))
                .setPlatform(mAdapter.shareMedias[position])
                .setCallback(shareListener).share();

        // Set after share() has been started, then the dialog dismisses; shareListener is still
        // handed to ShareAction, so the result can arrive after dismiss.
        mCanAcceptSharedResult = true;
        dismiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setUrl(String url) {
        this.mShortUrl = url;
    }

    public void setShareImageUrl(String shareImage) {
        this.shareImageUrl = shareImage;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setProject(ProjectBean data) {
        this.mProjectBean = data;
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // For type 4 with a non-null token, the lottery listener runs; no toast is shown and
            // the flag is left set.
            if (mCanAcceptSharedResult) {
                if (type == 4 && UserSession.getToken() != null) {
                    if (onShowLotteryListener != null) {
                        onShowLotteryListener.obtain();
                    }
                } else {
                    // Otherwise a type-6 share notifies the H5 page with 2. A toast is shown and
                    // the flag is reset, so a repeated result is ignored.
                    if (type == SHARE_FROM_H5 && h5ActionCallBack != null) {
                        h5ActionCallBack.finshH5Action(2);
                    }
                    UIUtils.show("分享成功");
                    mCanAcceptSharedResult = false;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels show a toast whatever the flag's value.
            Toast.makeText(context, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

}

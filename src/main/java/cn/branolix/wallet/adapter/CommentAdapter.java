/*
 * Loads, page by page, the comments for the message whose id and title come from the "_ID" and
 * "_TITLE" arguments. It sends Task.getCommentList through the shared base listener, so an empty
 * first page shows the empty_comment image. getFixedFooter builds the comment, praise and share
 * buttons and records the context. The comment button needs a logged-in user and otherwise opens
 * the login screen.
 */
package cn.branolix.wallet.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.CommentBean;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.extra.MobClickName;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.widget.SendCommentDialog;
import cn.branolix.wallet.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表Fragment adapter
 */

@MobClickName(value = "评论列表")
public class CommentAdapter extends BaseInjectAdapter<CommentBean> {
    private long msgId;
    private String title;
    private Async<List<CommentBean>> mCommentListTask;
    private Context context;
    private View praise;

    @Override
    public int getEmptyRes() {
        return R.drawable.empty_comment;
    }

    @Override
    public void onInitData(Bundle bundle) {
        // A missing "_ID" gives 0 and a missing "_TITLE" gives null, and both are then used in
        // requests and dialogs.
        msgId = bundle.getLong("_ID");
        title = bundle.getString("_TITLE");
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_comment_item;
    }

    @Override
    protected void onGetData(int pageIndex) {
        if (mCommentListTask == null) mCommentListTask = new Async<>(xListView.getContext());
        // The page index is passed straight to the request, and results reach finishLoadData
        // through the listener.
        Task.getCommentList(mCommentListTask, msgId, pageIndex, listener);

    }

    @Override
    public List<View> getFixedFooter(ViewGroup viewGroup) {
        List<View> viewList = new ArrayList<>();
        context = viewGroup.getContext();
        View view =
                LayoutInflater.from(context).inflate(R.layout.fragment_comment_footer, viewGroup,
                        false);
        view.findViewById(R.id.comment_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is checked on every click, so logging in later enables
                // commenting without rebuilding the footer.
                if (UserSession.isLogin()) {
                    SendCommentDialog dialog = new SendCommentDialog(view.getContext());
                    dialog.setID(msgId);
                    dialog.show();
                } else {
                    Skip.toLoginActivity(view.getContext(), true);
                }
            }
        });

        praise = view.findViewById(R.id.comment_zan);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        view.findViewById(R.id.comment_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog dialog = new ShareDialog(view.getContext(), 3);
                // The share dialog receives the message id as a string and the title as its
                // description.
                dialog.setId(msgId + "");
                dialog.setDis(title);
                dialog.show();
            }
        });
        viewList.add(view);

        status();
        return viewList;
    }

    private void status() {
        if (!UserSession.isLogin()) {

        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        status();
    }

    @Override
    public boolean pullLoadEnable() {
        return true;
    }

    @Override
    public boolean pullRefreshEnable() {
        return true;
    }

}

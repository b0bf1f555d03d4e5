/*
 * Shows the header of a message detail page. onInitData reads the message id and a provisional
 * title from the arguments and creates the request task. onInitView binds the four labels and
 * shows that title at once. onGetData then fetches the message detail, and fillData overwrites the
 * title and fills the praise count, date and comment count. fillData needs the views bound first,
 * so it relies on onInitView having run before the request answers.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.BaseFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.MessageResultBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;

public class ActivitiesTopFragment extends BaseFragment {
    private long msgId;

    private TextView vTitle, vZan, vDate, vComment;

    private String title;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        mMsgDetailTask = new Async<>(mContext);
        // Bundle.getLong returns 0 for an absent key, so a missing id is passed on to the request
        // as 0.
        msgId = bundle.getLong("_ID");
        title = bundle.getString("_TITLE");
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_top, container, false);
    }

    @Override
    protected void onInitView(View view) {
        vTitle = (TextView) findViewById(R.id.web_title_title);
        vZan = (TextView) findViewById(R.id.web_title_zan);
        vDate = (TextView) findViewById(R.id.web_title_date);
        vComment = (TextView) findViewById(R.id.web_title_comment);
        vTitle.setText(title);
    }

    @Override
    protected void onGetData() {
        Task.getMessageDetail(mMsgDetailTask, msgId, new Async.TaskBack<MessageResultBean.MessageBean>() {
            @Override
            public void onSuccess(MessageResultBean.MessageBean result) {
                fillData(result);
            }
        });
    }

    /**
     * A null result leaves every label unchanged, so the title from the arguments stays on screen.
     */
    protected void fillData(MessageResultBean.MessageBean result) {
        if (result != null) {
            vTitle.setText(result.title);
            vZan.setText(result.praiseCount + "");
            vDate.setText(result.formatTime());
            vComment.setText(result.catInvCount + "");
        }
    }

    /**
     * Assigned in onInitData and passed to the request in onGetData, so that request relies on
     * onInitData having run first.
     */
    private Async<MessageResultBean.MessageBean> mMsgDetailTask;
}

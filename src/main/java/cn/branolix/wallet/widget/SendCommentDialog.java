/*
 * Shows a bottom-anchored dialog where the user types a comment and sends it for the item id given
 * with setID. When send is pressed with non-empty trimmed text, it records a statistics event and
 * posts the comment through Task.sendComment. On success it shows a toast and dismisses. The id is
 * read at click time, so it must be set before send is tapped; until then it is 0.
 */
package cn.branolix.wallet.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.DialogUtils;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.UIUtils;

public class SendCommentDialog extends DialogUtils.XDialog{

    private TextView vContent;
    private TextView vSubmit;
    /**
     * Created in the constructor, so it exists before onCreate and is reused for every send.
     */
    protected Async<Object> mCommentTask;

    private long id;

    public SendCommentDialog(Context context) {
        super(context, R.style.Dialog);
        mCommentTask = new Async<Object>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sits at the bottom with the keyboard shown; the window resizes so the input stays above
        // the keyboard.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.dialog_comment_send);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        vContent = (TextView) findViewById(R.id.comment_content);
        vSubmit = (TextView) findViewById(R.id.comment_send);
        vSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = vContent.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces is rejected.
                if(TextUtils.isEmpty(content)){
                    UIUtils.show("请输入评论内容");
                }else {
                    // The event is recorded before the request, so it is counted even if sending
                    // fails.
                    StatisticBean.onEvent("72","1",id);
                    // Only success is handled here; on failure the dialog stays open and keeps the
                    // typed text.
                    Task.sendComment(mCommentTask, id, content, new Async.TaskBack<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            UIUtils.show("评论成功");
                            dismiss();
                        }
                    });
                }
            }
        });
    }

    public void setID(long id){
        this.id=id;
    }
}

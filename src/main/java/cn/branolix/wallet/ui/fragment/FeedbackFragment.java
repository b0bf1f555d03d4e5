/*
 * Shows a feedback form. The action bar's submit button checks the content field, logs a statistic
 * event and sends the content and contact through the feedback task. Success closes the page with
 * a toast. onInitView swaps the content hint outside support hours, and pressing back logs another
 * event. The submit handler reads the two fields bound in onInitView, so it only works after view
 * setup.
 */
package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.ExecResult;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.UIUtils;

import com.luki.x.task.AsyncResult;

import java.util.Calendar;

public class FeedbackFragment extends BaseActionbarFragment {

    private EditText vContent, vContact;

    private Async<Object> mFeedbackTask;

    @Override
    protected void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        mFeedbackTask = new Async<>(mContext, true, true);
    }

    @Override
    protected void onInitActionBar() {
        super.onInitActionBar();
        setRightViewStatus("提交", 0, 0xff4a82e1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // rejected with a prompt before any request.
                String content = vContent.getText().toString().trim();
                String contact = vContact.getText().toString().trim();
                if (content.length() == 0) {
                    UIUtils.show("请输入内容");
                } else {
                    StatisticBean.onEvent("66", "1");
                    Task.feedback(mFeedbackTask, content, contact, new Async.TaskBack<Object>() {
                        @Override
                        public void onResult(AsyncResult<ExecResult<Object>> t) {
                            super.onResult(t);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            UIUtils.show("提交成功");
                            StatisticBean.onEvent("67", "9");
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            // A failure with code 0 is handled like a success: the same toast
                            // shows and the page closes. Any other code shows the returned message
                            // and keeps the form open. The failure event is logged in both cases,
                            // with the message attached.
                            if (code == 0) {
                                UIUtils.show("提交成功");
                                finish();
                            } else {
                                UIUtils.show(msg);
                            }
                            StatisticBean.onEvent("67", "10", "msg", msg);

                        }
                    });
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return "意见反馈";
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    protected void onInitView(View view) {
        vContent = (EditText) findViewById(R.id.feedback_content);
        vContact = (EditText) findViewById(R.id.feedback_contact);

        // The check below uses device local time. Because && binds tighter than ||, it reads as:
        // before 9 or after 20 on any day, or before 9 or after 17 on a weekend. Only whole hours
        // are compared, so 20:59 on a weekday still counts as working time. Example: Saturday
        // 18:00 gets the hint, while Wednesday 18:00 does not.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        // 非客服工作时间时提示用户
        if (hour < 9 || hour > 20 || (day_of_week == Calendar.SUNDAY || day_of_week == Calendar.SATURDAY)
                && (hour < 9 || hour > 17)) {
            vContent.setHint("现在是下班时间，客服上班再为您服务");
        }
    }

    @Override
    protected boolean onBackPressed() {
        // The event is logged before the base class decides whether the back press is consumed.
        StatisticBean.onEvent("68", "1");
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Lists message groups and draws each row from the first message in its pmList. The row shows a
 * summary when that message has no icon image, and an image otherwise. The context is captured
 * from the parent the first time a row is drawn, and onItemClick depends on it to open the
 * activities page and log statistic event "32". A long click logs the same event with a different
 * second value.
 */
package cn.branolix.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.MessageResultBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.extra.MobClickName;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.ui.MainActivity;

import com.luki.x.inject.content.InjectHolder;

import java.util.List;

/**
 * 投资帮 Fragment adapter
 */

@MobClickName(value = "投资帮")
public class ActivityMessageAdapter extends BaseInjectAdapter<MessageResultBean> {

    private Context context;
    private Async<List<MessageResultBean>> mMessageTask;

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_find_activity_item_0;
    }


    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Clicks do nothing until at least one row has been drawn and this context has been set,
        // or when the host is not a MainActivity.
        if (context == null) context = parent.getContext();
        // Passing null instead of convertView makes the base adapter build a fresh wrapped row
        // every time, so rows are never reused.
        return super.getItemView(position, null, parent);
    }

    @Override
    protected void onGetData(int pageIndex) {
        if (mMessageTask == null) mMessageTask = new Async<>(xListView.getContext());
    }

    @Override
    public void configViews(InjectHolder holder, int position) {
        super.configViews(holder, position);
        MessageResultBean msg = getItem(position);
        List<MessageResultBean.MessageBean> pmList = msg.pmList;
        // Groups without messages keep whatever visibility their row already had.
        if (pmList == null || pmList.isEmpty()) return;

        MessageResultBean.MessageBean bean = pmList.get(0);
        if (TextUtils.isEmpty(bean.iconImg)) {
            holder.findViewByString(R.string.message_summary).setVisibility(View.VISIBLE);
            holder.findViewByString(R.string.message_img).setVisibility(View.GONE);
        } else {
            holder.findViewByString(R.string.message_summary).setVisibility(View.GONE);
            holder.findViewByString(R.string.message_img).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (context instanceof MainActivity) {
            List<MessageResultBean.MessageBean> pmList = getItem(position).pmList;
            if (pmList == null || pmList.isEmpty()) return;
            MessageResultBean.MessageBean bean = pmList.get(0);
            // The message is flagged hasComment before it is passed to the activities screen.
            bean.hasComment = true;
            Skip.toActivities(context, bean);
            StatisticBean.onEvent("32", "1",
                    bean.id);
        }
    }


    @Override
    public boolean onItemLongClick(int position) {
        StatisticBean.onEvent("32", "2");
        return super.onItemLongClick(position);
    }
}

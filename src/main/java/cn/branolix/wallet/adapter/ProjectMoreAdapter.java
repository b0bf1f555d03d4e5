/*
 * Lists sold-out projects page by page. onInitData reads the status filter from the bundle, and
 * onGetData lazily creates one Async task on the list view's context, then requests a page for
 * that status with the base class listener. Rows are drawn by ProjectUtils. A click opens the
 * project detail and logs a statistic event.
 */
package cn.branolix.wallet.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.bean.StatisticBean;
import cn.branolix.wallet.extra.MobClickName;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 已售罄
 */

@MobClickName("已售罄")
public class ProjectMoreAdapter extends BaseInjectAdapter<ProjectBean> {
    private Async<List<ProjectBean>> mMoreProjectTask;
    private int status;

    private Context context;

    @Override
    public void addAll(List<? extends ProjectBean> data) {
        // A null page is stored as an empty list.
        super.addAll(data == null ? new ArrayList<ProjectBean>() : data);
    }

    @Override
    public void onInitData(Bundle bundle) {
        // Must run before onGetData, which sends this status with every request.
        status = bundle.getInt("_TYPE");
    }

    @Override
    protected int defaultLayoutResId() {
        return R.layout.fragment_project_list_item;
    }

    @Override
    protected void onGetData(int pageIndex) {
        if (mMoreProjectTask == null) {
            mMoreProjectTask = new Async<>(xListView.getContext());
        }
        Task.getSoldOutProjects(mMoreProjectTask, pageIndex, status, listener);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // Captured from the first rendered row; onItemClick uses it to open the detail screen.
        if (context == null) {
            context = parent.getContext();
        }
        return new ProjectUtils().getView(convertView, parent, getItem(position), null);
    }

    @Override
    public boolean pullLoadEnable() {
        return true;
    }

    @Override
    public boolean pullRefreshEnable() {
        return true;
    }

    @Override
    public void onItemClick(int position) {
        ProjectBean bean = getItem(position);
        Skip.toProjectDetail(context, bean);
        // Logs the click together with the project id.
        StatisticBean.onEvent("27", "1", bean.id);
    }
}

/*
 * Static checks on a ProjectBean and a binder for one row of a project list. Both isCountdown and
 * getView treat a status above 2 as closed. Both compare startTime with the bean's
 * currentSystemTime rather than the device clock.
 */
package cn.branolix.wallet.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.ProjectBean;
import cn.branolix.wallet.view.CountDownView;

import java.util.Locale;
import java.util.Map;

/**
 * 项目工具：钱包判断、开售倒计时判断和项目列表行。
 */
public class ProjectUtils {

    /**
     * The wallet product is the project with id -1 (see Skip.toProjectDetail).
     */
    public static boolean isWallet(ProjectBean bean) {
        return bean != null && bean.id == -1;
    }

    /**
     * A project still for sale that opens within one day (server time) counts down; one that
     * opens later is only "not started".
     */
    public static boolean isCountdown(ProjectBean bean) {
        // A status above 2 is closed, the same threshold getView uses.
        if (bean == null || bean.status > 2) {
            return false;
        }
        // Example: if startTime is one hour after currentSystemTime, left is positive and within
        // DateUtils.DAY, so the result is true; a left of 0 means the sale has started and gives
        // false.
        long left = bean.startTime - bean.currentSystemTime;
        return left > 0 && left <= DateUtils.DAY;
    }

    /**
     * 项目列表行：标题、利率、期限和状态。
     */
    public View getView(View convertView, ViewGroup parent, ProjectBean bean, Map<String, CountDownView.CountDownTimeTask> cdtts) {
        // A recycled row is reused and only a new one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_project_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.project_list_title)).setText(bean.title);
        ((TextView) convertView.findViewById(R.id.project_list_rate)).setText(String.format(Locale.getDefault(), "%.2f%%", bean.userInterest));
        ((TextView) convertView.findViewById(R.id.project_list_rate_title)).setText(bean.interestDesc);
        ((TextView) convertView.findViewById(R.id.project_list_duration)).setText(bean.duration + "天");
        String status;
        // Status 5 shows "已还款" and any other status above 2 shows "已售罄". Open projects compare
        // their start time with the server time.
        if (bean.status > 2) {
            status = bean.status == 5 ? "已还款" : "已售罄";
        } else if (bean.startTime > bean.currentSystemTime) {
            status = "还未开抢";
        } else {
            status = "立即购买";
        }
        ((TextView) convertView.findViewById(R.id.project_list_status)).setText(status);
        return convertView;
    }
}

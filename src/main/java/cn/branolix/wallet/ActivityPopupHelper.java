/*
 * Decides whether a server-configured popup may be shown and, if so, fetches its detail and shows
 * it as a dialog. ShowOnFragment reads the popup config from StoneApp.getApp().fp. showPupopDailog
 * checks the fragment position and asks whetherShowDislog, which keeps one record in
 * SharedPreferences: last show time, show count and popup id. Because only one popup id is
 * tracked, switching ids restarts the count.
 */
package cn.branolix.wallet;

import android.content.Context;

import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.model.FragmentPopupDetail;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;
import cn.branolix.wallet.utils.DateUtils;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import cn.branolix.wallet.widget.AnnouncementDialog;
import cn.branolix.wallet.widget.PromotionsDialog;

public class ActivityPopupHelper {


    /**
     * The three keys form a single record for the most recent popup, and putMessge writes all
     * three together.
     */
    public static final String LAST_TIME = "lasttime";
    public static final String HAD_SHOW_TIMES = "hadshowtimes";
    public static final String ACTIVITY_ID = "activityid";


    /**
     * Returns true and rewrites the record when the popup may show, or false without writing
     * anything. A new id restarts the count at 1. For the same id, a false from dayToday resets
     * the count to 1 and shows. A true from dayToday shows only while the stored count is below
     * times, incrementing it. For example, with times 3 and a stored count of 2, the count becomes
     * 3 and it returns true; the next such call returns false. It never returns null, so unboxing
     * the result is fine.
     */
    public static Boolean whetherShowDislog(int times, int id) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        long oldTime = sp.get(LAST_TIME, 0L);
        long nowTime = System.currentTimeMillis();
        boolean differDay = DateUtils.dayToday(oldTime, nowTime);
        int hadShowTimes = sp.get(HAD_SHOW_TIMES, 0);
        int activityId = sp.get(ACTIVITY_ID, -1);
        Boolean b = null;
        if (activityId != id) {//活动id不相同
            hadShowTimes = 1;
            putMessge(sp, nowTime, hadShowTimes, id);
            b = true;
        } else {//活动id相同
            if (!differDay) {
                putMessge(sp, nowTime, 1, activityId);
                b = true;
            } else {//非同一天
                if (differDay && hadShowTimes < times) {//非同一天,并且小于展示次数
                    hadShowTimes++;
                    putMessge(sp, nowTime, hadShowTimes, activityId);
                    b = true;
                } else {//非同一天并且大于展示次数
                    b = false;
                }
            }
        }
        return b;
    }


    private static void putMessge(SharedPreferencesUtil sp, long nowTime, int hadShowTimes, int activityId) {
        sp.put(LAST_TIME, nowTime);
        sp.put(ACTIVITY_ID, activityId);
        sp.put(HAD_SHOW_TIMES, hadShowTimes);
    }

    public static void showPupopDailog(final Context context, final FragmentPopupDetail fp, int postion, Async<ActivityPopupDetail> task) {
        if (fp.getLayoutPosition() == (postion)) {//是自定义的fragment
            // The count is written here, before the detail query, so the show is used up even if
            // the query later fails.
            Boolean b = whetherShowDislog(fp.getTimes(), fp.getId());//是否能够展示
            if (b)//能够展示时查询弹窗详情
                Task.queryActivityPopupDetail(task, fp.getId(), new Async.TaskBack<ActivityPopupDetail>() {
                    @Override
                    public void onSuccess(ActivityPopupDetail result) {
                        // Type 6 shows a promotion dialog and type 5 an announcement. Any other
                        // type fetches the detail but shows nothing. Touches outside either dialog
                        // do not close it.
                        if (fp.getType() == 6) {//弹窗类型为活动时
                            PromotionsDialog dialog = new PromotionsDialog(context, result);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        } else if (fp.getType() == 5) {//弹窗类型为公告时
                            AnnouncementDialog dialog = new AnnouncementDialog(context, result);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }

                    @Override
                    protected void onShowError(String errMsg) {

                    }
                });
        }
    }

    public static void ShowOnFragment(Context mContext, int postion, Async<ActivityPopupDetail> task) {

        StoneApp ap = StoneApp.getApp();
        // With no popup config on the app object, nothing is shown.
        if (ap.fp != null) {
            if (ap.fp.getLayoutPosition() == (postion)) {//是自定义的fragment并且是当前fragment
                showPupopDailog(mContext, ap.fp, postion, task);
            }
        }
    }


}

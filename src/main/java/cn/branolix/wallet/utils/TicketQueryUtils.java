package cn.branolix.wallet.utils;

import cn.branolix.wallet.bean.TicketDetailBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.net.task.Task;

import java.util.List;

public class TicketQueryUtils {

    /**
     * @param task          任务控制器
     * @param nPageIndex    第几页
     * @param nStatus       订单使用状态
     * @param listener      回调监听
     */
    public static void queryTicketsByStatus(Async<List<TicketDetailBean>> task, int nPageIndex, int nStatus,
            Async.TaskBack<List<TicketDetailBean>> listener) {
        Task.queryTicketsByStatus(task, nPageIndex, nStatus, listener);
    }

    /**
     * @param task            任务控制器
     * @param projectID       项目ID
     * @param projectEndTime  项目结束时间
     * @param listener        回调监听
     */
    public static void queryAvailableTicketByProjectLimit(Async<List<TicketDetailBean>> task, long projectID,
            long projectEndTime, Async.TaskBack<List<TicketDetailBean>> listener) {
        Task.queryAvailableTicketByProjectLimit(task, projectID, projectEndTime, listener);
    }

}

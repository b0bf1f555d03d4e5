package cn.branolix.wallet.bean;

import cn.branolix.wallet.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @功能 发现列表对象
 */
public class FindBean extends BaseBean {

    /**
     * Values for shareButton: 1 allows sharing, 0 does not.
     */
    public static final int SHARE_YES = 1;
    public static final int SHARE_NO = 0;

    /**文章ID*/
    public int contentId;

    /**
     * 发布时间
     */
    public long addTime;

    /**
     * 标题
     */
    public String title;

    /**
     * 图标URL
     */
    public String iconImg;

    /**
     * 描述
     */
    public String description;

    /**
     * 概要
     */
    public String summary;

    /**
     * URL
     */
    public String url;

    /**
     * 项目状态 : 未开始 ， 进行中 ， 已结束 < 对应 功能按钮 >
     * 
     */
    public int status2;
    /**
     * 项目类型 : 普通消息， 活动消息， 累计投资项目， 累计投资专享 <对应内容显示 >
     */
    public int type2;

    /**
     * 点赞次数
     */
    public int praiseCount;
    
    /**
     * 浏览次数
     */
    public int views;
    
    /**是否支持分享 0：不支持 ， 1:支持**/
    public int shareButton;
    /***
     * 是否上移0: 否； 1 ：是
     */
    public int isPadding;
    /**
     * 作者信息
     * */
    public String author;

    public String formatTime() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Do not cache it
        // in a static.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        return sdf.format(new Date(addTime));
    }

    /**
     * 活动状态 描述
     */
    public String getStatus() {
        String status;

        // Only 0 (not started) and 2 (ended) get a label. Status 1 and unknown values give empty
        // text.
        if (status2 == 0) {
            status = "待开始";
        } else if (status2 == 2) {
            status = "已结束";
        } else {
            status = "";
        }

        return status;
    }

    /**
     * 活动状态图标
     * 
     * @return
     */
    public int statusRes() {
        // Only type2 1 gets the special-events icon. Every other type uses the announcement icon.
        if (type2 == 1) {
            return R.drawable.special_events;
        } else {
            return R.drawable.announcement;
        }
    }
}

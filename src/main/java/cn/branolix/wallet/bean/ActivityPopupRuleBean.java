/*
 * Rule for an activity popup: how many times it may show at most, which page it appears on, and
 * its id; the four constants name the page values 1 to 4.
 */
package cn.branolix.wallet.bean;

public class ActivityPopupRuleBean extends BaseBean {
    /**
     * 推荐页
     */
    public static final int POPUP_RECOMMEDN = 1;
    /**
     * 项目页
     */
    public static final int POPUP_PROJECT = 2;
    /**
     * 发现页
     */
    public static final int POPUP_FIND = 3;
    /**
     * 账户页
     */
    public static final int POPUP_MINE = 4;

    /**
     * 最大弹出次数
     */
    public int popupMaxTimes;
    /**
     * 弹出界面位置
     */
    public int layoutPosition;
    /**
     * 弹出ID
     */
    public int id;
}

/*
 * Describes one activity popup item: image, title, summary, id, action code, extension text and
 * position, with two named integer constants kept alongside.
 */
package cn.branolix.wallet.bean;

public class ActivityPopupDetail extends BaseBean {
    public static final int ActivityPopupannouncement = 5;
    public static final int ActivityPopupexercise = 6;
    /**
     * 图片url
     */
    public String image;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容简介
     */
    public String summary;
    /**
     * 内容Id
     */
    public int id;
    /**
     * 行为
     */
    public int action;
    /**
     * 扩展字段
     */
    public String ext;
    /**
     * 位置
     */
    public int position;
}

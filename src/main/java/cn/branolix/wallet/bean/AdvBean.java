/*
 * Holds one advertisement's image URL, id and status as plain serializable fields.
 */
package cn.branolix.wallet.bean;

public class AdvBean extends BaseBean {
    private static final long serialVersionUID = 157719929012950186L;

    /** 图片URL*/
    public String image;

    /** 广告ID*/
    public long id;

    /** 广告状态*/
    public int status;
}

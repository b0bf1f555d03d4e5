/*
 * Serializable bean holding a single md5 string.
 */
package cn.branolix.wallet.bean;

public class ShareBean extends BaseBean {
	private static final long serialVersionUID = 40766576764475576L;
	public String md5;
}

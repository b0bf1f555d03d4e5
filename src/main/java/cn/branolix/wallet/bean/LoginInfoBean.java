package cn.branolix.wallet.bean;

/**账户信息
 * 
 */
public class LoginInfoBean extends BaseBean {
	
	/**登陆类型**/
	public int loginType;
	
	/**登陆说明**/
	public String loginTypeTip;
	
	/**
	 * 用户ID
	 */
	public long userId;
	
	/**
	 * 真实姓名
	 */
	public String realName;
	
	/**
	 * 用名称
	 */
	public String username;
	
	/**
	 * 头像
	 */
	public String avatar;
	
	/***登陆Token**/
	public String token;
}

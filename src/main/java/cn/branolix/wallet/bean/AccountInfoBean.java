package cn.branolix.wallet.bean;

/**账户信息
 * 
 */
public class AccountInfoBean extends BaseBean {
	/**
	 * 用户ID
	 */
	public String userId;
	
	/**
	 * 真实姓名
	 */
	public String realName;
	
	/**
	 * 用户名称
	 */
	public String username;
	
	/**
	 * 头像
	 */
	public String avatar;
	
	/**
	 * 手机号
	 */
	public String mobile;
	
	/**
	 * 银行卡号
	 */
	public String cardNo;
	
	/**
	 * 个人消息数量
	 */
	public int personMessageCount;
	
	/**
	 * 系统消息数量
	 */
	public int systemMessageCount;
	
}

/*
 * Holds what comes back after an order is submitted: token, payment way, recharge number, user id,
 * time, error code and message, notify path and a verification-dialog flag.
 */
package cn.branolix.wallet.bean;

/**
 * 提交订单后返回的信息
 * 
 */
public class InvestResultBean extends BaseBean {
	/**
	 * 验证码弹出框
	 */
	public static final int SHOW_VALIDATE_DIALOG = 1;
	
	private static final long serialVersionUID = 7430763696189385087L;

	/**
	 * token
	 */
	public String token;

	/**
	 * 支付方式
	 */
	public int payWay;

	/**
	 * 充值编号
	 */
	public String rechargeNo;
	
	/**
	 * 客户ID
	 */
	public int userId;
	
	/**
	 * 添加时间
	 */
	public long addTime;

	/**
	 * 错误码
	 */
	public String errorCode;
	
	/**
	 * 错误描述
	 */
	public String errorMsg;
	
	/**
	 * 异步通知路径
	 */
	public String notifyUrl;
	
	/**
	 * 是否弹出验证码输入框
	 */
	public int showBox;
}

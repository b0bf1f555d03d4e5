/*
 * String fields of a payment validation result, with request identifiers, payment way, time, and
 * an error code and message.
 */
package cn.branolix.wallet.bean;

public class PayValidateInfo extends BaseBean {

	public String token;
	public String requestid;
	public String rechargeNo;
	public String payWay;
	public String id;
	public String addTime;
	public String errorCode;
	public String errorMsg;
	public String showBox;

	
}

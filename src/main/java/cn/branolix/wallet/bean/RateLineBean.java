/*
 * One rate point: a time string and a float rate.
 */
package cn.branolix.wallet.bean;

public class RateLineBean extends BaseBean {
	private static final long serialVersionUID = 1370210909921899508L;
	public String addTime;
	public float rate;

}

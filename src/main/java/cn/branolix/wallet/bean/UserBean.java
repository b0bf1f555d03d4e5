/*
 * User profile record stored under table version 75 and keyed by a unique id, holding identity,
 * login, card and balance fields. The constructor sets only the six balance and count fields, so
 * all other fields keep Java defaults. getPhoneNumber reads the login state and phone from
 * UserSession, not from this object's fields.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.utils.UIUtils;

import com.luki.x.db.annotation.TableVersion;
import com.luki.x.db.annotation.Unique;

@TableVersion(75)
public class UserBean extends BaseBean {

	private static final int ZERO = 0;
	private static final double ZERO_POINT_ZERO = 0.0;
	private static final long serialVersionUID = -6496183148039203930L;

	/**
	 * Shared, publicly reassignable instance whose six constructor values all start at zero.
	 */
	public static UserBean bean = new UserBean(ZERO_POINT_ZERO, ZERO_POINT_ZERO,
			ZERO_POINT_ZERO, ZERO_POINT_ZERO, ZERO_POINT_ZERO, ZERO);

	@Unique
	public long id;
	public String username;
	public String mobile;
	public String avatar;
	public double walletTotle;
	public String realName;
	public int cardNoAuth;
	public int loginType;
	public int wStatus;

	public String cardNo;
	public String loginTypeTip;
	public String token;

	public String payPassword;
	public int toWallet;

	public int couponNum;

	public String getCouponNum() {
		return couponNum + "张";
	}

	public String getPhoneNumber() {

		// When logged out, the fixed login/register label is returned instead of a masked phone.
		return UserSession.isLogin() ? UIUtils.getProguardPhone(UserSession
				.getUserPhone()) : "登录/注册";

	}

	public double dueSumCapital;
	public double dueSumInterest;
	public double currentInterest;
	public double allInterest;
	public int pmCount;

	public UserBean(double walletTotle, double dueSumCapital,
			double dueSumInterest, double currentInterest, double allInterest,
			int pmCount) {
		this.walletTotle = walletTotle;
		this.dueSumCapital = dueSumCapital;
		this.dueSumInterest = dueSumInterest;
		this.currentInterest = currentInterest;
		this.allInterest = allInterest;
		this.pmCount = pmCount;
	}

}

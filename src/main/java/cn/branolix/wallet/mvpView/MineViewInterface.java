package cn.branolix.wallet.mvpView;

import cn.branolix.wallet.bean.AppConfigBean;
import cn.branolix.wallet.bean.AssetsBean;
import cn.branolix.wallet.bean.ProductRateLineBean;

/**
 * Implemented by the view to receive account, config and rate query results. Only account assets
 * report failure separately.
 */
public interface MineViewInterface {

	/**
	 * 获取用户账户资产成功
	 * 
	 * @param result
	 */
	void obtainUserAccountSuccess(AssetsBean result);

	/**
	 * 获取用户账户资产失败
	 * 
	 * @param message
	 */
	void obtainUserAccountFail(String message);

	/**
	 * 查询APP配置参数成功
	 * 
	 * @param result
	 */
	void inquireConfigFinish(AppConfigBean result);

	/**
	 * 查询产品推广力度和整体收益率
	 * 
	 * @param result
	 */
	void qureyWalletInfo(ProductRateLineBean result);

}

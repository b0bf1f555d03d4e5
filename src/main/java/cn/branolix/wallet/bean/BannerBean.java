/*
 * Banner item for BannerView that supplies the image address and runs its configured action when
 * tapped.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.extra.ActionTools;
import cn.branolix.wallet.view.BannerView;

/**
 * Banner图对象
 */
public class BannerBean extends BaseBean implements BannerView.IImage {
	private static final long serialVersionUID = 290472698488021435L;

	public int action;

	/**
	 * 图片URL
	 */
	public String image;

	/**
	 * 跳转扩展参数
	 */
	public String ext;

	@Override
	public String getImgUrl() {
		// Prepends a fixed image host path to the stored file name.
		return "https://images.example/Uploads/focus/" + image;
	}

	@Override
	public void onClick() {
		// Resolves action and ext through ActionTools and runs the result at once.
		ActionTools.toAction(action, ext).doAction();
	}
}

/*
 * Comment with author, content and post time, which formats its age relative to when the bean was
 * created.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.utils.DateUtils;
import cn.branolix.wallet.utils.UIUtils;

/**
 * @功能 发布评论
 */
public class CommentBean extends BaseBean
{
	
	private static final long serialVersionUID = -3751345747408966022L;
	
	/** 用名称(电话号码) **/
	public String username;
	
	/**评论内容**/
	public String content;
	
	/**时间**/
	public long addTime;
	
	/**当前时间**/
	public long currentSystemTime;
	
	public CommentBean()
	{
		// timeFormat measures from this moment, so an addTime one minute earlier gives a 60000 ms
		// difference.
		currentSystemTime = System.currentTimeMillis();
	}
	
	public String proguardAccount()
	{
		return UIUtils.getProguardPhone(username);
	}
	
	public String timeFormat()
	{
		return DateUtils.getShortTime(currentSystemTime - addTime);
	}
}

/*
 * Message or activity record stored locally and parsed from JSON, holding a message list and read
 * and open flags. Helpers pick the status icon, the description text and the time string.
 */
package cn.branolix.wallet.bean;

import cn.branolix.wallet.R;

import com.google.gson.annotations.Expose;
import com.luki.x.db.annotation.TableVersion;
import com.luki.x.db.annotation.Unique;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @功能 我的消息或者活动记录
 * 
 */
@TableVersion(75)
public class MessageResultBean extends BaseBean {
	private static final long serialVersionUID = 8591629958368719785L;

	@Unique
	public long id;
	/**添加时间**/
	@com.luki.x.db.annotation.Expose
	@Expose
	public long addTime;

	/** 消息列表 **/
	@com.luki.x.db.annotation.Expose
	public List<MessageBean> pmList;

	/** 是否阅读 **/
	@Expose
	public int isRead;

	/**
	 * 状态是否打开
	 */
	@com.luki.x.db.annotation.Expose
	@Expose
	public boolean isOpen;

	@TableVersion(75)
	public static class MessageBean extends BaseBean {
		private static final long serialVersionUID = -8491958076627526754L;

		@Unique
		public long id;
		
		/** 消息标题 **/
		public String title;

		/** 消息描述 **/
		public String description;

		/** 消息简述(用于发现列表) **/
		public String summary;

		/** 发布时间 **/
		public long addTime;

		/** 消息类型 1：公告；2：活动 **/
		public int type2 = 1;

		/** 投资人数 **/
		public int catInvCount;

		/** 活动地址 **/
		public String url;

		/** 消息小图 **/
		public String iconImg;
		
		/** 点赞数**/
		public int mpraiseCount;
		
		/**点赞数**/
		public int praiseCount;
		
		/**是否评论**/
		@com.luki.x.db.annotation.Expose
		public boolean hasComment;
		
		/**
		 * Same minute-level format as the outer formatTime, applied to this message's own addTime.
		 */
		public String formatTime()
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			
			return sdf.format(new Date(addTime));
		}
	}

	public int statusRes() {
		// isRead 0 selects the open-status drawable; any other value selects the closed one.
		return isRead == 0 ? R.drawable.find_message_status_open : R.drawable.find_message_status_close;
	}

	public String descDisplay() {
		
		String text;
		
		// Only the first message is used: when expanded it shows the full description, when
		// collapsed the summary followed by ..., and a null or empty list shows 暂无描述.
		if (pmList != null && !pmList.isEmpty())
		{
			
			if (isOpen)
			{
				text = "";
				// A null description becomes the text null.
				text += pmList.get(0).description;
			}
			else
			{
				text = pmList.get(0).summary + "...";
			}
		}
		else
		{
			text = "暂无描述";
		}
		
		return text;
	}
	
	public String formatTime()
	{
		// Formats addTime to the minute in the default locale and time zone, with a new formatter
		// each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		
		return sdf.format(new Date(addTime));
	}
}

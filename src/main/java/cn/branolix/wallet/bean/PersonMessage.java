/*
 * Message record stored under table version 75 and keyed by a unique id, with a list of nested
 * Content entries that have the same table version and their own unique contentId. The helper
 * methods turn the record into display values: a status drawable from isRead, a minute-precision
 * time from addTime, and a description taken from the first Content entry.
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

@TableVersion(75)
public class PersonMessage extends BaseBean {


	@Unique
	public long id;

	public String title;
	public String content;

	public String ext;

	@Expose
	public int isRead;

	public boolean ispersonMessage;

	@Expose
	@com.luki.x.db.annotation.Expose
	public long addTime;

	@Expose
	@com.luki.x.db.annotation.Expose
	public boolean isOpen;

	public List<Content> contents;

	@TableVersion(75)
	public static class Content extends BaseBean {

		@Unique
		public int contentId;

		public String summary;
		public String content;
		public String url;
		public String ext;

		public int action;

	}


	/**
	 * Only isRead equal to 0 selects the open icon; every other value, not just 1, selects the
	 * closed one.
	 */
	public int statusRes() {
		return isRead == 0 ? R.drawable.find_message_status_open
				: R.drawable.find_message_status_close;
	}

	/**
	 * A new formatter is built on each call in the device locale and time zone, and addTime is
	 * read as epoch milliseconds.
	 */
	public String formatTime() {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm",
				Locale.getDefault());
		return sdf.format(new Date(addTime));

	}

	/**
	 * Opened messages show the first entry's full content, closed ones its summary; non-personal
	 * messages get "..." appended. A null or empty list gives the fixed placeholder.
	 */
	public String descDisplay() {

		return contents != null && !contents.isEmpty() ? isOpen ? contents.get(0).content
				: ispersonMessage ? contents.get(0).summary : contents.get(0).summary
						+ "..." : "暂无描述";

	}

}

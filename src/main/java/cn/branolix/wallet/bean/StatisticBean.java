/*
 * Event record holding user, device and action fields; toString serializes it as a JSON object
 * with camelCase keys. The public onEvent packs its extra arguments into a JSON string and passes
 * them with the identifiers to the private onEvent. The private onEvent drops any event that has
 * no action type and fetches the DBHelper into a static field the first time it is needed.
 */
package cn.branolix.wallet.bean;

import android.text.TextUtils;

import cn.branolix.wallet.constant.AppInfo;
import cn.branolix.wallet.constant.UserSession;

import com.google.gson.JsonObject;
import com.luki.x.XParser;
import com.luki.x.db.DBHelper;
import com.luki.x.db.annotation.TableVersion;

import org.json.JSONException;
import org.json.JSONObject;

@TableVersion(75)
public class StatisticBean extends BaseBean {

	private static final long serialVersionUID = -3264110394335132442L;

	public long timestamp;

	public String user_id;
	public String username;
	/**
	 * Every instance starts with device type "2", whichever constructor runs.
	 */
	public String device_type = "2";
	public String device_serial_id;

	public String ident_id;
	public String action_type;
	public String ext;

	public StatisticBean() {
	}

	@Override
	public String toString() {
		// Keys are camelCase forms of the field names; a JSONException is printed and the partly
		// filled object is still returned.
		JSONObject object = new JSONObject();
		try {
			object.put("deviceType", device_type);
			object.put("deviceSerialId", device_serial_id);
			object.put("userId", user_id);
			object.put("username", username);

			object.put("identId", ident_id);
			object.put("actionType", action_type);
			object.put("ext", ext);
			object.put("actionTime", timestamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	private StatisticBean(String ident_id, String action_type, String ext) {
		String userphone = UserSession.getUserPhone();
		// A null or empty phone becomes an empty string, so username is never null here.
		username = TextUtils.isEmpty(userphone) ? "" : userphone;
		user_id = UserSession.getUserId() + "";

		device_serial_id = AppInfo.ANDROID_ID;
		// Dividing by 1000 stores whole seconds, not milliseconds.
		timestamp = System.currentTimeMillis() / 1000;

		this.ident_id = ident_id;
		this.action_type = action_type;
		this.ext = ext;
	}

	/**
	 * Static and shared by all calls; it is fetched from XParser only on the first event that has
	 * an action type.
	 */
	private static DBHelper dbHelper;

	private static void onEvent(String ident_id, String action_type, String ext) {
		// Events with no action type stop here, before any database helper is fetched.
		if (TextUtils.isEmpty(action_type)) {
			return;
		}
		if (dbHelper == null) {
			dbHelper = XParser.INSTANCE.getDBHelper();
		}

	}

	/**
	 * With more than one value, the values are read as key/value pairs;
	 * a single value is stored under "id".
	 */
	public static void onEvent(String ident_id, String action_type,
			Object... ext) {
		JsonObject object = new JsonObject();
		// A null or empty array leaves the object empty, so "{}" is passed on; a null element
		// fails when toString is called on it.
		if (ext != null) {
			if (ext.length > 1) {
				// i advances twice per pass, reading a key and then its value: ("a", 1, "b", 2)
				// gives {"a":"1","b":"2"}. Callers must pass an even count; with an odd count
				// above one, the last key has no value and the read past the end throws
				// ArrayIndexOutOfBoundsException.
				for (int i = 0; i < ext.length; i++) {
					object.addProperty(ext[i++].toString(), ext[i].toString());
				}
			} else if (ext.length == 1) {
				object.addProperty("id", ext[0].toString());
			}
		}
		onEvent(ident_id, action_type, object.toString());
	}
}

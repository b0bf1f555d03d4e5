package cn.branolix.wallet.model;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.branolix.wallet.StoneApp;

public class StoneDBHelper extends SQLiteOpenHelper {

	private static final String TAG = "StoneDBHelper";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "stoneDB";
	private MessageCenterDBManager mMessageCenterDBManager;

	public static StoneDBHelper getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * The holder class delays building the singleton until the first getInstance call, and class
	 * loading makes that creation thread-safe.
	 */
	private static final class Holder {
		private static final StoneDBHelper INSTANCE = new StoneDBHelper(StoneApp.getApp().getApplicationContext());
	}

	public StoneDBHelper(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Created after super so the helper is fully set up before the manager opens the database
		// through it.
		this.mMessageCenterDBManager = new MessageCenterDBManager(this);
	}

	public MessageCenterDBManager getMessageCenterDBManager(){
		return mMessageCenterDBManager;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "onCreate()");
		try{
			db.execSQL(MessageCenterDBManager.getCreateTableString());
		}catch(SQLException e){
			Log.w(TAG, "failed in onCreate, msg:" + e.getMessage());
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

package cn.branolix.wallet.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import rx.Observable;
import rx.Subscriber;

/**
 * Tracks the read state of message-center messages, one row per insert, keyed by msg_id and
 * msg_type. Every method logs and swallows database errors, so callers never see an exception.
 */
public class MessageCenterDBManager {

	private static final String TAG = "MessageCenterDBManager";
	public static final int READ_STATUS_UNREAD = 0; 
	public static final int READ_STATUS_READ = 1; 
	public static final int MESSAGE_TYPE_PERSONAL = 0;
	public static final int MESSAGE_TYPE_SYSTEM = 1;
	private SQLiteDatabase m_db;
	
	public MessageCenterDBManager(StoneDBHelper helper){		
		// Opening a writable database can create the file and run the helper's onCreate, so the
		// table exists before any method here runs.
		m_db = helper.getWritableDatabase();
	}
			 
	private static final String TABLE_NAME = "MessageCenter";		
	private static final String KEY_ID = "id";							
	private static final String MESSSAGE_ID = "msg_id";     
	private static final String MESSAGE_TYPE = "msg_type";
	private static final String MESSAGE_READ_STATUS = "msg_read_status"; 
	private static final String MESSAGE_ADD_TIME = "msg_add_time"; 
	

	public static String getTableName(){
		return TABLE_NAME;
	}

	public static String getCreateTableString(){

		// msg_id has no unique constraint, so inserting the same message twice creates two rows.
		String result =	"CREATE TABLE "+ getTableName()
				+ "("+ KEY_ID +" INTEGER PRIMARY KEY,"
				+ MESSSAGE_ID +" INTEGER," 
				+ MESSAGE_TYPE + " INTEGER," 
				+ MESSAGE_READ_STATUS +" INTEGER," 
				+ MESSAGE_ADD_TIME  +" INTEGER" 
				+ ")";
		return result;

	}

	public void insertSystemRecord(int msgID,int msgReadStatus)
	{
		insertRecord(msgID, MESSAGE_TYPE_SYSTEM, msgReadStatus);
	}
	
	public void insertPersonalRecord(int msgID,int msgReadStatus)
	{
		insertRecord(msgID, MESSAGE_TYPE_PERSONAL, msgReadStatus);
	}
	
	public void updateSystemMessage2ReadStatus(int nMsgID){
		updateReadStatus(nMsgID, MESSAGE_TYPE_SYSTEM, READ_STATUS_READ);
	}
	
	/**
	 * Marks every system message as read in one UPDATE and leaves personal messages untouched.
	 */
	public void updateAllSystemMessage2ReadStatus(){
		updateallReadStatus(MESSAGE_TYPE_SYSTEM, READ_STATUS_READ);
	}

	public void updateSystemMessage2UnReadStatus(int nMsgID){
		updateReadStatus(nMsgID, MESSAGE_TYPE_SYSTEM, READ_STATUS_UNREAD);
	}

	public void updatePersonalMessage2ReadStatus(int nMsgID){
		updateReadStatus(nMsgID, MESSAGE_TYPE_PERSONAL, READ_STATUS_READ);
	}

	public void updateallPersonalMessage2ReadStatus(){
		updateallReadStatus(MESSAGE_TYPE_PERSONAL, READ_STATUS_READ);
	}
	
	public void updatePersonalMessage2UnReadStatus(int nMsgID){
		updateReadStatus(nMsgID, MESSAGE_TYPE_PERSONAL, READ_STATUS_UNREAD);
	}
	
	public int querySystemMessageStatus(int msgID){
		return queryStatus(msgID, MESSAGE_TYPE_SYSTEM);
	}
	
	public Observable<Integer> rxQuerySystemMessageStatus(int msgID){
		return rxQueryStatus(msgID, MESSAGE_TYPE_SYSTEM);
	}

	public int queryPersonalMessageStatus(int msgID){
		return queryStatus(msgID, MESSAGE_TYPE_PERSONAL);
	}
	public Observable<Integer> rxQueryPersonalMessageStatus(int msgID){
		return rxQueryStatus(msgID, MESSAGE_TYPE_PERSONAL);
	}


	public int queryPersonalReadedMessageCount(){
		return queryCountOfReadMessage(MESSAGE_TYPE_PERSONAL);
	}
	public Observable<Integer> rxQueryPersonalReadedMessageCount(){
		return rxQueryCountOfReadMessage(MESSAGE_TYPE_PERSONAL);
	}

	public int querySystemReadedMessageCount(){
		return queryCountOfReadMessage(MESSAGE_TYPE_SYSTEM);
	}
	public Observable<Integer> rxQuerySystemReadedMessageCount(){
		return rxQueryCountOfReadMessage(MESSAGE_TYPE_SYSTEM);
	}
	/**
	 * Counts read system messages whose msg_id is strictly greater than maxid. For example, read
	 * ids 5, 7 and 9 with maxid 7 give 1.
	 */
	public int querySystemReadedMoreMaxidMessageCount(int maxid){
		return queryCountOfMorethanMaxidReadMessage(MESSAGE_TYPE_SYSTEM,maxid);
	}
	public Observable<Integer> rxQuerySystemReadedMoreMaxidMessageCount(int maxid){
		return rxQueryCountOfMorethanMaxidReadMessage(MESSAGE_TYPE_SYSTEM,maxid);
	}

	public void resetAll2Read(){
		if(m_db == null){
			Log.w(TAG, "db is null in resetAll2Read");
			return;
		}
		try{

			// There is no WHERE clause, so this marks every row of both types as read.
			String strSql = "update " + getTableName()+" set "+MESSAGE_READ_STATUS + "=?";
			Log.i(TAG, "strSQl in resetAll2Read:" + strSql);
			m_db.execSQL(strSql, new Object[]{READ_STATUS_READ});
		}catch(Exception ex){
			Log.w(TAG, "failed in resetAll2Read, msg:" + ex.getMessage());
		}

	}
	
	
	private void insertRecord(int msgID,int msgType,int msgReadStatus){
		if(m_db == null){
			Log.w(TAG, "db is null in insertRecord");
			return;
		}
		
		try{
			m_db.insert(getTableName(), null, getAddRecordContentValues(msgID, msgType,msgReadStatus));
		}catch(Exception ex){
			Log.w(TAG, "failed in insertRecord, msg:" + ex.getMessage());
		}
		
	}
	
	
	 /**
	  * Returns the stored status, or -1 when no row matches. Returns 0 when the database is
	  * missing or the query fails, which looks the same as unread.
	  */
	 private int queryStatus(int msgID, int type){
		
		if(m_db == null){
			Log.w(TAG, "db is null in queryStatus");
			return 0;
		}
		
		Cursor cursor = null;
		int nStatus = 0;
		try{
			String strSql = "select " + MESSAGE_READ_STATUS + " from " +
					getTableName()+" where "+MESSSAGE_ID + "=?" + " AND " + MESSAGE_TYPE + " =?" ;
			Log.i(TAG, "strSQl in queryStatus:" + strSql);
			cursor = m_db.rawQuery(strSql, new String[]{String.valueOf(msgID),String.valueOf(type)});
			// When there are duplicate rows, only the first row returned is read.
			if(cursor.moveToNext()){
				nStatus = cursor.getInt(cursor.getColumnIndex(MESSAGE_READ_STATUS));
				
			}else{
				nStatus = -1;//no data find in DB
			}
		}catch(Exception ex){
			Log.w(TAG, "failed in queryStatus, msg:" + ex.getMessage());
		}
		finally {
			if (cursor != null) {
			        cursor.close();
			}
		}
		
		return nStatus;
	}
	 /**
	  * The query runs on the subscribing thread at subscription time, not when this method is
	  * called. A subscriber that has already unsubscribed gets no value.
	  */
	 private Observable<Integer> rxQueryStatus(final int msgID,final int nMsgType)
	 {
		 Observable<Integer> obs = Observable.create(new Observable.OnSubscribe<Integer>() {
			 @Override
			 public void call(Subscriber<? super Integer> subscriber) {
				 if (!subscriber.isUnsubscribed()) {
					int nStatus = queryStatus(msgID,nMsgType);
					subscriber.onNext(nStatus);
					subscriber.onCompleted();
				}
			 }
		 });
		 return obs;
	 }
	 
	 private int queryCountOfReadMessage(int nMsgType){
			
		if(m_db == null){
			Log.w(TAG, "db is null in queryCountOfReadMessage");
			return 0;
		}
		
		Cursor cursor = null;
		int nCount = 0;
		try{
			
			// Any non-zero status counts as read, and each duplicate row is counted separately.
			String strSql = "select count(" + MESSSAGE_ID + ")" + " from " +
					getTableName()+" where "+MESSAGE_READ_STATUS + "!=?" + " AND " + MESSAGE_TYPE + " =?" ;
			Log.i(TAG, "strSQl in queryCountOfReadMessage:" + strSql);
			cursor = m_db.rawQuery(strSql, new String[]{String.valueOf(READ_STATUS_UNREAD),String.valueOf(nMsgType)});
			if(cursor.moveToNext()){
				nCount = cursor.getInt(0);
				
			}
		}catch(Exception ex){
			Log.w(TAG, "failed in queryCountOfReadMessage, msg:" + ex.getMessage());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return nCount;
	}
	 
	 private Observable<Integer> rxQueryCountOfReadMessage(final int nMsgType){
		 Observable<Integer> obs = Observable.create(new Observable.OnSubscribe<Integer>() {
			 @Override
			 public void call(Subscriber<? super Integer> subscriber) {
				 if (!subscriber.isUnsubscribed()) {
					 int nCount = queryCountOfReadMessage(nMsgType);
					 subscriber.onNext(nCount);
					 subscriber.onCompleted();
				 }
			 }
		 });
		 return obs;
	 }

	private int queryCountOfMorethanMaxidReadMessage(int nMsgType,int maxid){

		if(m_db == null){
			Log.w(TAG, "db is null in queryCountOfReadMessage");
			return 0;
		}

		Cursor cursor = null;
		int nCount = 0;
		try{

			String strSql = "select count(" + MESSSAGE_ID + ")" + " from " +
					getTableName()+" where "+MESSAGE_READ_STATUS + "!=?" + " AND " + MESSAGE_TYPE + " =? AND "+MESSSAGE_ID+">?" ;
			Log.i(TAG, "strSQl in queryCountOfReadMessage:" + strSql);
			cursor = m_db.rawQuery(strSql, new String[]{String.valueOf(READ_STATUS_UNREAD),String.valueOf(nMsgType),String.valueOf(maxid)});
			if(cursor.moveToNext()){
				nCount = cursor.getInt(0);

			}
		}catch(Exception ex){
			Log.w(TAG, "failed in queryCountOfReadMessage, msg:" + ex.getMessage());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return nCount;
	}

	private Observable<Integer> rxQueryCountOfMorethanMaxidReadMessage(final int nMsgType,final int maxid){
		Observable<Integer> obs = Observable.create(new Observable.OnSubscribe<Integer>() {
			@Override
			public void call(Subscriber<? super Integer> subscriber) {
				if (!subscriber.isUnsubscribed()) {
					int nCount = queryCountOfMorethanMaxidReadMessage(nMsgType,maxid);
					subscriber.onNext(nCount);
					subscriber.onCompleted();
				}
			}
		});
		return obs;
	}
	
	private void updateReadStatus(int nMsgID,int nMsgType, int nStatus){
		
		if(m_db == null){
			Log.w(TAG, "db is null in updateReadStatus");
			return;
		}
		
		ContentValues cv = new ContentValues();
		cv.put(MESSAGE_READ_STATUS, nStatus);
		// Matches every row with this id and type, so duplicate rows change together.
		String whereClause = MESSSAGE_ID+"=?"+"AND "+MESSAGE_TYPE+"=?";
		String[] whereArgs = { String.valueOf(nMsgID),String.valueOf(nMsgType)};
		
		try{
			 m_db.update(getTableName(), cv, whereClause, whereArgs);
		}catch(Exception ex){
			Log.w(TAG, "failed in updateReadStatus, msg:" + ex.getMessage());
		}
		
	}

	/**
	 * Changes every row of the given type, whatever its msg_id.
	 */
	private void updateallReadStatus(int nMsgType, int nStatus){

		if(m_db == null){
			Log.w(TAG, "db is null in updateReadStatus");
			return;
		}

		ContentValues cv = new ContentValues();
		cv.put(MESSAGE_READ_STATUS, nStatus);
		String whereClause = MESSAGE_TYPE+"=?";
		String[] whereArgs = { String.valueOf(nMsgType)};

		try{
			m_db.update(getTableName(), cv, whereClause, whereArgs);
		}catch(Exception ex){
			Log.w(TAG, "failed in updateReadStatus, msg:" + ex.getMessage());
		}

	}
	
	
	private static ContentValues getAddRecordContentValues(int msgID,int msgType, int msgReadStatus){
		ContentValues values = new ContentValues();
		values.put(MESSSAGE_ID, msgID);
		// Any type other than personal is stored as system.
		int type = 0;
		if(msgType == MESSAGE_TYPE_PERSONAL){
			type = MESSAGE_TYPE_PERSONAL;
		}else{
			type = MESSAGE_TYPE_SYSTEM;
		}
		
		values.put(MESSAGE_TYPE, type);
		// The status is normalised to 0 or 1, so a status of 5 is stored as read.
		values.put(MESSAGE_READ_STATUS, msgReadStatus == READ_STATUS_UNREAD ? READ_STATUS_UNREAD : READ_STATUS_READ); 
		// Stored in the INTEGER column as epoch milliseconds.
		values.put(MESSAGE_ADD_TIME, System.currentTimeMillis());
		return values;
	}

	/**
	 * Logs every row. Returns the read status of the last row visited, or 0 when the table is
	 * empty, the query fails or the database is missing.
	 */
	public int queryAll(){

		if(m_db == null){
			Log.w(TAG, "db is null in queryAll");
			return 0;
		}

		Cursor cursor = null;
		int nStatus = 0;
		try{

			String strSql = "select * from " +
					getTableName();
			Log.i(TAG, "strSQl in queryStatus:" + strSql);
			cursor = m_db.rawQuery(strSql, null);
			while(cursor.moveToNext()){
                int nID = cursor.getInt(cursor.getColumnIndex(MESSSAGE_ID));
				nStatus = cursor.getInt(cursor.getColumnIndex(MESSAGE_READ_STATUS));
				int type = cursor.getInt(cursor.getColumnIndex(MESSAGE_TYPE));
                Log.i(TAG,"id:"+nID+",status:"+nStatus+",type:"+type);
			}
		}catch(Exception ex){
			Log.w(TAG, "failed in insertRecord, msg:" + ex.getMessage());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return nStatus;
	}

}

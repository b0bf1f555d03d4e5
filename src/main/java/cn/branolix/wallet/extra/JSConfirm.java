/*
 * Bridge object exposed to page JavaScript. Each @JavascriptInterface method except getData packs
 * its arguments into a Bundle and posts a Message to one static Handler, which performs the native
 * action. The Message carries this bridge's context as obj, and the handler casts it to
 * BaseActivity, so the constructor must receive a BaseActivity. getData alone answers
 * synchronously. The share callback is static, so the last setter call applies to every instance.
 */
package cn.branolix.wallet.extra;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.webkit.JavascriptInterface;

import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.adapter.UserBuyListAdapter;
import cn.branolix.wallet.constant.UserSession;
import cn.branolix.wallet.ui.fragment.WalletInOutFragment;
import cn.branolix.wallet.utils.DESUtil;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.widget.AlbumShowDialog;
import cn.branolix.wallet.widget.ChooseBankDialog;
import cn.branolix.wallet.widget.ShareDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JSConfirm implements Serializable {

	/** 内部动作 */
	private static final int TO_OPEN = 0; // 跳转到原生图片浏览页

	private static final int TO_BUY = 1; // 跳转到原生投资页

	public static final int TO_SHARE = 2; // 跳转到原生分享页

	private static final int TO_TOAST = 3; // 跳转到原生提示消息

	private static final int TO_MAIN = 4;
	private static final int TO_BROWSER = 5;

	/**
	 * Compared with the tab index in TO_MAIN, not with a message code: index 4 stands for the
	 * login page rather than a tab.
	 */
	private static final int TO_LOGIN_PAGE_INDEX = 4;

	private static final int TO_LOGIN = 6;
	private static final int TO_WALLET_DETAIL = 7;
	private static final int TO_WALLET_INCOME = 8;


	private static final int TO_UER_BUY_RECORDS = 9;


	private Context context;


	/**
	 * Handed to each ShareDialog created for TO_SHARE; never invoked inside this class.
	 */
	private static H5ActionCallBack h5ActionCallBack;
	
	public void setH5ActionCallBack(H5ActionCallBack h5ActionCallBack) {
		JSConfirm.h5ActionCallBack = h5ActionCallBack;
	}

	public JSConfirm(Context context) {
		this.context = context;
	}

	/**
	 * 这里为什么要用一个Handler中转一下!
	 * Handler初始化放置的线程相当于主线程,因为在这个线程中操作UI
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Bundle keys read below must match those written by the posting methods, such as
			// "_DATA" from open and "dis", "url" and "imageUrl" from share.
			BaseActivity context = (BaseActivity) msg.obj;
			Bundle bundle;

			switch (msg.what) {
			case TO_OPEN:// 图片
				List<String> data = new ArrayList<String>();
				// The viewer takes a list, so the single image url becomes a one-element list.
				data.add(msg.getData().getString("_DATA"));

				bundle = new Bundle();
				bundle.putSerializable("_DATA", (Serializable) data);
				AlbumShowDialog  albumShowDialog=new  AlbumShowDialog();
				
				albumShowDialog.setArguments(bundle);
				
				FragmentTransaction ft = context.getFragmentTransaction(true);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				albumShowDialog.show(ft, "AlbumShowDialog");
				
				break;

			case TO_BUY: // 投资页
				bundle = new Bundle();
				bundle.putInt("_TYPE", ChooseBankDialog.MODE_DEPOSIT);
				Skip.toFragmentForResult(context,
						WalletInOutFragment.class, "", bundle,2);
				break;
			case TO_SHARE: // 原生分享
				String dis = msg.getData().getString("dis");
				String url = msg.getData().getString("url");
				String imageUrl = msg.getData().getString("imageUrl");
				// imageUrl is null here when the page JSON had no imageUrl key.
				ShareDialog shareDialog = new ShareDialog(context, 6 ,h5ActionCallBack);
				shareDialog.setDis(dis);
				shareDialog.setUrl(url);
				shareDialog.setShareImageUrl(imageUrl);
				shareDialog.show();
				break;
			case TO_TOAST: // API Toast
				int type = msg.getData().getInt("type", 0);
				String message = msg.getData().getString("msg");

				// Type 0 selects the custom toast; any other value selects the plain one.
				if (type == 0) {
					UIUtils.showCustom(message);
				} else {
					UIUtils.show(message);
				}
				break;
			case TO_MAIN:
				
				int index = (Integer) msg.getData().get("index");
				
				// Index 4 opens login only for a logged-out user and otherwise does nothing; every
				// other index goes to Skip.toMain.
				if (index!= TO_LOGIN_PAGE_INDEX) {
					Skip.toMain(context,index);	
				}else {
					if(!UserSession.isLogin())
						Skip.toLoginActivity(context,false,true);
				}
				
				break;
			case TO_BROWSER:
				String newurl = (String) msg.getData().get("url");
				
				Skip.ToBrowser(context, newurl);
				break;
			case TO_LOGIN:
				if(!UserSession.isLogin())
					Skip.toLoginActivity(context,false,true);
				break;
			case TO_WALLET_DETAIL:
				Skip.toWalletFragment(context, "石头钱包");
				break;
			case TO_WALLET_INCOME:
				if (UserSession.isLogin()) {
					Skip.toWalletIncome(context,"收益");	
				}else {	
					Skip.toLoginActivity(context,false,true);
				}
				
				break;

			case TO_UER_BUY_RECORDS:
				Skip.toList(context,"用户购买记录", UserBuyListAdapter.class, null);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * JavaScript bridge calls run off the UI thread, so this and the other posting methods only
	 * queue a message and return.
	 */
	@JavascriptInterface
	public void open(String url) {
		Message message = handler.obtainMessage(TO_OPEN, context);
		Bundle data = new Bundle();
		data.putString("_DATA", url);
		message.setData(data);
		message.sendToTarget();
	}

	@JavascriptInterface
	public void buy() {
		Message message = handler.obtainMessage(TO_BUY, context);
		message.sendToTarget();
	}


	/**
	 * "content" and "url" are required: getString throws a JSONException back to the page when
	 * either is missing, and then no message is posted. imageUrl is optional.
	 */
	@JavascriptInterface
	public void share(String json) throws Exception {
		JSONObject jo = new JSONObject(json);
		Message message = handler.obtainMessage(TO_SHARE, context);
		Bundle data = new Bundle();
		data.putString("dis", jo.getString("content"));
		data.putString("url", jo.getString("url"));
		if (jo.has("imageUrl")) {
			data.putString("imageUrl", jo.getString("imageUrl"));
		}
		message.setData(data);
		message.sendToTarget();

	}

	/**
	 * Both msg and type are required; a missing key or a non-integer type throws before anything
	 * is posted.
	 */
	@JavascriptInterface
	public void toast(String json) throws Exception {
		JSONObject jo = new JSONObject(json);
		Message message = handler.obtainMessage(TO_TOAST, context);
		Bundle data = new Bundle();
		data.putString("msg", jo.getString("msg"));
		data.putInt("type", jo.getInt("type"));
		message.setData(data);
		message.sendToTarget();
	}

	
	/**
	 * Answers directly rather than through the handler. It returns the session token encrypted
	 * with DESUtil when logged in, and otherwise an empty string, which is also returned when
	 * encryption throws.
	 */
	@JavascriptInterface
	public String getData(){
		String encryptedToken = "";
		if(UserSession.isLogin()){
			try{
				encryptedToken = DESUtil.encrypt(UserSession.getToken(), "YOUR_KEY");
			}catch(Exception e){
				
			}
		}
		return encryptedToken;
	}



	@JavascriptInterface
	public void  toMain(int index) {
		Message message = handler.obtainMessage(TO_MAIN, context);
		Bundle data = new Bundle();
		data.putInt("index", index);
		message.setData(data);
		message.sendToTarget();
	}
	
	
	@JavascriptInterface
	public void openInBrowser(String url){
		Message message = handler.obtainMessage(TO_BROWSER, context);
		Bundle data = new Bundle();
		data.putString("url", url);
		message.setData(data);
		message.sendToTarget();
	}
	@JavascriptInterface
	public void toLogin() {
		Message message = handler.obtainMessage(TO_LOGIN, context);		
		message.sendToTarget();
	}

	@JavascriptInterface
	public void toWalletDetail() {
		Message message = handler.obtainMessage(TO_WALLET_DETAIL, context);
		message.sendToTarget();
	}

	@JavascriptInterface
	public void toWalletIncome() {
		Message message = handler.obtainMessage(TO_WALLET_INCOME, context);
		message.sendToTarget();
	}

	@JavascriptInterface
	public void toUerBuyRecords() {
		Message message = handler.obtainMessage(TO_UER_BUY_RECORDS, context);
		message.sendToTarget();
	}


	/**
	 * Passed to ShareDialog through TO_SHARE; nothing in this class calls it.
	 */
	public interface  H5ActionCallBack{
			void finshH5Action(int action);
	}

}

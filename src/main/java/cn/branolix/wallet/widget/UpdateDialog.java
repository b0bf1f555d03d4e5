/*
 * Shows a progress dialog that downloads an update package, then hands it to the system installer.
 * The static factory takes the file name from the URL's last path segment and builds a
 * DownloadHelper that reports progress back to this dialog. show() starts the download and
 * registers a receiver for the helper's finish and change broadcasts, and dismiss() unregisters
 * it, so each dismiss must follow a show. On finish the file's MD5 is compared with the expected
 * code: a match opens the installer and exits the app, and a mismatch deletes the file. Progress
 * also drives a status-bar notification posted under the id R.string.app_name.
 */
package cn.branolix.wallet.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.net.task.DialogUtils;
import cn.branolix.wallet.utils.FileCheckUtil;
import cn.branolix.wallet.utils.SDCardUtil;
import cn.branolix.wallet.utils.UIUtils;

import com.luki.x.util.DownloadHelper;

import java.io.File;

/**
 * 提示升级框
 */
public class UpdateDialog extends DialogUtils.XDialog implements View.OnClickListener, DownloadHelper.OnDownloadProgressUpgradeListener {

	private TextView vProgressMaxText;
	private TextView vProgressText;
	private ProgressBar vProgressBar;
	private View vBtnParent;
	private View vBtnDivider;
	public DownloadHelper helper;
	private OnNextClick onNextClick;
	private String md5Code,fileName,filePath;
	/**
	 * Starts at -1 so the first progress callback, even at 0%, posts the notification (0 - (-1) >
	 * 0).
	 */
	private int mCurrentPercent = -1;
	/**
	 * isForce hides the buttons, blocks cancelling and makes a failure exit the app; isStart
	 * controls whether the buttons call onNext.
	 */
	private boolean isForce,isStart;
	private UpdateDialog(Context context) {
		super(context, R.style.Dialog_Transparent);
		init();
	}
	public void setOnNextClick(OnNextClick onNextClick) {
		this.onNextClick = onNextClick;
	}
	/**
	 * @param isForce 是否强制更新
	 * @param downPath 下载文件全路径
	 * @param md5Code  标记
	 **/
	public static UpdateDialog getUpdateDialog(Context context,
                                               boolean isForce, String downPath, String md5Code,boolean isStart){
		UpdateDialog dialog = new UpdateDialog(context);
		File downloadPath= SDCardUtil.getDownloadPath(context);
		// For ".../files/app.apk" this gives "app.apk"; a path with no '/' keeps the whole string,
		// because lastIndexOf returns -1 and the substring starts at 0.
		dialog.fileName = downPath.substring(downPath.lastIndexOf('/')+1, downPath.length());
		dialog.filePath =downloadPath.getAbsolutePath();
		DownloadHelper.DownloadBean downloadBean = new DownloadHelper.DownloadBean();
		downloadBean.downloadUrl = downPath;
		dialog.isStart = isStart;
		dialog.isForce = isForce;
		downloadBean.fileName = dialog.fileName ;
		downloadBean.filePath = dialog.filePath ;
		dialog.helper = new DownloadHelper(context,downloadBean);
		dialog.md5Code = md5Code;
		// The helper reports progress through onDownloadProgressUpgrade on this dialog.
		dialog.helper.setOnDownloadProgressUpgradeListener(dialog);
		// In forced mode there are no buttons and back or outside taps do nothing, so the dialog
		// closes only through the broadcast receiver.
		if (isForce) {
			dialog.vBtnParent.setVisibility(View.GONE);
			dialog.vBtnDivider.setVisibility(View.GONE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}
	private void init() {
		setContentView(R.layout.update_dialog);
		vProgressBar = (ProgressBar) findViewById(R.id.dialog_progress);
		vProgressText = (TextView) findViewById(R.id.dialog_progress_text);
		vProgressMaxText = (TextView) findViewById(R.id.dialog_progress_max_text);
		vBtnDivider = findViewById(R.id.dialog_divider);
		View vBtnBack = findViewById(R.id.dialog_back);
		View vBtnCancel = findViewById(R.id.dialog_cancel);
		vBtnParent = (View) vBtnCancel.getParent();
		if (isForce) {
			vBtnBack.setEnabled(false);
			vBtnCancel.setEnabled(false);
			
		}
		vBtnBack.setOnClickListener(this);
		vBtnCancel.setOnClickListener(this);
	}
	@Override
	public void show() {
		super.show();
		// The download starts each time the dialog is shown, not when it is built.
		helper.start();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DownloadHelper.ACTION_FINISH);
		intentFilter.addAction(DownloadHelper.ACTION_CHANGE);
		getContext().registerReceiver(receiver, intentFilter);
	}
	@Override
	public void dismiss() {
		super.dismiss();
		// Pairs with the registration in show(); once dismissed, later finish or change broadcasts
		// are no longer handled here.
		getContext().unregisterReceiver(receiver);
	}
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(DownloadHelper.ACTION_FINISH)) {
					File file  = new File(filePath, fileName);
					String path = file.getAbsolutePath();
					// A mismatched file is deleted so it is not installed, and its notification is
					// removed; in forced mode the app then exits.
					if (!matchesMd5(path)) {
						file.delete();
						UIUtils.show("下载失败，请稍后再试");
						dismiss();
						NotificationManager manager = (NotificationManager)
								context.getSystemService(Context.NOTIFICATION_SERVICE);
						manager.cancel(R.string.app_name);
						if (isForce) {
							StoneApp.exit();
						}
						return;
					}
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
			        // NEW_TASK is required because this context comes from a receiver and may not
			        // be an Activity.
			        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			        context.startActivity(installIntent);
			        dismiss();
			        NotificationManager notificationManager = (NotificationManager)
			        		context.getSystemService(Context.NOTIFICATION_SERVICE);
			        notificationManager.cancel(R.string.app_name);
			        // The app exits after launching the installer in both forced and optional
			        // mode.
			        StoneApp.exit();
			} else if (intent.getAction().equals(DownloadHelper.ACTION_CHANGE)) {
				if(isForce){
					UIUtils.show("下载失败，请稍后再试");
					dismiss();
					StoneApp.exit();
				}
			}
		}
	};

	/**
	 * A null or blank expected code skips the check and accepts the file. Otherwise both values
	 * are trimmed and compared case-insensitively, so "AB12" matches "ab12 ". A null computed
	 * digest is rejected.
	 */
	private boolean matchesMd5(String path) {
		if (md5Code == null || md5Code.trim().length() == 0) {
			return true;
		}
		String actual = FileCheckUtil.getMd5(path);
		return actual != null && md5Code.trim().equalsIgnoreCase(actual.trim());
	}

	private static void dialogToCancel(UpdateDialog updateDialog) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel pauses the download rather than letting it run, and clears its notification
		// before the caller may continue.
		case R.id.dialog_cancel:
			dismiss();
			helper.pause();
			NotificationManager notificationManager = (NotificationManager)
					getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	        notificationManager.cancel(R.string.app_name);
	        if(!isForce){
				// onNext runs only for optional updates that were started with isStart set.
				if (onNextClick!=null&&isStart){
					onNextClick.onNext();
				}
	        }


			break;
		// Back closes the dialog without pausing the helper, so the download keeps running.
		case R.id.dialog_back:
			dismiss();
			if (!isForce){
				if (onNextClick!=null&&isStart){
					onNextClick.onNext();
				}
			}
			break;

		default:
			break;
		}
	}
	/***更新进度百分比*/
	@Override
	public void onDownloadProgressUpgrade(long current, long maxSize) {
		// Example: 5,242,880 of 10,485,760 bytes gives 50%, shown as "5.0M / 10.0M".
		float percent = ((float) current) / maxSize * 100;
		float currentMb = ((float) current)/1024/1024;
		float maxMb = ((float) maxSize)/1024/1024;
		vProgressBar.setProgress((int) percent);
		vProgressText.setText((int) percent + "%");
		vProgressMaxText.setText(String.format("%.1fM / %.1fM", currentMb,maxMb));
		/** 更新通知栏进度*/
		if (((int) percent -mCurrentPercent) > 0 ){
			showNotification(getContext(),current,maxSize);
		}
		mCurrentPercent = (int) percent;
		if (current == maxSize) {
			Toast.makeText(getContext(), "下载完成", Toast.LENGTH_SHORT).show();
		}
	}
	public interface OnNextClick{
		void onNext();
	}
	@Override
	public void onDownloadFailed() {
	}


	/**通知栏显示进度 */
	private void showNotification(Context context, long current, long maxSize) {
		// Recomputes the same percent and sizes as the dialog for the notification layout.
		float percent = ((float) current) / maxSize * 100;
		float currentMb = ((float) current)/1024/1024;
		float maxMb = ((float) maxSize)/1024/1024;
		NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification= new Notification(R.drawable.ic_launcher,"示例应用更新",System.currentTimeMillis());
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.update_notification);
		contentView.setProgressBar(R.id.dialog_progress, 100, (int) percent, false);
		contentView.setTextViewText(R.id.progress_text, (int) percent + "%");
		contentView.setTextViewText(R.id.progress_max_text,String.format("%.1fM / %.1fM", currentMb,maxMb));
		notification.contentView = contentView;
		// NO_CLEAR stops the user from swiping the notification away while the download runs.
		notification.flags = Notification.FLAG_NO_CLEAR;
		// At exactly 100% a tap on the notification opens the installer, and the notification
		// clears itself. Below that, the tap carries an empty intent.
		if (percent == 100) {
			File file = new File(filePath,  fileName);
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
	        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			notification.contentIntent =PendingIntent.getActivity(getContext(), 0, installIntent, 0);
			contentView.setTextViewText(R.id.title,"示例应用更新已完成请点击安装");
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}else{
			notification.contentIntent =  PendingIntent.getActivity(getContext(), 0, new Intent(), 0);
		}
		// Reusing the same id replaces the previous notification instead of stacking new ones, and
		// it is the id the cancel calls use.
		notificationManager.notify(R.string.app_name, notification);
	}

}

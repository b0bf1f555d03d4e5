/*
 * Handles a version-check result by showing an update prompt and, when the user updates, a
 * download dialog. onSuccess chooses by result.type: 1 offers an optional update, 2 a forced one,
 * and any other value means no update. isStart separates a start-up check, which continues through
 * the subclass's toNext or exits the app, from a manual check, which reports "latest version" with
 * a toast.
 */
package cn.branolix.wallet.extra;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;
import cn.branolix.wallet.bean.VersionBean;
import cn.branolix.wallet.net.task.Async;
import cn.branolix.wallet.utils.SharedPreferencesUtil;
import cn.branolix.wallet.utils.UIUtils;
import cn.branolix.wallet.widget.UpdateDialog;
import cn.branolix.wallet.widget.UpdateMessageDialog;

public abstract class VersionTaskBack extends Async.TaskBack<VersionBean> {

	boolean isStart;

	/**
	 * Stores "IGNORE_VERSION", the version the user chose to skip at start-up.
	 */
	protected SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance();

	public VersionTaskBack(boolean isStart) {
		this.isStart = isStart;
	}

	public abstract void toNext();

	/**
	 * Calls toNext itself when it returns true, so the caller must not continue the flow again.
	 */
	public boolean isIgnore(VersionBean result) {
		if (result.version.equals(spu.get(
				"IGNORE_VERSION", ""))) {
			toNext();
			return true;
		}
		return false;

	}

	@Override
	public void onSuccess(final VersionBean result) {
		final UpdateMessageDialog dialog = new UpdateMessageDialog (
				StoneApp.getActivityTop());

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// At start-up, back exits the app; on a manual check it only closes the prompt,
				// and exits only for type 2. Returning false leaves the key to default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isStart) {
						dialog.dismiss();
						StoneApp.exit();
					} else {
						dialog.dismiss();
						if (result.type == 2) {
							StoneApp.exit();
						}
					}

				}
				return false;
			}
		});
		switch (result.type) {

		case 1:
			// A skipped version suppresses the prompt only at start-up; a manual check shows it
			// regardless.
			if (isStart && isIgnore(result))
				break;
			dialog.setTitle("有新版本可以升级!");
			dialog.setMessage(result.versionDesc, Gravity.LEFT);
			dialog.setButton1TextColor(StoneApp.getActivityTop()
					.getResources().getColor(R.color.color_222222));
			dialog.setButton1("忽略", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// A manual ignore only closes the prompt, without recording the version.
					if (isStart) {
						spu.put("IGNORE_VERSION",
								result.version);
						toNext();
					}
				}
			});
			dialog.setButton2("立即更新", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					createUpdateDialog(dialog, false, result.url, result.md5,
							isStart);
				}
			});
			dialog.show();

			break;
		case 2:
			dialog.setTitle("版本更新!");
			dialog.setMessage(result.versionDesc, Gravity.LEFT);
			// A forced update offers a single button, so the only ways out are updating or the
			// back-key exit.
			dialog.setButton1("立刻升级", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					createUpdateDialog(dialog, true, result.url, result.md5,
							isStart);

				}

			});
			dialog.show();

			break;

		default:
			if (isStart)
				toNext();
			else
				UIUtils.show("已是最新版本!");
			break;
		}
	}

	private void createUpdateDialog(UpdateMessageDialog dialog,
			final boolean isForce, String url, String md5, final boolean isStart) {
		// The download dialog is shown before the prompt is dismissed and ignores outside touches;
		// its next callback continues via toNext.
		final UpdateDialog dg = UpdateDialog.getUpdateDialog(
				StoneApp.getActivityTop(), isForce, url, md5, isStart);
		dg.setCanceledOnTouchOutside(false);
		dg.setOnNextClick(new UpdateDialog.OnNextClick() {

			@Override
			public void onNext() {
				toNext();
			}
		});
		dg.show();
		dialog.dismiss();
		dg.setOnNextClick(new UpdateDialog.OnNextClick() {

			@Override
			public void onNext() {
				toNext();
			}
		});
		dg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					// A non-forced back pauses the download helper and cancels the notification
					// posted under the R.string.app_name id, continuing only at start-up.
					// Returning true consumes the key.
					if (isForce) {
						dg.dismiss();
						StoneApp.exit();
					} else {
						dg.dismiss();
						dg.helper.pause();
						((NotificationManager) StoneApp.getApp()
								.getSystemService(Context.NOTIFICATION_SERVICE))
								.cancel(R.string.app_name);
						if (isStart) {
							toNext();
						}
					}
					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Failure is handled like "no update".
	 */
	@Override
	public void onFailed(int code, String msg) {
		if (isStart) {
			toNext();
		} else {
			UIUtils.show("已是最新版本!");
		}
	}

}

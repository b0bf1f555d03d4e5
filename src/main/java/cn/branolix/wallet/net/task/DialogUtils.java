package cn.branolix.wallet.net.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.StoneApp;

/**
 * The loading dialog shown while a request runs, and XDialog, the base of the app's dialogs.
 */
public class DialogUtils {
    private static XDialog sLoadingDialog;

    /**
     * Replaces any loading dialog still showing. Without a live activity to show it in, the dialog
     * is built but not shown, so callers can still set listeners on it.
     */
    public static XDialog showLoadingDialog(Context context, String text, boolean cancelable) {
        dismiss();
        boolean canShow = context instanceof Activity && !((Activity) context).isFinishing();
        XDialog dialog = new XDialog(canShow ? context : StoneApp.getApp());
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (canShow) {
            dialog.show();
            sLoadingDialog = dialog;
        }
        return dialog;
    }

    public static void dismiss() {
        if (sLoadingDialog != null) {
            if (sLoadingDialog.isShowing()) {
                try {
                    sLoadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window was already gone with its activity
                }
            }
            sLoadingDialog = null;
        }
    }

    /**
     * Dialog without a title; the message goes to the TextView with id dialog_message in the content
     * view, when there is one, and is hidden when empty.
     */
    public static class XDialog extends Dialog {

        public XDialog(Context context) {
            this(context, R.style.Dialog);
        }

        public XDialog(Context context, int theme) {
            super(context, theme);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        public void setMessage(CharSequence message) {
            TextView view = (TextView) findViewById(R.id.dialog_message);
            if (view != null) {
                view.setText(message);
                view.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * @param gravity text alignment, e.g. Gravity.LEFT for a long release note
         */
        public void setMessage(CharSequence message, int gravity) {
            setMessage(message);
            TextView view = (TextView) findViewById(R.id.dialog_message);
            if (view != null) {
                view.setGravity(gravity | Gravity.CENTER_VERTICAL);
            }
        }
    }
}

/*
 * A centred, full-width dialog built from dialog_promotions that shows a promotion's image and
 * title from an ActivityPopupDetail. Tapping the image or the title closes the dialog and runs the
 * action that ActionTools builds from the detail's action and ext. The close button only dismisses
 * the dialog.
 */
package cn.branolix.wallet.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.extra.ActionTools;
import cn.branolix.wallet.net.task.DialogUtils;
import cn.branolix.wallet.view.XImageView;

/**
 * 活动弹窗：显示活动图片和标题，点击后按活动的 action/ext 跳转（同 Banner），关闭按钮只关闭
 */
public class PromotionsDialog extends DialogUtils.XDialog {

    public PromotionsDialog(Context context, final ActivityPopupDetail result) {
        super(context);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_promotions);

        XImageView vImage = (XImageView) findViewById(R.id.dialog_image);
        TextView vTitle = (TextView) findViewById(R.id.dialog_title);
        // setImageURL does nothing for an empty URL, so the layout's picture stays in that case.
        vImage.setImageURL(result.image);
        vTitle.setText(result.title);

        View.OnClickListener toAction = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the action runs.
                dismiss();
                ActionTools.toAction(result.action, result.ext).doAction();
            }
        };
        // Image and title share one listener, so either tap leads to the same action.
        vImage.setOnClickListener(toAction);
        vTitle.setOnClickListener(toAction);
        findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

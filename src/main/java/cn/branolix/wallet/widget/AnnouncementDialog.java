/*
 * Centered, full-width dialog that shows the title and summary of an ActivityPopupDetail and
 * closes when its single button is tapped.
 */
package cn.branolix.wallet.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.branolix.wallet.R;
import cn.branolix.wallet.bean.ActivityPopupDetail;
import cn.branolix.wallet.net.task.DialogUtils;

public class AnnouncementDialog extends DialogUtils.XDialog {
    
    private TextView dialog_title;
    private TextView dialog_button1;
    private ActivityPopupDetail bean;
    private final TextView tv_summary;
    
    public AnnouncementDialog(Context context, ActivityPopupDetail result) {
        super(context);
        // Window sizing and content are set in the constructor, so the views exist right after
        // construction and before show.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_announcement);
        bean = result;
        
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_button1 = (TextView) findViewById(R.id.dialog_button1);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        // The result must not be null; its title and summary are copied into the views once and
        // are not updated later.
        dialog_title.setText(result.title);
        tv_summary.setText(result.summary);
        
        dialog_button1.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        
    }
    
}

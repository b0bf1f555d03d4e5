/*
 * Text view that, outside the layout editor, picks one of two shared typefaces from AppInfo when
 * constructed: a tag of "LTH" in any letter case selects AppInfo.LTH, and any other tag or no tag
 * selects AppInfo.LTXH.
 */
package cn.branolix.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.branolix.wallet.constant.AppInfo;

public class XTextView extends TextView {
    public XTextView(Context context) {
        super(context);
        setSelfTypeface();
    }
    
    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelfTypeface();
    }

    public XTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelfTypeface();
    }
    
    private void setSelfTypeface() {
        if(this.isInEditMode())
            return;
        
        if(getTag()!=null && "LTH".equalsIgnoreCase(getTag().toString())){
            setTypeface(AppInfo.LTH);
        }else{
            setTypeface(AppInfo.LTXH);
        }
    }
}

// Stand-in for the X library's WidgetUtils: resource ids looked up by name.
package com.luki.x.util;

import android.content.Context;

public class WidgetUtils {

    public enum ResType {
        ID("id"), LAYOUT("layout"), DRAWABLE("drawable");

        private final String defType;

        ResType(String defType) {
            this.defType = defType;
        }
    }

    /** 0 when there is no resource of that name and type in the app's package. */
    public static int getRes(Context context, String name, ResType type) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type.defType, context.getPackageName());
    }

    /** Like getRes, but gives defaultRes when the name is not found. */
    public static int getRes(Context context, int defaultRes, String name, ResType type) {
        int res = getRes(context, name, type);
        return res == 0 ? defaultRes : res;
    }
}

// Stand-in for the X library's XConfig: holds the application context the other X classes use.
package com.luki.x;

import android.content.Context;

public class XConfig {
    /** Set by the application in onCreate, before any task, DB or net-status call. */
    public static Context sContext;
}

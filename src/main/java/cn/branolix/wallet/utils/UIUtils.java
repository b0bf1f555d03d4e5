package cn.branolix.wallet.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.branolix.wallet.StoneApp;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 界面工具: sizes, number and text formatting, masking and toasts.
 */
public class UIUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds half up to at most two decimals and drops trailing zeros, e.g. 97.2 gives "97.2",
     * 45.25 gives "45.25", 100 gives "100" and 0 gives "0".
     */
    public static String formatNumber(double value) {
        return new BigDecimal(formatNumber(value, 2)).stripTrailingZeros().toPlainString();
    }

    /**
     * Rounds half up to a fixed number of decimals, e.g. (4.5, 2) gives "4.50".
     */
    public static String formatNumber(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Money with thousands separators and two decimals, e.g. 12345.6 gives "12,345.60".
     */
    public static String formatDouble(double value) {
        return new DecimalFormat("#,##0.00").format(new BigDecimal(String.valueOf(value)));
    }

    /**
     * Wraps text in an HTML font tag; the colour may be given with or without '#'.
     */
    public static String getColorString(String color, String text) {
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        return "<font color='" + color + "'>" + text + "</font>";
    }

    /**
     * 手机号脱敏: 13812345678 gives "138****5678".
     */
    public static String getProguardPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 卡号/证件号脱敏: keeps the first and last four characters.
     */
    public static String getProguardCard(String card) {
        if (TextUtils.isEmpty(card) || card.length() <= 8) {
            return card == null ? "" : card;
        }
        return card.substring(0, 4) + stars(card.length() - 8) + card.substring(card.length() - 4);
    }

    /**
     * 姓名脱敏: keeps the last character, e.g. "张三丰" gives "**丰".
     */
    public static String getProguardName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return stars(name.length() - 1) + name.substring(name.length() - 1);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /**
     * A short toast. Callers pass "" to mean nothing to show, so empty text shows none.
     */
    public static void show(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(StoneApp.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A longer toast in the middle of the screen, for messages the user has to read.
     */
    public static void showCustom(String text) {
        Toast toast = Toast.makeText(StoneApp.getApp(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void hideInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether this app's process is the one the user is looking at.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}

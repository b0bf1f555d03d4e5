/*
 * Turns millisecond times into short Chinese strings: elapsed-time labels, time-left labels, and
 * HTML countdowns whose numbers sit in font tags of a colour the caller gives. Each label uses the
 * largest unit the amount strictly exceeds and truncates the count, and the countdowns split a
 * duration into days, hours, minutes and seconds with the unit constants below.
 */
package cn.branolix.wallet.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Unit lengths in milliseconds. The countdown methods take these off in turn.
     */
    public static final long SEC = 1000;
    public static final long MIN = SEC * 60;
    public static final long HOUR = MIN * 60;
    public static final long DAY = HOUR * 24;

    // 获得短时间显示格式
    public static String getShortTime(Date date) {
        // Counts the seconds since date and labels them in the largest unit they strictly exceed,
        // so exactly 60 seconds gives 60秒前 and exactly 3600 gives 60分前. A future date gives a
        // negative count and falls through to 1秒前. A null date returns null.
        String shortstring = null;
        if (date != null) {
            long now = Calendar.getInstance().getTimeInMillis();
            long deltime = (now - date.getTime()) / SEC;
            if (deltime > 365 * 24 * 60 * 60) {
                shortstring = (int) (deltime / (365 * 24 * 60 * 60)) + "年前";
            } else if (deltime > 24 * 60 * 60) {
                shortstring = (int) (deltime / (24 * 60 * 60)) + "天前";
            } else if (deltime > 60 * 60) {
                shortstring = (int) (deltime / (60 * 60)) + "小时前";
            } else if (deltime > 60) {
                shortstring = (int) (deltime / 60) + "分前";
            } else if (deltime > 1) {
                shortstring = deltime + "秒前";
            } else {
                shortstring = "1秒前";
            }

        }
        return shortstring;
    }

    /**
     * Same labels, but takes an elapsed span in milliseconds. Zero returns null, and spans under 2
     * seconds or negative read 1秒前. For example, 90,000,000 ms is 90,000 s, which is over a day,
     * so the label is 1天前.
     */
    public static String getShortTime(long deltime) {
        String shortstring = null;
        if (deltime != 0) {
            long seconds = deltime / SEC;
            if (seconds > 365 * 24 * 60 * 60) {
                shortstring = (int) (seconds / (365 * 24 * 60 * 60)) + "年前";
            } else if (seconds > 24 * 60 * 60) {
                shortstring = (int) (seconds / (24 * 60 * 60)) + "天前";
            } else if (seconds > 60 * 60) {
                shortstring = (int) (seconds / (60 * 60)) + "小时前";
            } else if (seconds > 60) {
                shortstring = (int) (seconds / 60) + "分前";
            } else if (seconds > 1) {
                shortstring = seconds + "秒前";
            } else {
                shortstring = "1秒前";
            }

        }
        return shortstring;
    }

    /**
     * Time left until deltime, measured from currentTime, in weeks, days or hours. One hour or
     * less, past times included, gives 已下架. For example, ten days ahead is 864,000 s, which
     * exceeds a week, so the label is 1周以上. A deltime of 0 returns an empty string.
     */
    public static String getDifferTime(long deltime, long currentTime) {
        String shortstring = "";
        if (deltime != 0) {
            deltime = deltime - currentTime;
            long seconds = deltime / SEC;
            if (seconds > 7 * 24 * 60 * 60) {
                shortstring = (int) (seconds / (7 * 24 * 60 * 60)) + "周以上";
            } else if (seconds > 24 * 60 * 60) {
                shortstring = (int) (seconds / (24 * 60 * 60)) + "天以上";
            } else if (seconds > 60 * 60) {
                shortstring = (int) (seconds / (60 * 60)) + "小时";
            } else {
                shortstring = "已下架";
            }

        }
        return shortstring;
    }

    /**
     * Splits a duration by taking off each unit in turn. For example, 90,061,000 ms gives 1, 1, 1
     * and 1, shown as 1天01小时01分01秒 with each number in a coloured font tag. Days are not padded
     * and the other units are two digits; 0 returns an empty string.
     */
    public static String getTimeCountDown(String color, long deltime) {
        if (deltime == 0) {
            return "";
        }
        String day = "<font color='#" + color + "'>%d</font>天";
        String hour = "<font color='#" + color + "'>%s</font>小时";
        String min = "<font color='#" + color + "'>%s</font>分";
        String sec = "<font color='#" + color + "'>%s</font>秒";
        DecimalFormat df2 = new DecimalFormat("00");
        long d = deltime / DAY;
        long h = (deltime - d * DAY) / HOUR;
        long m = (deltime - d * DAY - h * HOUR)
                / MIN;
        long s = (deltime - d * DAY - h * HOUR - m
                * MIN) / SEC;
        return String.format(Locale.getDefault(), day + hour + min + sec, d,
                df2.format(h), df2.format(m), df2.format(s));
    }

    /**
     * Same split as getTimeCountDown, but days are also padded to two digits, so the same
     * 90,061,000 ms shows 01天.
     */
    public static String getTimeCountDownShort(String color, long deltime) {
        if (deltime == 0) {
            return "";
        }
        String day = "<font color='#" + color + "'>%s</font>天";
        String hour = "<font color='#" + color + "'>%s</font>小时";
        String min = "<font color='#" + color + "'>%s</font>分";
        String sec = "<font color='#" + color + "'>%s</font>秒";
        DecimalFormat df2 = new DecimalFormat("00");
        long d = deltime / DAY;
        long h = (deltime - d * DAY) / HOUR;
        long m = (deltime - d * DAY - h * HOUR)
                / MIN;
        long s = (deltime - d * DAY - h * HOUR - m
                * MIN) / SEC;
        return String.format(Locale.getDefault(), day + hour + min + sec,
                df2.format(d), df2.format(h), df2.format(m), df2.format(s));
    }

    /**
     * Like getTimeCountDown, but the unit words are coloured too, through UIUtils.getColorString
     * with a fixed colour, while the numbers use the caller's colour.
     */
    public static String getProjectTimeCountDown(String color, long deltime) {
        if (deltime == 0) {
            return "";
        }

        String day = "<font color='#" + color + "'>%d</font>"
                + UIUtils.getColorString("B4814E", "天");
        String hour = "<font color='#" + color + "'>%s</font>"
                + UIUtils.getColorString("B4814E", "小时");
        String min = "<font color='#" + color + "'>%s</font>"
                + UIUtils.getColorString("B4814E", "分");
        String sec = "<font color='#" + color + "'>%s</font>"
                + UIUtils.getColorString("B4814E", "秒");
        DecimalFormat df2 = new DecimalFormat("00");
        long d = deltime / DAY;
        long h = (deltime - d * DAY) / HOUR;
        long m = (deltime - d * DAY - h * HOUR)
                / MIN;
        long s = (deltime - d * DAY - h * HOUR - m
                * MIN) / SEC;
        return String.format(Locale.getDefault(), day + hour + min + sec, d,
                df2.format(h), df2.format(m), df2.format(s));
    }

    // 是否是同一天
    public static boolean dayToday(long oldtime, long nowtime) {
        // Compares both times as yyyy-MM-dd in the default time zone. Two times on the same
        // calendar date match even when hours apart, while 23:59 and 00:01 on the next day don't.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String soldtime = df.format(oldtime);
        String snowtime = df.format(nowtime);
        return soldtime.equals(snowtime);
    }


}

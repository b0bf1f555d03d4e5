/*
 * Small static helpers: a zero test with tolerance, stack traces printed only in debug builds, a
 * sleep that swallows interruption, and whitespace stripping.
 */
package cn.branolix.wallet.utils;

import cn.branolix.wallet.BuildConfig;

/**
 * 基础工具
 */
public class BasicUtil {

    public static boolean isZero(double value) {
        // Uses a tolerance of 1e-6, so 0.0000004 counts as zero and 0.00001 does not.
        return Math.abs(value) < 1e-6;
    }

    public static void printStackTraceInDebug(Throwable e) {
        // Release builds print nothing.
        if (BuildConfig.DEBUG) {
            e.printStackTrace();
        }
    }

    /**
     * Sleeps, ignoring interruption.
     */
    public static void silentSleep(long millis) {
        try {
            // An interruption ends the sleep early, and the exception is dropped.
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Removes every whitespace character, e.g. a card number typed as "6222 0200 1234".
     */
    public static String trimEmpty(String text) {
        return text == null ? null : text.replaceAll("\\s", "");
    }
}

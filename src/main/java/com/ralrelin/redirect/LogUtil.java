/*
 * Static logging wrappers over android.util.Log that prefix each tag and log only while isEnable
 * returns true, which it does here.
 */
package com.ralrelin.redirect;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    /**
     * Joined directly to the caller's tag, so a tag of Foo logs as AppMetaActivityFoo.
     */
    private static final String LOG_TAG = "AppMetaActivity";

    public static void v(String tag, String message) {
        if (isEnable()) {
            // A null throwable makes Log.v and Log.d log just the message.
            Log.v(LOG_TAG + tag, message, null);
        }
    }

    public static void d(String tag, String message) {
        if (isEnable()) {
            Log.d(LOG_TAG + tag, message, null);
        }
    }

    public static void i(String tag, String message) {
        if (isEnable()) {
            Log.i(LOG_TAG + tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (isEnable()) {
            Log.w(LOG_TAG + tag, message);
        }
    }


    public static void e(String tag, String message) {
        // Delegates with no throwable so both error forms share the enable check.
        e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable tr) {
        if (isEnable()) {
            Log.e(LOG_TAG + tag, message, tr);
        }
    }

    public static boolean isEnable() {
        return  true;
    }
}

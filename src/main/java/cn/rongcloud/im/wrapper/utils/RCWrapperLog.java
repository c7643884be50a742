/*
 * Writes wrapper errors to the Android error log under one tag as "method key: value"; for
 * example, logParamsError("connect", "token empty") logs "connect params error: token empty".
 */
package cn.rongcloud.im.wrapper.utils;

import android.util.Log;

public class RCWrapperLog {
    private static final String TAG = "RCIMWrapper";

    public static void logE(String method, String key, String value) {
        Log.e(TAG, method + " " + key + ": " + value);
    }

    public static void logParamsError(String method, String message) {
        logE(method, "params error", message);
    }
}

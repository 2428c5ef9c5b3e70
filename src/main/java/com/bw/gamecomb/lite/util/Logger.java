/*
 * Static wrappers over android.util.Log that write under one tag at verbose, info, debug or error
 * level. They print only while the public enabled flag is true, and it stays false until code sets
 * it.
 */
package com.bw.gamecomb.lite.util;

import android.util.Log;

/**
 * SDK日志, 只在 enabled 时输出
 * */
public class Logger {

    public static boolean enabled = false;

    private static final String TAG = "gamecomb";

    public static void log(String msg) {
        if (enabled) Log.v(TAG, msg);
    }

    public static void info(String msg) {
        if (enabled) Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, msg);
    }

    public static void error(String msg) {
        if (enabled) Log.e(TAG, msg);
    }
}

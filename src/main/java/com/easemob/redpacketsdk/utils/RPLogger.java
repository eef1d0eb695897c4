/*
 * Writes debug-level log lines, printing the text "null" for a null message.
 */
package com.easemob.redpacketsdk.utils;

import android.util.Log;

/**
 * 红包SDK的日志
 */
public class RPLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}

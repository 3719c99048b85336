/*
 * Writes error lines to the Android log under one fixed tag.
 */
package com.bratabex.digitproducts.util;

import android.util.Log;

/**
 * 日志
 */
public class Logger {
    private static final String TAG = "digitproducts";

    public static void error(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(message));
    }
}

// Stand-in for the SafeDK logger, part of an ad service that can't be had here: it writes to logcat.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}

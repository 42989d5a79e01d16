/*
 * Thin static wrappers over android.util.Log: log forwards the priority, tag and message as given,
 * and logException writes at error level under the app tag with the throwable's stack trace.
 */
package org.valritra.app.tools;

import android.util.Log;

/**
 * Logs through android.util.Log.
 */
public final class Logger {

    private static final String TAG = "Valritra";

    private Logger() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
    }
}

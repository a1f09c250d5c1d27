/*
 * A thin wrapper around android.util.Log: log writes at debug level under the caller's tag, info
 * and error write under "foodpanda", and logError passes straight to error.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log.
 */
public class Logger {
    private static final String TAG = "foodpanda";

    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }

    public static void logError(String message, Throwable e) {
        error(message, e);
    }
}

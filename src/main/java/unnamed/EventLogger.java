/*
 * Writes messages to logcat at info level under one tag, and logEvent puts the code first, so 3
 * and "open" log as "3 open".
 */
package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;

public final class EventLogger {
    public static final String TAG = "EventLogger";

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    public static void logEvent(int code, String message) {
        log(code + " " + message);
    }

    static void log(String message) {
        Log.i(TAG, message);
    }
}

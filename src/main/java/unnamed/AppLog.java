package unnamed;

import android.util.Log;

/**
 * Error messages, to the device log.
 */
final class AppLog {

    private AppLog() {
    } // AppLog().

    static void error(String tag, String message, Throwable error) {
	Log.e(tag, message, error);
    } // error().
} // AppLog.

package unnamed;

import android.util.Log;

/**
 * Ad messages, to the device log.
 */
final class AdLog {

    private AdLog() {
    } // AdLog().

    static void log(String tag, String message) {
	Log.w(tag, message);
    } // log().
} // AdLog.

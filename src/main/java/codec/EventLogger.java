/*
 * Writes to the Android log under the codec tag at the priority each Severity carries; for example
 * WARNING prints at Log.WARN.
 */
package codec;

import android.util.Log;

public final class EventLogger {

    private static final String TAG = "codec";

    private EventLogger() {
    }

    public static void logMessage(LogChannel.Severity severity, String message) {
        // String.valueOf turns a null message into the text null instead of passing null to the
        // log.
        Log.println(severity.priority, TAG, String.valueOf(message));
    }

    public static void logCode(LogChannel.Severity severity, LogEvent.Code code) {
        Log.println(severity.priority, TAG, code.name());
    }

    public static void logCodeWithDetail(LogChannel.Severity severity, LogEvent.Code code, String detail) {
        Log.println(severity.priority, TAG, code + " " + detail);
    }
}

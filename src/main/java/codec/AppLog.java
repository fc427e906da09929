/*
 * Writes plain Android log lines under the codec tag with the level tag as prefix: codes at warn,
 * failures at error, messages at info. It does not consult the DebugSettings threshold.
 */
package codec;

import android.util.Log;

import app.codec.LogSink;

public final class AppLog {

    private static final String TAG = "codec";

    private AppLog() {
    }

    public static void logCode(LogSink.LogTag tag, Enum<?> code) {
        Log.w(TAG, tag + " " + code);
    }

    public static void logFailure(LogSink.LogTag tag, Enum<?> code, String detail) {
        Log.e(TAG, tag + " " + code + " " + detail);
    }

    public static void logInfo(LogSink.LogTag tag, String message) {
        Log.i(TAG, tag + " " + message);
    }
}

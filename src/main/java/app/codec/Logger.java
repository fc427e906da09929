/*
 * Central Android logging under one tag; every public method ends in write, which drops records
 * that come after the DebugSettings threshold.
 */
package app.codec;

import android.util.Log;

public final class Logger {

    private static final String TAG = "app.codec";
    /**
     * Code with an empty string, used when a message has no code.
     */
    private static final LogSink.Code NO_CODE = () -> "";

    private Logger() {
    }

    public static void log(LogSink.LogTag tag, String message) {
        write(tag, NO_CODE, message);
    }

    public static void logEvent(LogSink.LogTag tag, LogSink.Code code) {
        write(tag, code, null);
    }

    public static void logError(LogSink.LogTag tag, LogSink.Code code, String message) {
        // The given tag goes into the text while the record is written at ERROR, the first level,
        // so it passes any threshold.
        write(LogSink.LogTag.ERROR, code, tag + " " + message);
    }

    static void write(LogSink.LogTag tag, LogSink.Code code, String message) {
        // Order follows LogSink.LogTag; with the threshold at ERROR, a DEBUG record compares
        // greater and is dropped.
        if (tag.compareTo(DebugSettings.getInstance().getLevel()) > 0) return;
        Log.println(tag == LogSink.LogTag.ERROR ? Log.ERROR : Log.DEBUG, TAG,
                tag + " " + code.getCode() + (message == null ? "" : " " + message));
    }
}

/*
 * Static shortcuts that pass a code or a message straight to Logger, which applies the
 * DebugSettings threshold.
 */
package app.codec;

public final class ErrorCodesLog {

    private ErrorCodesLog() {
    }

    public static void logCode(LogSink.LogTag level, LogSink.Code code) {
        Logger.logEvent(level, code);
    }

    public static void logMessage(LogSink.LogTag level, String message) {
        Logger.log(level, message);
    }
}

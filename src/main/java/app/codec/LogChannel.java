/*
 * Logs through Logger with LogConfig tags, each carrying its LogSink level; for example TRACE maps
 * to VERBOSE, which passes only when the threshold is VERBOSE itself.
 */
package app.codec;

public final class LogChannel {

    private LogChannel() {
    }

    public static void logMessage(LogConfig.LogTag tag, String message) {
        Logger.log(tag.level, message);
    }

    public static void logEvent(LogConfig.LogTag tag, LogSink.Code code) {
        Logger.logEvent(tag.level, code);
    }

    public static void logEventWithDetail(LogConfig.LogTag tag, LogSink.Code code, String detail) {
        Logger.write(tag.level, code, detail);
    }
}

/*
 * Two tags, each tied to a LogSink level: TRACE to VERBOSE and EVENT to DEBUG.
 */
package app.codec;

public final class LogConfig {

    public enum LogTag {
        TRACE(LogSink.LogTag.VERBOSE), EVENT(LogSink.LogTag.DEBUG);

        final LogSink.LogTag level;

        LogTag(LogSink.LogTag level) {
            this.level = level;
        }
    }
}

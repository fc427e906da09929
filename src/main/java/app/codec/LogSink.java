/*
 * Contract for a log destination with a settable level, an on and off switch and record intake,
 * plus the shared level order, the code type and the record type.
 */
package app.codec;

public interface LogSink {

    void setLogLevel(LogTag level);

    void disable();

    void enable();

    LogTag getLogLevel();

    void log(LogRecord logRecord);

    /**
     * Tags and levels in one order: a record passes a level when it does not come after it.
     */
    enum LogTag {
        ERROR, LOAD, CONFIG, STORE, NDK, SIGNALS, DEBUG, MIN_LEVEL, VERBOSE;

        public int value() {
            return ordinal();
        }

        /**
         * Clamps the index into range instead of throwing, so -3 gives ERROR and 20 gives VERBOSE.
         */
        public static LogTag forLevel(int level) {
            LogTag[] tags = values();
            return tags[Math.max(0, Math.min(level, tags.length - 1))];
        }
    }

    interface Code {
        String getCode();
    }

    final class LogRecord {
        public final LogTag level;
        public final Code code;
        public final String message;

        public LogRecord(LogTag level, Code code, String message) {
            this.level = level;
            this.code = code;
            this.message = message;
        }
    }
}

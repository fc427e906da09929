/*
 * Three groups of log codes whose strings are their enum names; Session logs LogEvent.START when
 * it starts.
 */
package app.codec;

public final class Events {

    public enum ErrorCodes implements LogSink.Code {
        NO_UPDATE_URL;

        public String getCode() { return name(); }
    }

    public enum LogEvent implements LogSink.Code {
        START, END;

        public String getCode() { return name(); }
    }

    public enum FailureReason implements LogSink.Code {
        LOAD_FAILED, EMPTY_CONFIG;

        public String getCode() { return name(); }
    }
}

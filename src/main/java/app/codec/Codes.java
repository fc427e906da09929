/*
 * Groups two sets of log codes; each constant's code string is its own enum name, such as
 * UNEXPECTED_ERROR.
 */
package app.codec;

public final class Codes {

    public enum ErrorCodes implements LogSink.Code {
        NO_APPLICATION_CONTEXT;

        public String getCode() { return name(); }
    }

    public enum EventCodes implements LogSink.Code {
        INTERRUPTED, EXECUTION_FAILED, TIMED_OUT, UNEXPECTED_ERROR, RETRY;

        public String getCode() { return name(); }
    }
}

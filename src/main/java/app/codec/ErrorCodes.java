/*
 * Log codes for setup stages; Check and Update prefix their names, so Check.BASE_KERNEL logs as
 * CHECK_BASE_KERNEL and Update.BASE_KERNEL as UPDATE_BASE_KERNEL, keeping same-named constants
 * apart.
 */
package app.codec;

public final class ErrorCodes {

    public enum Init implements LogSink.Code {
        READY;

        public String getCode() { return name(); }
    }

    public enum Check implements LogSink.Code {
        BASE_KERNEL, CUSTOM_KERNEL;

        public String getCode() { return "CHECK_" + name(); }
    }

    public enum Update implements LogSink.Code {
        BASE_KERNEL, CUSTOM_KERNEL;

        public String getCode() { return "UPDATE_" + name(); }
    }
}

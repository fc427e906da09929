/*
 * Severity levels for EventLogger, each mapped to the Android log priority it prints at.
 */
package codec;

import android.util.Log;

public final class LogChannel {

    private LogChannel() {
    }

    public enum Severity {
        ERROR(Log.ERROR), INFO(Log.INFO), WARNING(Log.WARN);

        final int priority;

        Severity(int priority) {
            this.priority = priority;
        }
    }
}

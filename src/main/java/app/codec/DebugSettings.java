/*
 * Process-wide holder of the log threshold that Logger checks; it starts at ERROR, so only error
 * records print until setLevel moves it later in the LogSink order.
 */
package app.codec;

public final class DebugSettings {

    private static final DebugSettings INSTANCE = new DebugSettings();

    private volatile LogSink.LogTag level = LogSink.LogTag.ERROR;

    public static DebugSettings getInstance() {
        return INSTANCE;
    }

    public void setLevel(LogSink.LogTag level) {
        this.level = level;
    }

    LogSink.LogTag getLevel() {
        return level;
    }
}

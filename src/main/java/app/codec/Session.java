/*
 * Bundles the collaborators of an SDK session: settings, kernel loader, network provider, API
 * callback and scheduler. start only flags the session as started and logs START at DEBUG, so the
 * event shows only when the threshold is DEBUG or after it in order.
 */
package app.codec;

import com.talradex.APIGuard;
import com.talradex.network.NetworkProvider;

public class Session {

    private final ConfigManager settings;
    private final KernelLoader kernel;
    private final NetworkProvider networkProvider;
    private final APIGuard.Callback callback;
    private final Scheduler scheduler;
    private volatile boolean started;

    public Session(ConfigManager settings, KernelLoader kernel, NetworkProvider networkProvider,
                   APIGuard.Callback callback, Scheduler scheduler) {
        this.settings = settings;
        this.kernel = kernel;
        this.networkProvider = networkProvider;
        this.callback = callback;
        this.scheduler = scheduler;
    }

    public void start() {
        started = true;
        Logger.logEvent(LogSink.LogTag.DEBUG, Events.LogEvent.START);
    }
}

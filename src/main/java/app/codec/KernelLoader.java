package app.codec;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class KernelLoader {

    public interface Listener extends ConfigManager.Callback {
    }

    /**
     * No kernel update is fetched, so the future is already done with updated == false.
     */
    public Future<KernelFetch.Result> isLoaded() {
        FutureTask<KernelFetch.Result> task = new FutureTask<>(() -> new KernelFetch.Result(false));
        task.run();
        return task;
    }
}

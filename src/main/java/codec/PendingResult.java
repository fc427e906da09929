package codec;

import java.util.concurrent.Future;

/**
 * Future completed by complete(T), with a success or a failure; it cannot be cancelled.
 */
public class PendingResult<T> extends DeferredValue<T> implements Future<T> {

    public void complete(T result) {
        set(result);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public T get() throws InterruptedException {
        done.await();
        return value;
    }
}

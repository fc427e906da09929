package codec;

import java.util.concurrent.Future;

/**
 * Future completed by failure(T) (the callers also pass a success through it); it cannot be cancelled.
 */
public class PendingResult<T> extends DeferredValue<T> implements Future<T> {

    public void failure(T result) {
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

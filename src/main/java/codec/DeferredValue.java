/*
 * Single-assignment holder built on a latch of count one, which ReadyChecker fills from a worker
 * thread.
 */
package codec;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A value set once by another thread; get waits for it.
 */
public class DeferredValue<T> {

    final CountDownLatch done = new CountDownLatch(1);
    volatile T value;

    void set(T value) {
        // Once the latch is at zero, later calls are ignored; the value is stored before
        // countDown, so a reader woken by the latch sees it.
        if (done.getCount() > 0) {
            this.value = value;
            done.countDown();
        }
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return value;
    }
}

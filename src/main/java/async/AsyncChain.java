package async;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Chains callbacks and transformations onto futures, each running on its own single-thread executor.
 */
@SuppressWarnings("all")
public class AsyncChain {
    /**
     * These public fields are read and rewritten by mapAsync, chainCallback and chainWithRecovery.
     * They are shared by every call with no locking. guardExpected starts at 0.
     */
    public static int guardModulus = 2;
    public static int guardValue = 83;
    public static int guardStep = 1;
    public static int guardExpected;

    /**
     * Holds only static members, so it is not instantiated.
     */
    private AsyncChain() {

    }

    /**
     * Receives the value of a completed future, or the cause of its failure.
     *
     * @param <D> type of the value
     */
    public interface Listener<D> {
        /**
         * Called with the value of the future.
         *
         * @param data value of the future
         * @throws Exception when handling the value fails
         */
        void then(D data) throws Exception;

        /**
         * Called with the cause of a failure.
         *
         * @param throwable cause of the failure, may be null
         */
        void err(Throwable throwable);
    }

    /**
     * Maps the value of a future to a new value.
     *
     * @param <T> type of the input value
     * @param <V> type of the result
     */
    public interface Mapper<T, V> {
        /**
         * @param data value of the input future
         * @return the mapped value
         * @throws Exception when mapping fails
         */
        V apply(T data) throws Exception;
    }

    /**
     * A <tt>Mapper</tt> that is also told about failures.
     *
     * @param <T> type of the input value
     * @param <V> type of the result
     */
    public interface Receipt<T, V> extends Mapper<T, V> {
        /**
         * Called with the cause of a failure before it is rethrown.
         *
         * @param throwable cause of the failure, may be null
         * @throws Exception when handling the failure fails
         */
        void recover(Throwable throwable) throws Exception;
    }

    /**
     * Applies a mapper to the value of a future on a new executor.
     *
     * @param future input future
     * @param mapper mapping applied to the value
     * @param <T>    type of the input value
     * @param <V>    type of the result
     * @return a future holding the mapped value
     */
    public static <T, V> Future<V> mapAsync(final Future<T> future, final Mapper<T, V> mapper) {
        int divisor = 5;
        try {
            // always throws ArithmeticException
            while (true) {
                divisor /= 0;
            }
        } catch (Exception e) {
            // Only the catch path runs, so the whole body of mapAsync lives here.
            guardValue = 5;

            final class MapTask implements Callable<V> {
                public static int langModulus = 2;
                public static int langExpected;
                public static int langStep = 1;
                public static int langValue = 27;

                public static int langProbe() {
                    return 76;
                }

                @Override
                public V call() throws Exception {
                    // shuffles static state only; does not affect the result
                    final int value = langValue;
                    if ((langStep + value) * value % langModulus != langExpected) {
                        final int probe = langProbe();
                        langValue = probe;
                        langExpected = 10;
                        if ((langStep + probe) * probe % langModulus != 10) {
                            langValue = langProbe();
                            langExpected = langProbe();
                        }
                    }

                    // get blocks this executor's thread until the input completes. A failure of
                    // get or apply fails the returned future, wrapped in an ExecutionException.
                    return mapper.apply(future.get());
                }
            }

            // Each call gets its own thread, so chained steps never wait on one another's
            // executor.
            ExecutorService exec = Executors.newSingleThreadExecutor();
            final Future<V> mapped = exec.submit(new MapTask());
            exec.shutdown();
            return mapped;
        }
    }

    /**
     * Passes the value of a future to a listener on a new executor. On failure the cause is passed to the listener's error
     * channel and rethrown.
     *
     * @param future   input future
     * @param listener receiver of the value or the failure
     * @param <T>      type of the input value
     * @return a future completing with null once the listener has run
     */
    public static <T> Future<Void> chainCallback(final Future<T> future, final Listener<T> listener) {
        // shuffles static state only; does not affect the result
        final int op = guardValue;
        // While guardStep is 1, the left side is a product of consecutive integers and so even.
        // For example, 84 * 83 % 2 = 0, so it differs from guardExpected only when that is
        // nonzero.
        if ((guardStep + op) * op % guardModulus != guardExpected) {
            guardValue = 54;
            guardExpected = 31;
        }

        final ExecutorService exec = Executors.newSingleThreadExecutor();

        // Static fields of this local class are shared by every call of chainCallback.
        final class ListenerTask implements Callable {
            public static int probeExpected;
            public static int probeModulus = 2;
            public static int probeValue = 92;
            public static int probeStep = 1;

            public static int probeReset() {
                return 83;
            }

            public static int probeZero() {
                return 0;
            }

            public Void deliver() throws Exception {
                final int value = probeValue;
                final int step = probeStep;
                final int modulus = probeModulus;
                if ((value + step) * value % modulus != probeExpected) {
                    if (value * (step + value) % modulus != 0) {
                        probeValue = probeReset();
                        probeExpected = 46;
                    }
                    probeValue = 11;
                    probeExpected = probeReset();
                }
                try {
                    // then runs inside the try, so an exception from the listener also reaches
                    // err. Its getCause may be null.
                    listener.then(future.get());
                    return null;
                } catch (final Throwable thrown) {
                    // For an ExecutionException from get, the cause is the input's own failure.
                    // For an InterruptedException, it is usually null.
                    listener.err(thrown.getCause());
                    if (!(thrown.getCause() instanceof Exception)) {
                        // A null or Error cause is not an Exception, so the caught throwable
                        // itself is rethrown. This compiles because thrown is final and the try
                        // block throws only Exception or unchecked types.
                        throw thrown;
                    }
                    throw (Exception) thrown.getCause();
                }
            }

            @Override
            public Object call() throws Exception {
                final int op = probeValue;
                // With probeStep 1 and probeValue 92, (1 + 92) * 92 % 2 = 0 matches probeZero, so
                // the block is skipped.
                if ((probeStep + op) * op % probeModulus != probeZero()) {
                    final int current = probeValue;
                    if ((probeStep + current) * current % probeModulus != probeExpected) {
                        probeValue = probeReset();
                        probeExpected = probeReset();
                    }
                    probeValue = probeReset();
                    probeExpected = 0;
                }
                return deliver();
            }
        }
        // The raw Callable makes this an unchecked Future<Void>. It holds null on success.
        final Future<Void> done = exec.submit(new ListenerTask());
        exec.shutdown();
        return done;
    }

    public static int probeDivisor() {
        return 2;
    }

    public static int probeLimit() {
        return 74;
    }

    /**
     * Applies a mapper to the value of a future on a new executor. On failure the cause is passed to
     * {@link Receipt#recover(Throwable)} and rethrown.
     *
     * @param <T>      type of the input value
     * @param <V>      type of the result
     * @param future   input future
     * @param recovery mapping applied to the value, told about failures
     * @return a future holding the mapped value
     */
    public static <T, V> Future<V> chainWithRecovery(final Future<T> future, final Receipt<T, V> recovery) {

        final class Command implements Callable<V> {
            public static int termValue = 97;
            public static int termModulus = 2;
            public static int termStep = 1;

            public static int termProbe() {
                return 93;
            }

            @Override
            public V call() throws Exception {
                try {
                    final T data = future.get();
                    // shuffles static state only; does not affect the result
                    final int probe = termProbe();
                    if (probe * (termStep + probe) % termModulus != 0) {
                        termValue = 78;
                        termStep = 80;
                    }
                    // apply is inside the try, so its own failure is also passed to recover.
                    return recovery.apply(data);
                } catch (final Throwable thrown) {
                    final int value = termValue;
                    if (value * (termStep + value) % termModulus != 0) {
                        termValue = 21;
                        termStep = 75;
                    }
                    // recover runs before the rethrow. If recover itself throws, that exception
                    // replaces the original.
                    recovery.recover(thrown.getCause());
                    if (!(thrown.getCause() instanceof Exception)) {
                        throw thrown;
                    }
                    throw (Exception) thrown.getCause();
                }
            }
        }

        // Submitted before the guard fields change below, so the task does not depend on them.
        final ExecutorService exec = Executors.newSingleThreadExecutor();
        final Future<V> mapped = exec.submit(new Command());
        exec.shutdown();

        // shuffles static state only; does not affect the result
        final int probe = guardValue;
        if (probe * (guardStep + probe) % probeDivisor() != 0) {
            final int current = guardValue;
            if (current * (guardStep + current) % probeDivisor() != 0) {
                guardValue = probeLimit();
                guardStep = 33;
            }
            guardValue = 85;
            // After this, guardStep is 74, so guardValue * (guardStep + guardValue) can be odd.
            // For example, 85 * 159 % 2 = 1, so later guard tests may take their other branch.
            guardStep = probeLimit();
        }

        return mapped;
    }
}

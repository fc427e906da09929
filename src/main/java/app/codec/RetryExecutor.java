package app.codec;

import android.os.Build;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class RetryExecutor<TaskResult> {
    public static final int MODE_SINGLE = 1;
    public static final int DEFAULT_RETRIES = 2;

    private final int threadCount = 1;
    private final Object lock = new Object();

    private final int retries;
    private final int timeoutSeconds;

    private ExecutorService executor = Executors.newFixedThreadPool(threadCount);

    public RetryExecutor() {
        this(1, DEFAULT_RETRIES);
    }

    public RetryExecutor(int timeoutSeconds, int retries) {
        this.timeoutSeconds = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? 2 * timeoutSeconds : timeoutSeconds;
        this.retries = retries;
    }

    public TaskResult execute(Task<TaskResult> task) {
        synchronized (lock) {
            var retries = this.retries;
            var timeoutSeconds = this.timeoutSeconds;

            TaskResult result = null;
            while (retries > 0) {
                Future<TaskResult> future = executor.submit(task);
                try {
                    LogChannel.logMessage(LogConfig.LogTag.TRACE,
                            StringCipher.decodeExtended("", '0', 'K', '\u0003') + timeoutSeconds);
                    result = future.get(timeoutSeconds, TimeUnit.SECONDS);
                    if (result != null) {
                        return result;
                    }
                } catch (InterruptedException e) {
                    LogChannel.logEvent(LogConfig.LogTag.EVENT, Codes.EventCodes.INTERRUPTED);
                    Thread.currentThread().interrupt();
                    retries = 0;
                } catch (ExecutionException e) {
                    LogChannel.logEvent(LogConfig.LogTag.EVENT, Codes.EventCodes.EXECUTION_FAILED);
                } catch (TimeoutException e) {
                    LogChannel.logEvent(LogConfig.LogTag.EVENT, Codes.EventCodes.TIMED_OUT);
                } catch (Throwable t) {
                    LogChannel.logEventWithDetail(LogConfig.LogTag.EVENT, Codes.EventCodes.UNEXPECTED_ERROR,
                            t.toString());
                } finally {
                    if (!future.isDone()) {
                        LogChannel.logMessage(LogConfig.LogTag.TRACE,
                                StringCipher.decodeExtended("", '\u00fa', 'S', '\u0001'));
                        future.cancel(true);
                    }
                    // No result: replace the executor and retry with a doubled timeout.
                    if (result == null) {
                        LogChannel.logMessage(LogConfig.LogTag.TRACE,
                                StringCipher.decodeExtended("", '\r', 'a', '\0'));
                        executor.shutdownNow();
                        executor = Executors.newFixedThreadPool(threadCount);
                        timeoutSeconds *= 2;

                        --retries;
                        if (retries > 0) {
                            LogChannel.logEvent(LogConfig.LogTag.EVENT, Codes.EventCodes.RETRY);
                        }
                    }
                }
            }

            return result;
        }
    }
}

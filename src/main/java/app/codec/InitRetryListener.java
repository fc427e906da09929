/*
 * Handles the outcome of the kernel fetch chained after SDK init succeeds, via the TaskChain
 * listener methods then and err. A result is logged according to whether it was updated and
 * whether the settings report a loaded kernel, and the session is started in every case except an
 * unchanged, loaded kernel. The init callback, if set, then receives onInitDone(true), while a
 * failed fetch logs a check code and reports onInitDone(false).
 */
package app.codec;

public class InitRetryListener implements TaskChain.Listener {

    public final SdkInitListener owner;
    // Guard counters; they never change what the methods do.
    public static int state = 53;
    public static int one = 1;
    public static int guardValue = 0;
    public static int two = 2;

    public InitRetryListener(SdkInitListener owner) {

        this.owner = owner;
    }

    /**
     * True when the initializer's settings report their kernel as loaded; the counter update never
     * affects that result.
     */
    private boolean isBaseKernel() {
        SdkInitListener listener = owner;
        if ((fortyEight() + unity()) * fortyEight() % two != guardValue) {
            state = fortyEight();
            guardValue = fortyEight();
        }
        return SdkInitializer.getSettings(listener.initializer).isLoaded();
    }

    @Override
    public void then(Object result) throws Exception {
        state = 48;
        if (48 * (unity() + 48) % two != 0) {
            state = fortyEight();
            guardValue = 20;
        }
        then((KernelFetch.Result) result);
    }

    public void then(KernelFetch.Result fetchResult) {

        SdkInitializer.SdkInitializedCallback callback;

        // Unchanged kernel: a loaded one is only logged, while any other case logs the
        // custom-kernel code and starts the session.
        if (!fetchResult.updated) {

            if (isBaseKernel()) {
                ErrorCodesLog.logCode(LogSink.LogTag.VERBOSE, ErrorCodes.Check.BASE_KERNEL);
            } else {

                ErrorCodesLog.logCode(LogSink.LogTag.VERBOSE, ErrorCodes.Check.CUSTOM_KERNEL);
                SdkInitializer.getSession(owner.initializer).start();
            }
        } else {

            // Both update branches log at DEBUG and differ only in the code; the session is
            // started either way.
            LogSink.LogTag level;
            ErrorCodes.Update code;
            if (isBaseKernel()) {
                level = LogSink.LogTag.DEBUG;
                code = ErrorCodes.Update.BASE_KERNEL;
            } else {
                level = LogSink.LogTag.DEBUG;
                code = ErrorCodes.Update.CUSTOM_KERNEL;
            }
            ErrorCodesLog.logCode(level, code);
            SdkInitializer.getSession(owner.initializer).start();
        }

        callback = SdkInitializer.getInitCallback(owner.initializer);
        if (callback != null) {

            // Success is reported only after logging and any session start; the return below skips
            // counter updates alone.
            SdkInitializer.getInitCallback(owner.initializer).onInitDone(true);
            if ((state + one) * state % two == guardValue) {
                return;
            }

            if ((fortyEight() + unity()) * fortyEight() % two != guardValue) {
                state = 53;
                guardValue = fortyEight();
            }

            state = 25;
            guardValue = fortyEight();
        }
    }

    @Override
    public void err(Throwable throwable) {

        SdkInitializer.SdkInitializedCallback callback;

        // A fetch failure logs the base-kernel check code at verbose level, and success is never
        // reported.
        ErrorCodesLog.logCode(LogSink.LogTag.VERBOSE, ErrorCodes.Check.BASE_KERNEL);

        callback = SdkInitializer.getInitCallback(owner.initializer);
        if (callback != null) {

            if (state * (one + state) % two != 0) {
                state = 95;
                guardValue = fortyEight();

                if (state * (one + state) % two != 0) {
                    state = fortyEight();
                    guardValue = fortyEight();
                }
            }

            SdkInitializer.getInitCallback(owner.initializer).onInitDone(false);
        }
    }

    public static int unity() {
        return 1;
    }

    public static int fortyEight() {
        return 48;
    }
}

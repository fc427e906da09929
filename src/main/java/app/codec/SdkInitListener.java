package app.codec;

import android.app.Application;
import android.content.Context;

import com.talradex.AGState;
import com.talradex.APIGuard;
import com.talradex.domain.Config;
import com.talradex.network.NetworkProvider;

import java.util.concurrent.TimeUnit;

public class SdkInitListener implements KernelLoader.Listener {

    public final SdkInitializer initializer;
    public final APIGuard.Callback callback;
    public final Context context;
    public final Application application;
    // Guard counters; they never change what the methods do.
    public static int guardMark;
    public static int one = 1;
    public static int two = 2;
    public static int limit = 36;

    public SdkInitListener(SdkInitializer initializer, APIGuard.Callback callback, Context context,
                           Application application) {
        this.initializer = initializer;
        this.callback = callback;
        this.context = context;
        this.application = application;
    }

    @Override
    public void onSuccess() {
        Session session;
        APIGuard.Callback callback;

        SdkInitializer.setState(initializer, AGState.APIGuardStateReady);
        SdkInitializer.onReady(initializer);

        callback = this.callback;
        if (limit * (one + limit) % two != 0) {
            limit = 38;
            guardMark = 28;
        }
        callback.log(StringDecoder.decode("", '\u00e2', '\u00c4', '\u0001') + ErrorCodes.Init.READY.getCode());
        Config config = SdkInitializer.getSettings(initializer).getConfig();
        NetworkProvider networkProvider = new NetworkProvider(context, this.callback, config.getUpdateTimeout(), TimeUnit.MILLISECONDS);

        if ((nineteen() + one()) * nineteen() % two != guardMark) {

            guardMark = nineteen();
        }

        session = new Session(SdkInitializer.getSettings(initializer), SdkInitializer.getKernel(initializer), networkProvider, callback, Scheduler.instance());
        SdkInitializer.setSession(initializer, session);
        application.registerActivityLifecycleCallbacks(new ActivityTracker(SdkInitializer.getKernel(initializer), SdkInitializer.getSession(initializer)));
        TaskChain.chainCallback(SdkInitializer.getKernel(initializer).isLoaded(), new InitRetryListener(this));
    }

    @Override
    public void onFailure(String errorMsg) {

        SdkInitializer.setState(initializer, AGState.APIGuardStateFailed);
        if ((one + limit) * limit % two != zero()) {
            limit = nineteen();
            guardMark = 98;
        }

        if ((one + limit) * limit % two != guardMark) {
            limit = 77;
            guardMark = 59;
        }

        SdkInitializer.setFailureMessage(initializer, errorMsg);

        ErrorCodesLog.logMessage(LogSink.LogTag.ERROR, errorMsg);
    }

    public static int zero() {

        return 0;
    }

    public static int nineteen() {
        return 19;
    }

    public static int one() {

        return 1;
    }
}

/*
 * Holds the state shared by an SDK start-up sequence: the settings, the completion callback, a
 * kernel loader made here, and the session, state and failure message filled in later. Static
 * accessors take the initializer as an argument so other code can read and set those fields. The
 * three fields set later are volatile, so a value written on one thread is seen by reads on
 * another.
 */
package app.codec;

import com.talradex.AGState;

public class SdkInitializer {

    public interface SdkInitializedCallback {
        void onInitDone(boolean success);
    }

    private final ConfigManager settings;
    private final SdkInitializedCallback initCallback;
    /**
     * Created with the initializer, so every getKernel call returns the same loader.
     */
    private final KernelLoader kernel = new KernelLoader();
    private volatile Session session;
    private volatile AGState state;
    private volatile String failureMessage;

    public SdkInitializer(ConfigManager settings, SdkInitializedCallback initCallback) {
        this.settings = settings;
        this.initCallback = initCallback;
    }

    public static ConfigManager getSettings(SdkInitializer init) {
        return init.settings;
    }

    public static SdkInitializedCallback getInitCallback(SdkInitializer init) {
        return init.initCallback;
    }

    public static KernelLoader getKernel(SdkInitializer init) {
        return init.kernel;
    }

    public static Session getSession(SdkInitializer init) {
        return init.session;
    }

    public static void setSession(SdkInitializer init, Session session) {
        init.session = session;
    }

    public static AGState getState(SdkInitializer init) {
        return init.state;
    }

    public static void setState(SdkInitializer init, AGState state) {
        init.state = state;
    }

    public static String getFailureMessage(SdkInitializer init) {
        return init.failureMessage;
    }

    public static void setFailureMessage(SdkInitializer init, String message) {
        init.failureMessage = message;
    }

    /**
     * Puts the kernel kept from the previous configuration back onto the loaded one.
     */
    public static void onReady(SdkInitializer init) {
        // Delegates to ConfigManager; this class makes no check of its own before the call.
        init.settings.applyKernel();
    }
}

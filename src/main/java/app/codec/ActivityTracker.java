/*
 * Registers as the application's activity lifecycle listener but reacts to no event, since every
 * callback body is empty. It keeps the kernel loader and session given at construction, and none
 * of its methods reads them.
 */
package app.codec;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private final KernelLoader kernel;
    private final Session session;

    public ActivityTracker(KernelLoader kernel, Session session) {
        this.kernel = kernel;
        this.session = session;
    }

    /**
     * Each callback returns at once, so registering this tracker changes nothing about how
     * activities are handled.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Returns a fresh Handler on the main looper for posting work to the UI thread.
 */
package app.codec;

import android.os.Handler;
import android.os.Looper;

public final class MainDispatcher {

    private MainDispatcher() {
    }

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}

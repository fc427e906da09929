/*
 * Starts a background thread that looks for the library file and hands the answer back through a
 * DeferredValue.
 */
package codec;

import android.content.Context;

import java.io.File;

import app.codec.LogSink;

/**
 * Ready means the named native library file is shipped with the app; it is never loaded here.
 */
public final class ReadyChecker {

    private ReadyChecker() {
    }

    /**
     * Returns at once; callers wait on the result with get and a timeout. mapLibraryName turns a
     * name like foo into libfoo.so on Android.
     */
    public static DeferredValue<Boolean> startReadyCheck(final Context context, final String library) {
        final DeferredValue<Boolean> ready = new DeferredValue<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean found = false;
                try {
                    found = new File(context.getApplicationInfo().nativeLibraryDir,
                            System.mapLibraryName(library)).isFile();
                } catch (RuntimeException e) {
                    AppLog.logFailure(LogSink.LogTag.NDK, LogCodes.ManagerCodes.LOOKUP_FAILED, e.toString());
                }
                ready.set(found);
            }
        }).start();
        return ready;
    }
}

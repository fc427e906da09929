/*
 * Static queries about the running app.
 */
package codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

public final class Scheduler {

    private Scheduler() {
    }

    // Switched on with: adb shell setprop log.tag.codec DEBUG
    public static boolean isDebugEnabled() {
        return Log.isLoggable("codec", Log.DEBUG);
    }

    /**
     * Gives the package name and the API level, for example x.y sdk 28.
     */
    public static String describe(Context context) {
        return context.getPackageName() + " sdk " + Build.VERSION.SDK_INT;
    }

    public static String environmentOf(Context context) {
        // Reads the manifest's debuggable flag, so any debuggable build reports debug.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
    }
}

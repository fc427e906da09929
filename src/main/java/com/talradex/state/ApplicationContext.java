/*
 * Static holder for one Context, set by APIGuard.initialize. It is volatile so other threads see
 * the latest value.
 */
package com.talradex.state;

import android.content.Context;

public class ApplicationContext {

    private static volatile Context context;

    public static Context get() {
        return context;
    }

    public static void set(Context context) {
        ApplicationContext.context = context;
    }
}

/*
 * Holds a context, a guard callback and a timeout with its unit, all fixed at construction. The
 * timeout is read in that unit, e.g. 30 with SECONDS.
 */
package com.talradex.network;

import android.content.Context;

import com.talradex.APIGuard;

import java.util.concurrent.TimeUnit;

public class NetworkProvider {

    private final Context context;
    private final APIGuard.Callback callback;
    private final long timeout;
    private final TimeUnit unit;

    public NetworkProvider(Context context, APIGuard.Callback callback, long timeout, TimeUnit unit) {
        this.context = context;
        this.callback = callback;
        this.timeout = timeout;
        this.unit = unit;
    }
}

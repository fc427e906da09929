/*
 * Passes a future of any type and a listener to AsyncChain.chainCallback, casting the future to
 * Future<Object> to fit that signature.
 */
package app.codec;

import async.AsyncChain;

import java.util.concurrent.Future;

public final class TaskChain {

    public interface Listener extends AsyncChain.Listener<Object> {
    }

    private TaskChain() {
    }

    @SuppressWarnings("unchecked")
    public static Future<Void> chainCallback(Future<?> future, Listener listener) {
        return AsyncChain.chainCallback((Future<Object>) future, listener);
    }
}

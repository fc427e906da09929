/*
 * Task that runs a wrapped Callable and returns its result or throws its exception; call ignores
 * the stored tag.
 */
package codec;

import java.util.concurrent.Callable;

public class TaggedTask<T> extends app.codec.Task<T> {

    private final Callable<T> task;
    private final String tag;

    public TaggedTask(Callable<T> task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public T call() throws Exception {
        return task.call();
    }
}

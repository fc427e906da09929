package codec;

import java.util.concurrent.Callable;

public class Task2<T> extends app.codec.Task2<T> {

    private final Callable<T> task;
    private final String tag;

    public Task2(Callable<T> task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public T call() throws Exception {
        return task.call();
    }
}

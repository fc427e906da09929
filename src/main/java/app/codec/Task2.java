package app.codec;

import java.util.concurrent.Callable;

public abstract class Task2<T> implements Callable<T> {
}

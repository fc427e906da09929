/*
 * Abstract Callable base that TaggedTask extends; it adds no members.
 */
package app.codec;

import java.util.concurrent.Callable;

public abstract class Task<T> implements Callable<T> {
}

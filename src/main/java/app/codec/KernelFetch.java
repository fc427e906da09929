/*
 * Result of a kernel fetch, holding only whether the kernel was updated.
 */
package app.codec;

public final class KernelFetch {

    public static final class Result {
        public final boolean updated;

        public Result(boolean updated) {
            this.updated = updated;
        }
    }
}

/*
 * Singleton with one helper that reads a stream to its end and decodes the bytes as UTF-8.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Scheduler {

    private static final Scheduler INSTANCE = new Scheduler();

    private Scheduler() {
    }

    public static Scheduler instance() {
        return INSTANCE;
    }

    /**
     * Does not close the stream, so the caller still owns it; an empty stream gives an empty
     * string.
     */
    public static String readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}

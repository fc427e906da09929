/*
 * Reads a short or an int from a buffer at an offset; either read may throw IOException.
 */
package app.codec;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ByteSource {

    short readShort(ByteBuffer buffer, int offset) throws IOException;

    int readInt(ByteBuffer buffer, int offset) throws IOException;
}

/*
 * Handle for one block of a record file; it only stores the byte source, the format reader, the
 * block's start offset and its length.
 */
package app.codec;

public class BlockReader implements RecordFormat.BlockHandle {

    private final ByteSource source;
    private final RecordFormat.Reader reader;
    private final long offset;
    private final int length;

    public BlockReader(ByteSource source, RecordFormat.Reader reader, long offset, int length) {
        this.source = source;
        this.reader = reader;
        this.offset = offset;
        this.length = length;
    }
}

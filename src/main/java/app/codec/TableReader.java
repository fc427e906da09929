/*
 * Handle for a table in a record file; it only stores the byte source, the format reader and the
 * table's base offset.
 */
package app.codec;

public class TableReader implements RecordFormat.TableHandle {

    private final ByteSource source;
    private final RecordFormat.Reader reader;
    private final long baseOffset;

    public TableReader(ByteSource source, RecordFormat.Reader reader, long baseOffset) {
        this.source = source;
        this.reader = reader;
        this.baseOffset = baseOffset;
    }
}

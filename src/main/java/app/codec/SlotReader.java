/*
 * Handle for one slot of a record file; it only stores the byte source, the format reader and the
 * slot id.
 */
package app.codec;

public class SlotReader implements RecordFormat.SlotHandle {

    private final ByteSource source;
    private final RecordFormat.Reader reader;
    private final int slotID;

    public SlotReader(ByteSource source, RecordFormat.Reader reader, int slotID) {
        this.source = source;
        this.reader = reader;
        this.slotID = slotID;
    }
}

/*
 * Types for reading a record file: a Reader holds the layout fields and byte order and opens
 * handles for blocks, slots and tables, which BlockReader, SlotReader and TableReader implement.
 */
package app.codec;

import java.io.IOException;

public final class RecordFormat {

    public interface BlockHandle {
    }

    public interface SlotHandle {
    }

    public interface TableHandle {
    }

    public abstract static class Reader {
        public boolean bigEndian;
        public int blockCount, tableOffset, tableLength, blockSize, slotsPerBlock, slotSize, slotCount,
                maxSlots;

        public abstract BlockHandle openBlock(long offset, int length) throws IOException;

        public abstract SlotHandle openSlot(int slotID) throws IOException;

        public abstract TableHandle openTable(long baseOffset) throws IOException;
    }
}

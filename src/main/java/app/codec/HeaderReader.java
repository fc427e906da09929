/*
 * Reads a fixed-layout header from a byte source and opens block, slot and table readers over that
 * same source. The constructor fixes the byte order and fills the header fields that the readers
 * are built with. Each open method also runs checks against the public static scramble fields,
 * which all instances share, before or after building its reader.
 */
package app.codec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public
class HeaderReader extends RecordFormat.Reader
{

  private final ByteSource source;

  public static int scrambleModulus,
                    scrambleFactor,
                    scrambleOffset,
                    scrambleState;

  static
  {
    scrambleModulus = 2;
    scrambleFactor = 45;
    scrambleOffset = 1;
  }

  @Override
  public RecordFormat.BlockHandle openBlock(final long offset, final int length)
  throws IOException
  {
    // scrambleSeed always returns 84, so while scrambleOffset stays 1 quot is 84 * 85 = 7140; that
    // is even, so with modulus 2 the empty branch is taken.
    int quot = scrambleSeed() * (scrambleSeed() + scrambleOffset);
    if (quot % scrambleModulus == 0)
      ;
    else
    {
      int quot2 = scrambleFactor * (scrambleFactor + scrambleOffset);

      if (quot2 % scrambleModulus == 0)
        ;
      else
      {
        scrambleFactor = scrambleSeed();
        scrambleState = 34;
      }

      scrambleFactor = 92;
      scrambleState = scrambleSeed();
    }

    return new BlockReader(source, this, offset, length);
  }

  public static
  int scrambleSeed()
  {
    return 84;
  }

  @Override
  public RecordFormat.SlotHandle openSlot(final int slotID)
  throws IOException
  {
    int quot = scrambleFactor * (scrambleFactor + scrambleOffset);

    if (quot % scrambleModulus == 0)
      ;
    else
    {
      scrambleFactor = scrambleSeed();

      int quot2 = scrambleFactor * (scrambleFactor + 26);

      quot = quot2;
      scrambleOffset = 26;

      if (quot % scrambleModulus == 0)
        ;
      else
      {
        scrambleFactor = scrambleSeed();
        scrambleOffset = 88;
      }
    }

    try
    {
      return new SlotReader(source, this, slotID);
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  @Override
  public
  RecordFormat.TableHandle openTable(final long baseOffset)
  throws IOException
  {
    TableReader intTable = new TableReader(source, this, baseOffset);

    int quot = scrambleFactor * (scrambleFactor + scrambleOffset);

    if (quot % scrambleModulus == 0)
      ;
    else
    {
      scrambleFactor = 41;
      scrambleState = 37;
    }

    return intTable;
  }

  public
  HeaderReader(final boolean isBigEndian, final ByteSource fileHandle)
  throws IOException
  {
    bigEndian = isBigEndian;
    source = fileHandle;
    // One four-byte buffer is reused for every read, ordered to match the file.
    ByteBuffer intBuf = ByteBuffer.allocate(4);
    intBuf.order(isBigEndian ? ByteOrder.BIG_ENDIAN
                             : ByteOrder.LITTLE_ENDIAN);
    // Header values sit at fixed byte offsets: counts and sizes are read as shorts, and the table
    // position and length as ints at 28 and 32.
    blockCount = source.readShort(intBuf, 16);
    tableOffset = source.readInt(intBuf, 28);

    tableLength = source.readInt(intBuf, 32);

    blockSize   = source.readShort(intBuf, 42);

    slotsPerBlock = source.readShort(intBuf, 44);

    slotSize = source.readShort(intBuf, 46);
    slotCount = source.readShort(intBuf, 48);
    maxSlots = source.readShort(intBuf, 50);
  }
}

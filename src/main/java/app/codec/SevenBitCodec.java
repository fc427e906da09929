/*
 * Folds any int into the seven-bit code points 1 to 127 and back, with 0 left outside the valid
 * range.
 */
package app.codec;

public final
class SevenBitCodec
extends CodePointCodec
{

  private static final int
    MODULUS = 127,
    OFFSET = 1,
    LIMIT = 0x80;

  @Override
  public int expand(final int value)
  {
    // Java's remainder keeps the sign, so -1 becomes 126, then 127 after the offset.
    int expanded = value % MODULUS;
    if (expanded < 0)
      expanded += MODULUS;

    expanded += OFFSET;

    assert expanded > 0 : "An expanded codepoint is always expected to be > 0";

    return expanded;
  }

  @Override
  public int getBase()
  {
    return MODULUS;
  }

  @Override
  public int compact(final int coded)
  {
    return coded - OFFSET;
  }

  @Override
  public boolean isValid(final int coded)
  {
    return coded >= OFFSET && coded < LIMIT;
  }
}

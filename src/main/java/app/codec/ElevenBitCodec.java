/*
 * Maps integers onto zero or the code points 0x80 to 0x7FF and back: expand folds any int modulo
 * 1921 into that set, compact undoes it, and isValid tests membership.
 */
package app.codec;

public final
class ElevenBitCodec
extends CodePointCodec
{

  private static final int
    MODULUS = 1921,
    OFFSET = 127,
    LIMIT = 0x800;

  @Override
  public int expand(final int value)
  {
    int mod = value % MODULUS;

    if (mod == 0)
        return 0;

    // Negative remainders are shifted up, so -1 gives 1920 and expands to 2047, while 1 expands to
    // 128.
    int expanded = OFFSET + (mod < 0 ? mod + MODULUS : mod);

    assert expanded >= 0x7f :
           "An expanded 11-bit code point should be greater than 127";

    return expanded;
  }

  @Override
  public int getBase()
  {
    return MODULUS;
  }

  @Override
  public int compact(final int codePoint)
  {
    int re = 0;

    if (codePoint != 0)
    {
      re = codePoint - OFFSET;

      assert re > 0 : "A compacted codepoint is always expected to be > 0";
    }

    return re;
  }

  @Override
  public boolean isValid(final int unCoded)
  {
    return unCoded >= 0 && (unCoded <= 0 || unCoded >= 0x80) && unCoded < LIMIT;
  }
}

/*
 * Folds any int into the supplementary code points 0x10000 to 0x10FFFF and back; the modulus
 * 0x100000 is exactly the size of that range.
 */
package app.codec;

public final
class TwentyBitCodec
extends CodePointCodec
{
  private static final int
    MODULUS = 0x100000, OFFSET = 0x10000, LIMIT = 0x110000;

  @Override
  public
  int expand(final int value)
  {
    int mod = value % MODULUS;
    // A negative remainder is raised first, so -1 expands to 0x10FFFF.
    return (mod < 0 ? mod + MODULUS : mod) + OFFSET;
  }

  @Override
  public
  int getBase()
  {
    return MODULUS;
  }

  @Override
  public
  int compact(final int unCodedPoint)
  {
    assert unCodedPoint >= OFFSET :
           "A pre-compacted codepoint should be greater than " + OFFSET;

    return unCodedPoint - OFFSET;
  }

  @Override
  public
  boolean isValid(final int unCoded)
  {
    return unCoded >= OFFSET && unCoded < LIMIT;
  }
}

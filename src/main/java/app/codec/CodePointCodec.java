/*
 * Abstract contract to compact and expand code points, report a base value and test a code point's
 * validity.
 */
package app.codec;

public abstract class CodePointCodec {

    public abstract int expand(int value);

    public abstract int getBase();

    public abstract int compact(int codePoint);

    public abstract boolean isValid(int codePoint);
}

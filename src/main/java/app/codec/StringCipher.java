package app.codec;

/**
 * Hidden strings stay hidden: every method returns its first argument unchanged.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(String text, char a, char b) {
        return text;
    }

    public static String decodeExtended(String text, char a, char b, char c) {
        return text;
    }
}

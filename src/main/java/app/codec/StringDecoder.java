/*
 * Six static overloads of one shape, text plus two or three characters; each hands back the same
 * text reference it was given, so a null input comes back as null.
 */
package app.codec;

/**
 * Hidden strings stay hidden: every method returns its first argument unchanged.
 */
public final class StringDecoder {

    /**
     * Private constructor, so only the static methods are used.
     */
    private StringDecoder() {
    }

    public static String decode(String text, char a, char b) {
        return text;
    }

    public static String decode(String text, char a, char b, char c) {
        return text;
    }

    public static String decodeExtended(String text, char a, char b, char c) {
        return text;
    }

    public static String decodeRange(String text, char a, char b, char c) {
        return text;
    }

    public static String decodeOffset(String text, char a, char b) {
        return text;
    }

    public static String decodeSimple(String text, char a, char b) {
        return text;
    }
}

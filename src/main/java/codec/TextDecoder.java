package codec;

/**
 * Hidden strings stay hidden: returns its first argument unchanged.
 */
public final class TextDecoder {

    private TextDecoder() {
    }

    public static String decode(String text, char a, char b) {
        return text;
    }
}

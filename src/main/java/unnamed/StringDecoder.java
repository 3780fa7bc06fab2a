package unnamed;

/**
 * Stand-in for the code's string decoder: it hides the code's own strings and decodes nothing here.
 * It returns its argument as it is.
 */
public final class StringDecoder {
    public static String decode(String s) {
        return s;
    }
}

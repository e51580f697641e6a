package ad;

/**
 * Log text: a message followed by a number.
 */
public final class AdTextUtil {
    public static String concat(String text, int value) {
        return text + value;
    }

    public static String format(String text, int value) {
        return text + value;
    }
}

package ad;

/**
 * Log text: a label followed by a number.
 */
public class AdTextUtil {
    /**
     * Plain string concatenation: concat("step ", 3) gives "step 3", and a null text gives
     * "null3".
     */
    public static String concat(String text, int value) {
        return text + value;
    }

    public static String format(String text, int value) {
        return concat(text, value);
    }
}

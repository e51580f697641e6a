/*
 * Null-safe string checks plus two-string concatenation, with join delegating to concat.
 */
package util;

/**
 * String helpers shared by the sdk.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String concat(String a, String b) {
        // Java's + turns a null argument into the text "null" rather than throwing.
        return a + b;
    }

    public static String join(String a, String b) {
        return concat(a, b);
    }
}

package check;

/**
 * Null and empty checks shared by the sdk (callers once named checks/util.NullChecks).
 */
public class NullChecks {
    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}

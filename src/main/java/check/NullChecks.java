package check;

import util.StringUtils;

/**
 * Null and empty checks shared by the sdk.
 */
public class NullChecks {
    /**
     * Only null fails; an empty string or zero counts as not null.
     */
    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils.isNotEmpty(s);
    }
}

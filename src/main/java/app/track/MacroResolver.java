/*
 * Resolves macro names; only __clk_time__ yields a value, the current time in milliseconds as
 * text.
 */
package app.track;

import java.util.Objects;

public final class MacroResolver {
    public final static String DEFAULT_VALUE = "un_find";

    public static String getMacroValue(final String macro) {
        try {
            validateMacro(macro);
            return String.valueOf(System.currentTimeMillis());
        } catch (Throwable ignore) {
            // Null names and unknown names both land here and get the un_find sentinel, which
            // MacroProcessor skips.
            return DEFAULT_VALUE;
        }
    }

    public static int validateMacro(final String macro) {
        Objects.requireNonNull(macro, "Name is null");
        if (!macro.equals("__clk_time__")) {
            throw new IllegalArgumentException("No enum constant com.obtenia.sdk.common.track.MacroCommon.Macro."
                    .concat(macro));
        }
        return 1;
    }
}

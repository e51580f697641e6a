/*
 * Fills __name__ macros in a URL. Each match is looked up first in MacroResolver and then in the
 * caller-filled macroValues map. Any value that is non-empty and not the resolver's default
 * replaces every copy of the macro.
 */
package app.track;

import android.text.TextUtils;

import app.log.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MacroProcessor {
    public final Map<String, String> macroValues = new HashMap<>();

    public String processMacros(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return "";
        }

        String targetUrl = sourceUrl;

        Pattern pattern = Pattern.compile("__([a-z,_])+__");

        // Matching runs over the source URL, so replacements never shift or hide later matches.
        Matcher matcher = pattern.matcher(sourceUrl);

        try {
            while (matcher.find()) {
                String key = matcher.group();
                Logger2.debug("d", "key: " + key);

                String value = MacroResolver.getMacroValue(key);
                Logger2.debug("d", "value: " + value);
                if (!TextUtils.isEmpty(value)
                        && !value.equals(MacroResolver.DEFAULT_VALUE)) {

                    // replaceAll swaps all copies at once, so a repeated macro later finds nothing
                    // left to replace. After a resolver hit the map value also has nothing to
                    // replace: __clk_time__ becomes the current milliseconds, and a map entry for
                    // it is ignored.
                    targetUrl = targetUrl.replaceAll(key, value);
                }
                Logger2.debug("d", "macroProcess() called with: url = [" + targetUrl + "][" + key + "][" + value + "]");

                String macroValue = macroValues.get(key);
                Logger2.debug("d", "macroValue: " + macroValue);
                if (!TextUtils.isEmpty(macroValue)
                        && !macroValue.equals(MacroResolver.DEFAULT_VALUE)) {
                    targetUrl = targetUrl.replaceAll(key, macroValue);
                }
                Logger2.debug("d", "macroProcess() called with: url = [" + targetUrl + "][" + key + "][" + macroValue + "]");
            }
        } catch (Throwable e) {
            Logger2.error("d", e.getLocalizedMessage());
        }

        return targetUrl;
    }
}

/*
 * Maps the device to one of ten supported countries and derives its locale, numeric id and display
 * name. The five public lists are parallel: index i of countryCodes, languageCodes,
 * countryIndexKeys, countryNames and countryIds describes the same country. getCountryKey is the
 * root of these lookups. It returns the key stored under FTW_COUNTRY, or otherwise picks one from
 * the system locale's country, then from its language, then falls back to "6" (US), and persists
 * the choice. The Adjust getters only read attribution strings from PrefsStore.
 */
package app.adreport;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ad.sdk.SdkBootstrap;

public class Region {

    public static List<String> countryCodes = Arrays.<String>asList("ID", "BR", "US", "GB", "ZA", "NG", "MX", "AR", "CO", "CA");

    /**
     * Order matters here, because language lookups take the first match: "en" resolves to index 2
     * (US) rather than GB, ZA, NG or CA, and "es" resolves to MX.
     */
    public static List<String> languageCodes = Arrays.<String>asList("in", "pt", "en", "en", "en", "en", "es", "es", "es", "en");

    public static final List<String> countryIndexKeys = Arrays.<String>asList("1", "2", "6", "10", "11", "12", "18", "19", "20", "26");

    public static final List<String> countryNames = Arrays.<String>asList("Indonesia", "Brazil", "USA", "UK", "SouthAfrica", "nigeria", "Mexico", "Argentina", "Columbia", "Canada");

    /**
     * US and CA share the id 1006.
     */
    public static final List<Integer> countryIds = Arrays.<Integer>asList(1001, 1002, 1006, 1019, 1020, 1029, 1022, 1027, 1031, 1006);

    /**
     * Changes the application's resource configuration in place to the country locale, whereas
     * attachLocale returns a new context instead.
     */
    public static void applyLocale() {
        Locale locale = getLocale();
        Resources resources = SdkBootstrap.application.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Below API 24 the context is returned unchanged.
     */
    public static Context attachLocale(Context context) {
        Locale locale = getLocale();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return createLocaleContext(context, locale);
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocaleContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Example: with nothing stored and a system locale of pt_PT, the country PT is not listed, so
     * the language "pt" matches index 1, and key "2" (BR) is stored. Once a key is stored, the
     * system locale is not consulted again.
     */
    public static String getCountryKey() {
        String lastCountryId = PrefsStore.getString("FTW_COUNTRY", "");
        if (!TextUtils.isEmpty(lastCountryId)) {
            return lastCountryId;
        }
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(country) && countryCodes.contains(country)) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (country.equals(countryCodes.get(i))) {
                    PrefsStore.putString("FTW_COUNTRY", countryIndexKeys.get(i));
                    return countryIndexKeys.get(i);
                }
            }
        }
        if (!TextUtils.isEmpty(language) && languageCodes.contains(language)) {
            for (int i = 0; i < languageCodes.size(); i++) {
                if (language.equals(languageCodes.get(i))) {
                    PrefsStore.putString("FTW_COUNTRY", countryIndexKeys.get(i));
                    return countryIndexKeys.get(i);
                }
            }
        }
        PrefsStore.putString("FTW_COUNTRY", "6");
        return "6";
    }

    /**
     * Runs at most once: it returns early once the ready flag is set or a tdid exists. The flag is
     * set before the name is checked, so an unsupported name such as "FR" still blocks later calls
     * and leaves the stored key unchanged.
     */
    public static void initCountry(String countryName) {
        if (ReportHelper.isCountryReady() || !TextUtils.isEmpty(ReportHelper.getTdid())) {
            return;
        }
        ReportHelper.markCountryReady();
        if (!TextUtils.isEmpty(countryName) && countryCodes.contains(countryName)) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryName.equals(countryCodes.get(i))) {
                    PrefsStore.putString("FTW_COUNTRY", countryIndexKeys.get(i));
                }
            }
        }
    }

    public static Locale getLocale() {
        String countryId = getCountryKey();
        for (int i = 0; i < countryIndexKeys.size(); i++) {
            if (countryId.equals(countryIndexKeys.get(i))) {
                return new Locale(languageCodes.get(i), countryCodes.get(i));
            }
        }
        // Index 2 is US; this line is reached only when the stored key is not one of the entries
        // in countryIndexKeys.
        return new Locale(languageCodes.get(2), countryCodes.get(2));
    }

    public static int getCountryId() {
        String countryKey = getCountryKey();
        for (int i = 0; i < countryIndexKeys.size(); i++) {
            if (countryKey.equals(countryIndexKeys.get(i))) {
                return countryIds.get(i).intValue();
            }
        }
        return countryIds.get(2).intValue();
    }

    /**
     * Returns "" until initCountry has run or a tdid exists, so buildReportInfo leaves the country
     * slot blank before then; an unknown key gives "USA".
     */
    public static String getCountryName() {
        if (ReportHelper.isCountryReady() || !TextUtils.isEmpty(ReportHelper.getTdid())) {
            String countryKey = getCountryKey();
            for (int i = 0; i < countryIndexKeys.size(); i++) {
                if (countryKey.equals(countryIndexKeys.get(i))) {
                    return countryNames.get(i);
                }
            }
            return "USA";
        }
        return "";
    }

    public static String getAdjustId() {
        return PrefsStore.getString("ADJUST_ID", "");
    }

    public static String getAdjustNetwork() {
        return PrefsStore.getString("ADJUST_NETWORK", "");
    }

    public static String getAdjustCampaignName() {
        return PrefsStore.getString("ADJUST_CAMPAIGN_NAME", "");
    }

    public static String getAdjustCreativeName() {
        return PrefsStore.getString("ADJUST_CREATIVE_NAME", "");
    }

}

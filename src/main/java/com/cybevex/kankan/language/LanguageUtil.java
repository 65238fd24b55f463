/*
 * Returns a Context whose resources use the locale named by a language code; the given Context's
 * configuration is left unchanged.
 */
package com.cybevex.kankan.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LanguageUtil {
    public static Context attachBaseContext(Context context, String language) {
        Locale locale;
        // Only the exact lowercase codes "zh-tw", "zh-cn" and "en" are mapped here. Any other
        // code, such as "fr" or "zh-TW", goes to Locale.forLanguageTag.
        if ("zh-tw".equals(language)) locale = Locale.TRADITIONAL_CHINESE;
        else if ("zh-cn".equals(language)) locale = Locale.SIMPLIFIED_CHINESE;
        else if ("en".equals(language)) locale = Locale.ENGLISH;
        else locale = Locale.forLanguageTag(language);
        // Copies the current configuration, so only the locale changes and the original object is
        // not modified.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}

package com.torleto.app.helpers;

import android.content.Context;
import android.content.res.Configuration;

import com.torleto.app.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Helper class to set the language as well as get a list of supported languages.
 * <p/>
 * The locale has to be set here.
 * <p/>
 * Note: LanguageHelper has to be set up with setupLanguageHelper() to be initilized. This is done in the MudraApplication.
 */
public class LanguageHelper {
    protected static boolean initialized = false;
    protected static String currentLanguage = "en";

    /**
     * Returns a list of all supported language codes as a string.
     */
    public static ArrayList<String> getSupportedLanguages() {
        ArrayList<String> supportedLanguages = new ArrayList<String>();

        supportedLanguages.add("de");
        supportedLanguages.add("en");

        return supportedLanguages;
    }

    /**
     * Initilize the locale on app startup.
     */
    public static void setupLanguageHelper(Context context) {
        // Falls back to "en" when no locale was stored yet.
        currentLanguage = PreferenceStore.getString(context, "locale", "en");
        applyLocale(context, currentLanguage);

        initialized = true;
    }

    /**
     * Set the language the app will use and store it in the preferences.
     */
    public static void setLanguage(Context context, String language) {
        // The locale is applied before the preference is written, so a failure in applyLocale
        // leaves the stored value unchanged.
        applyLocale(context, language);

        currentLanguage = language;
        PreferenceStore.putString(context, "locale", language);
    }

    /**
     * returns the current language code.
     */
    public static String getLanguage() {
        // Only setupLanguageHelper sets the flag; setLanguage alone does not.
        if(!initialized)
            throw new IllegalStateException("Please run \"setupLanguageHelper()\" first");

        return currentLanguage;
    }

    /**
     * Configure the locale.
     * Add new languages here.
     */
    protected static void applyLocale(Context context, String language) {
        Locale locale;

        // Any code other than "de" maps to Locale.US.
        if("de".equals(language))
            locale = Locale.GERMANY;
        else locale = Locale.US;

        // Sets the JVM default as well, so formatting outside resources follows the app language.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}

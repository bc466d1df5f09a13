/*
 * Chooses the app language, stores the choice in shared preferences under one key, and returns a
 * context whose resources use that language. setLocale resolves "default" to the system language,
 * saves the raw choice, then takes one of two paths by API level: from N it builds a new
 * configuration context, and below N it updates the given context's resources in place.
 * applyPersistedLocale reads the saved choice back and applies it the same way, so calling it on a
 * newly created context restores the language chosen earlier. Both paths also change the JVM
 * default locale.
 */
package app.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

import preferences.PreferenceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleHelper {
    public static final LocaleHelper INSTANCE;

    private LocaleHelper() {
    }

    /**
     * Takes the first system locale (from the locale list on N and later, from the single
     * deprecated field before N) and falls back to the JVM default locale if anything throws.
     */
    private static String systemLanguage() {
        try {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            } else {
                //noinspection deprecation
                locale = Resources.getSystem().getConfiguration().locale;
            }

            Intrinsics.checkNotNull(locale);
            String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            return language;
        } catch (Exception e) {
            String language = Locale.getDefault().getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            return language;
        }
    }

    /**
     * Returns "default" when no language has been stored; callers treat that value as "follow the
     * system".
     */
    private static String getPersistedLanguage(Context context, String language) {
        SharedPreferences pref = PreferenceHelper.get(context);
        return pref.getString("Locale.Helper.Selected.Language", "default");
    }

    /**
     * apply() commits to memory at once and writes to disk in the background, so a read through
     * the same preferences sees the new value immediately.
     */
    private static void persistLanguage(Context context, String language) {
        SharedPreferences pref = PreferenceHelper.get(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("Locale.Helper.Selected.Language", language);
        edit.apply();
    }

    /**
     * A null language falls back to the system language; the JVM default locale is also set, so
     * Locale-based formatting elsewhere follows the same choice.
     */
    private static Context wrapWithLanguage(Context context, String language) {
        String resolvedLanguage = language;

        if (language == null) {
            resolvedLanguage = systemLanguage();
        }

        final Locale locale = new Locale(resolvedLanguage);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        Context localized = context.createConfigurationContext(config);
        Intrinsics.checkNotNullExpressionValue(localized, "createConfigurationContext(...)");
        return localized;
    }

    /**
     * Below N, updateConfiguration changes the given context's resources in place, so the same
     * context is returned rather than a new one.
     */
    private static Context updateResourcesLegacy(Context context, String language) {
        String resolvedLanguage = language;

        if (language == null) {
            resolvedLanguage = systemLanguage();
        }

        final Locale locale = new Locale(resolvedLanguage);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createConfigurationContext(config);
        } else {
            //noinspection deprecation
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return context;
    }

    /**
     * Same as wrapWithLanguage, but takes a ready Locale and leaves setting the JVM default locale
     * to the caller.
     */
    private static Context wrapWithLocale(Context context, Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        Context localized = context.createConfigurationContext(config);
        Intrinsics.checkNotNullExpressionValue(localized, "createConfigurationContext(...)");
        return localized;
    }

    /**
     * Pre-N counterpart of wrapWithLocale, updating the given context's resources in place and
     * returning that same context.
     */
    private static Context updateResourcesLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.createConfigurationContext(config);
        } else {
            //noinspection deprecation
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return context;
    }

    /**
     * The result may be the literal "default" rather than a language code.
     */
    public static String getSelectedLanguage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getPersistedLanguage(context, systemLanguage());
    }

    public static Context setLocale(Context context, String language) {
        Intrinsics.checkNotNullParameter(context, "context");
        String resolvedLanguage;
        // Only the exact string "default" maps to the system language; a null value passes through
        // and is resolved by the helper methods.
        if (Intrinsics.areEqual(language, "default")) {
            resolvedLanguage = systemLanguage();
        } else {
            resolvedLanguage = language;
        }
        // The raw value, not the resolved one, is saved, so a stored "default" keeps following
        // later changes of the system language.
        persistLanguage(context, language);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? wrapWithLanguage(context, resolvedLanguage) : updateResourcesLegacy(context, resolvedLanguage);
    }

    public static Context applyPersistedLocale(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String language = getSelectedLanguage(context);

        // Example: a stored "default" while the system language is "fr" gives new Locale("fr"); a
        // stored "de" gives new Locale("de") whatever the system uses.
        if (Intrinsics.areEqual(language, "default")) {
            language = systemLanguage();
        }

        String resolvedLanguage = language;

        // Guards against a null value by falling back to the system language as well.
        if (language == null) {
            resolvedLanguage = systemLanguage();
        }

        final Locale locale = new Locale(resolvedLanguage);
        Locale.setDefault(locale);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? wrapWithLocale(context, locale) : updateResourcesLocale(context, locale);
    }

    static {
        INSTANCE = new LocaleHelper();
    }
}

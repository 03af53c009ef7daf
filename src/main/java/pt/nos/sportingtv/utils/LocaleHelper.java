package pt.nos.sportingtv.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper
{
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    /**
     * Applies the language chosen before, or the given default (such as "pt_PT") when none was.
     */
    public static void onCreate(Context context, String defaultLanguage)
    {
        // A stored choice wins. The default is used only when nothing is stored, and setLocale
        // then stores it.
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, defaultLanguage);
        setLocale(context, language);
    }

    /**
     * Forgets any chosen language and applies the device's own locale.
     */
    public static void setNativeLocale(Context context)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(SELECTED_LANGUAGE).apply();
        // Taken from the system resources, because this app's own configuration may already hold a
        // chosen locale.
        apply(context, Resources.getSystem().getConfiguration().locale);
    }

    /**
     * Stores the language and applies it; "pt_PT" style values keep their country.
     */
    public static void setLocale(Context context, String language)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        // "pt_PT" gives Locale("pt", "PT") and "pt" gives Locale("pt"); any part after the second
        // is ignored.
        String[] parts = language.split("_");
        apply(context, parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(language));
    }

    private static void apply(Context context, Locale locale)
    {
        // The JVM default changes too, so default-locale formatters follow the choice.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        // Only this context's Resources are changed.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}

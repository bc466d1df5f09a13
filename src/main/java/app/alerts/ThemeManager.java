/*
 * Supplies the app's theme colours from one lazily created shared instance. The chosen ColorTheme
 * is cached in a LiveData, filled from the theme id in AppSettings on first read; setTheme posts a
 * new theme there and saves its id. Every colour getter and getThemeId fall back to ColorTheme's
 * default when no theme is found for the stored id, and each colour getter maps a role onto one
 * ColorTheme field.
 */
package app.alerts;

import androidx.lifecycle.MutableLiveData;

import app.prefs.AppSettings;
import ui.theme.ColorTheme;

public final class ThemeManager {


    /**
     * Raw-typed cache of the current ColorTheme; its observers hear about each theme setTheme
     * posts.
     */
    private MutableLiveData themeLiveData = new MutableLiveData();


    // Static instance variable for the singleton
    private static volatile ThemeManager instance;

    // Private constructor to prevent external instantiation
    private ThemeManager() {
    }

    // Holder that lazily creates the singleton with double-checked locking
   public static final ThemeManagerHolder Companion = new ThemeManagerHolder();

    public static final class ThemeManagerHolder {
        private ThemeManagerHolder() {}

        private ThemeManager createInstance() {
            return new ThemeManager();
        }

        /**
         * Double-checked locking on the holder's monitor, as in the other managers.
         */
        public final ThemeManager getInstance() {
            ThemeManager instance = ThemeManager.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = ThemeManager.instance;
                    if (instance == null) {
                        instance = Companion.createInstance();
                        ThemeManager.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }

    private ColorTheme getTheme()  {

        // The lazy fill uses setValue, which LiveData allows only on the main thread, so the first
        // read must happen there. If findById returns null the value stays null and this lookup
        // runs again on the next call.
        if (themeLiveData.getValue() == null) {
                themeLiveData.setValue(ColorTheme.Companion.findById(AppSettings.provider.getInstance().getThemeId()));
        }
        return (ColorTheme) themeLiveData.getValue();
    }

    private void saveTheme( ColorTheme selectedTheme) {
        try {
            // Only the id is stored; if saving throws, the posted theme stays in effect but is not
            // saved.
            AppSettings.provider.getInstance().setThemeId(selectedTheme.getId());
        } catch (Exception e) {

            e.printStackTrace();

        }

    }



    public final int getPrimaryColor() {
        ColorTheme theme = getTheme();
        if (theme == null) {
            theme = ColorTheme.Companion.getDefault();
        }
        // Primary is bgColor; likewise secondary is counterBgColor, accent foreGroundColor,
        // background listColor, surface secondaryForeGroundColor and on-surface textColor.
        return theme.getBgColor();
    }

    public final int getSecondaryColor() {
        ColorTheme theme = getTheme();
        if (theme == null) {
            theme = ColorTheme.Companion.getDefault();
        }
        return theme.getCounterBgColor();
    }

    public final int getAccentColor() {
        ColorTheme theme = getTheme();
        if (theme == null) {
            theme = ColorTheme.Companion.getDefault();
        }
        return theme.getForeGroundColor();
    }

    public final int getBackgroundColor() {
        ColorTheme theme = getTheme();
        if (theme == null) {
            theme = ColorTheme.Companion.getDefault();
        }
        return theme.getListColor();
    }

    public final int getSurfaceColor() {
        ColorTheme theme = getTheme();
        if (theme == null) {
            theme = ColorTheme.Companion.getDefault();
        }
        return theme.getSecondaryForeGroundColor();
    }

    public final int getOnSurfaceColor() {
        ColorTheme theme = getTheme();
        if (theme == null) {
            theme = ColorTheme.Companion.getDefault();
        }
        return theme.getTextColor();
    }

    public MutableLiveData getThemeLiveData() {
        return themeLiveData;
    }

    public final int getThemeId() {
        ColorTheme theme = getTheme();
        if (theme == null) {
            theme = ColorTheme.Companion.getDefault();
        }
        return theme.getId();
    }

    public final void setTheme(ColorTheme theme) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(theme, "theme");
        // postValue delivers later, so the getters can still return the previous theme right after
        // this call, while the id is saved at once.
        themeLiveData.postValue(theme);

        saveTheme( theme);
    }

    // Creates the instance on first use.
    public static final ThemeManager getInstance() {
        return Companion.getInstance();
    }

    public static final void setInstance(ThemeManager instance) {
        // Replaces the instance without locking; null makes the next getInstance build a new one.
        ThemeManager.instance = instance;
    }

}

/*
 * Stores the app's user settings (counter, display, sound, vibration, notification and theme
 * values) in one private SharedPreferences file, reached through a lazily created process-wide
 * instance. init(Context) must run before any accessor touches prefs; until then prefs is null and
 * the accessors raise Kotlin's UninitializedPropertyAccessException. Most getters return a fixed
 * default while the static instance is unset, and most setters then do nothing. getInstance() sets
 * that instance before returning, so on an instance obtained there the guards pass and reads
 * depend on init() having set prefs. Most setters write with apply(), while saveInt() and
 * saveString() use commit().
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {
    /**
     * volatile, so a thread reading it outside the lock sees a fully built object.
     */
    private static volatile AppSettings instance;
    /**
     * Created with a null marker that only routes to the private constructor.
     */
    public static final SettingsProvider provider = new SettingsProvider(null);
    /**
     * Null until init() succeeds.
     */
    private SharedPreferences prefs;

    /**
     * Holder that creates and hands out the single AppSettings.
     */
    public static final class SettingsProvider {
        private SettingsProvider() {
        }

        public SettingsProvider(DefaultConstructorMarker marker) {
            this();
        }

        private final AppSettings createInstance() {
            return new AppSettings(null);
        }

        /**
         * Double-checked locking: once the field is set, the unlocked read returns at once; inside
         * the lock the field is read again, so two racing callers get the same object.
         */
        public final AppSettings getOrCreateInstance() {
            AppSettings result;
            result = AppSettings.instance;
            if (result == null) {
                synchronized (this) {
                    AppSettings existing = AppSettings.instance;
                    if (existing == null) {
                        result = AppSettings.provider.createInstance();
                        AppSettings.setInstance(result);
                    } else {
                        result = existing;
                    }
                }
            }
            return result;
        }

        /**
         * Same result as the outer static getInstance().
         */
        public final AppSettings getInstance() {
            return getOrCreateInstance();
        }
    }

    // Creates the instance on first use.
    public static final AppSettings getInstance() {
        return provider.getOrCreateInstance();
    }

    /**
     * Replaces the shared instance without locking; passing null makes the next getInstance()
     * build a new one, and until then isInitialized() returns false.
     */
    public static final void setInstance(AppSettings value) {
        instance = value;
    }

    private AppSettings() {
    }

    public AppSettings(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Guard for most accessors: true whenever the static instance is set, whatever the state of
     * prefs; a false result is logged at error level.
     */
    private final boolean isInitialized() {
        if (instance == null) {
            Log.e("", "LavaBeaconManager not initialized");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes synchronously with commit() and catches every Exception, including the one raised
     * when prefs is null, so a call before init() stores nothing and reports nothing. No instance
     * check is made here.
     */
    private final void saveInt(String key, int value) {

        try {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putInt(key, value).commit();
        } catch (Exception e) {
        }

    }

    /**
     * No instance check and no catch, so this throws if init() has not set prefs.
     */
    private final int getInt(String key, int defValue) {
        SharedPreferences sp = this.prefs;
        if (sp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }

        return sp.getInt(key, defValue);
    }

    /**
     * Takes the value first and the key second. Skips the write when no instance exists, and
     * prints errors instead of throwing them.
     */
    private final void saveString(String value, String key) {

        if (this.isInitialized()) {
            try {
                SharedPreferences sp = this.prefs;
                if (sp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sp");
                }

                sp.edit().putString(key, value).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns null when the key is absent and throws if prefs is not set.
     */
    private final String getString(String key) {
        SharedPreferences sp = this.prefs;
        if (sp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sp");
        }

        return sp.getString(key, null);
    }

    public final void setAppVersionCode(int versionCode) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            // apply() updates the in-memory values at once and writes to disk in the background.
            sp.edit().putInt("APP_VERSION_CODE", versionCode).apply();
        }

    }

    public final int getAppVersionCode() {
        // 0 when never stored; throws through getInt() before init().
        return this.getInt("APP_VERSION_CODE", 0);
    }

    // The lap limit of a new counter (settings screen), 33 when unset.
    public final int getCurrentLimit() {
        if (!this.isInitialized()) {
            return 33;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            // Both the no-instance path and the missing key give 33, so a caller cannot tell them
            // apart.
            return sp.getInt("CURRENT_LIMIT", 33);
        }
    }

    public final void setAutoCounter(boolean autoCounter) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("AUTO_COUNTER", autoCounter).apply();
        }

    }

    public final boolean isAutoCounter() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            // Defaults to true, as every boolean setting in this class does.
            return sp.getBoolean("AUTO_COUNTER", true);
        }
    }

    public final long getCounterTime() {
        if (!this.isInitialized()) {
            return 0L;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            // Returns 0 both when the key is missing and when no instance exists.
            return sp.getLong("COUNTER_TIME", 0L);
        }
    }

    public final void setCounterTime(long lastTime) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putLong("COUNTER_TIME", lastTime).apply();
        }

    }

    public final int getCurrentCounterId() {
        if (!this.isInitialized()) {
            return -1;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            // Returns -1 both when the key is missing and when no instance exists.
            return sp.getInt("CURRENT_COUNTER_ID", -1);
        }
    }

    public final void setCurrentCounterId(int counterId) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putInt("CURRENT_COUNTER_ID", counterId).apply();
        }

    }

    public final void setCurrentLimit(int limit) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putInt("CURRENT_LIMIT", limit).apply();
        }

    }

    public final String getSelectedFilter() {
        // Null until setSelectedFilter() has stored a value; with no instance check, this throws
        // before init().
        return this.getString("SELECTED_FILTER");
    }

    public final void setSelectedFilter(String selectedFilter) {
        // Rejects null with Kotlin's parameter check before anything is stored.
        Intrinsics.checkNotNullParameter(selectedFilter, "s");
        this.saveString(selectedFilter, "SELECTED_FILTER");
    }

    public final boolean isShowLapCount() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("SHOW_LAP_COUNT", true);
        }
    }

    public final void setShowLapCount(boolean showLapCount) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("SHOW_LAP_COUNT", showLapCount).apply();
        }

    }

    public final boolean isMinusButton() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("MINUS_BUTTON", true);
        }
    }

    public final void setMinusButton(boolean isVisible) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("MINUS_BUTTON", isVisible).apply();
        }

    }

    public final boolean isNotification() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("NOTIFICATION", true);
        }
    }

    public final void setNotification(boolean notification) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("NOTIFICATION", notification).apply();
        }

    }

    public final long getNotificationTime() {
        // Returns 21600000 when no instance exists or the key is missing.
        return !this.isInitialized() ? 21600000L : this.prefs.getLong("NOTIFICATION_TIME", 21600000L);
    }

    public final void setNotificationTime(long notificationTime) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putLong("NOTIFICATION_TIME", notificationTime).apply();
        }

    }

    public final boolean isShowCounterName() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("SHOW_COUNTER_NAME", true);
        }
    }

    public final void setShowCounterName(boolean showCounterName) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("SHOW_COUNTER_NAME", showCounterName).apply();
        }

    }

    public final boolean isShowLapLimit() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("SHOW_LAP_LIMIT", true);
        }
    }

    public final void setShowLapLimit(boolean showLapLimit) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("SHOW_LAP_LIMIT", showLapLimit).apply();
        }

    }

    public final boolean isPercent() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("PERCENT", true);
        }
    }

    public final void setPercent(boolean showPercent) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("PERCENT", showPercent).apply();
        }

    }

    public final boolean isSound() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("SOUND", true);
        }
    }

    public final void setSound(boolean sound) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("SOUND", sound).apply();
        }

    }

    public final int getThemeId() {
        // Goes through getInt(), so it returns 0 when unset but throws before init() instead of
        // returning a default.
        return this.getInt("THEME_ID", 0);
    }

    public final void setThemeId(int value) {
        // Goes through saveInt(), so unlike the other setters it commits synchronously, has no
        // instance check and drops every error.
        this.saveInt("THEME_ID", value);
    }

    public final boolean isTimer() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("TIMER", true);
        }
    }

    public final void setTimer(boolean timer) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("TIMER", timer).apply();
        }

    }

    /**
     * This class has no setter for TUTORIAL, so it reads true here unless the key was stored some
     * other way.
     */
    public final boolean isTutorial() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("TUTORIAL", true);
        }
    }

    public final boolean isVibration() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("VIBRATION", true);
        }
    }

    public final void setVibration(boolean vibration) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("VIBRATION", vibration).apply();
        }

    }

    public final long getVibrationDuration() {
        if (!this.isInitialized()) {
            // Returns 100 when the key is missing or no instance exists; the value is a long.
            return 100L;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getLong("VIBRATION_DURATION", 100L);
        }
    }

    public final void setVibrationDuration(long duration) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putLong("VIBRATION_DURATION", duration).apply();
        }

    }

    public final boolean isVolumeControl() {
        if (!this.isInitialized()) {
            return true;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            return sp.getBoolean("VOLUME_CONTROL", true);
        }
    }

    public final void setVolumeControl(boolean volumeControl) {
        if (this.isInitialized()) {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            sp.edit().putBoolean("VOLUME_CONTROL", volumeControl).apply();
        }

    }

    /**
     * Calling this again reopens the same named file and replaces prefs; MODE_PRIVATE limits the
     * file to this app.
     */
    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences sharedPreferences;
        try {
            // Must run before any getter that reads prefs. A failure is only logged, leaving prefs
            // null.
            sharedPreferences = context.getApplicationContext().getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
            // A null here is thrown and then caught below like any other Throwable, leaving prefs
            // unchanged.
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            this.prefs = sharedPreferences;
        } catch (Throwable e) {
            Log.e("", "Unable to create SharedPref");
        }

    }

}

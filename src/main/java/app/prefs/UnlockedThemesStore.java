/*
 * Keeps the unlocked theme ids in memory and mirrors them to a private preferences file as one
 * comma-joined string. init() opens the file and loads the ids; getUnlockedThemeIds() parses the
 * stored string only while the in-memory list is empty, and unlockTheme() adds an id and rewrites
 * the whole string. The store is created lazily with the same double-checked locking as
 * AppSettings, and callers get the live internal list.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockedThemesStore {
    private static volatile UnlockedThemesStore instance;
    public static final InstanceProvider provider = new InstanceProvider(null);
    private SharedPreferences prefs;
    /**
     * Loaded only while empty, so a second read never appends the stored ids twice.
     */
    private final ArrayList unlockedIds = new ArrayList();

    public static final class InstanceProvider {
        private InstanceProvider() {
        }

        public InstanceProvider(DefaultConstructorMarker marker) {
            this();
        }

        private final UnlockedThemesStore createInstance() {
            return new UnlockedThemesStore(null);
        }

        /**
         * Reading the field again inside the lock stops two racing threads from creating two
         * stores.
         */
        public final UnlockedThemesStore getOrCreateInstance() {
            UnlockedThemesStore result;
            result = UnlockedThemesStore.instance;
            if (result == null) {
                synchronized (this) {
                    UnlockedThemesStore existing = UnlockedThemesStore.instance;
                    if (existing == null) {
                        result = UnlockedThemesStore.provider.createInstance();
                        UnlockedThemesStore.setInstance(result);
                    } else {
                        result = existing;
                    }
                }
            }
            return result;
        }
    }

    // Creates the instance on first use.
    public static final UnlockedThemesStore getInstance() {
        return provider.getOrCreateInstance();
    }

    public static final void setInstance(UnlockedThemesStore value) {
        instance = value;
    }

    private UnlockedThemesStore() {
    }

    public UnlockedThemesStore(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Tests the static instance, not prefs, and logs at error level when it is unset.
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
     * Takes the key first and the value second; commits synchronously and prints errors instead of
     * throwing them.
     */
    private final void saveString(String key, String value) {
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
     * Returns the internal list itself, so callers see later unlocks without calling again.
     */
    public final List getUnlockedThemeIds() {
        if (!this.isInitialized()) {
            return this.unlockedIds;
        } else if (!this.unlockedIds.isEmpty()) {
            return this.unlockedIds;
        } else {
            SharedPreferences sp = this.prefs;
            if (sp == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sp");
            }

            // The stored string "3,7," yields tokens 3 and 7, because StringTokenizer skips the
            // empty piece after the trailing comma; a non-numeric token throws
            // NumberFormatException.
            String savedIds = sp.getString("UNLOCKED_THEMES_IDS", null);
            if (savedIds != null) {
                for (StringTokenizer tokenizer = new StringTokenizer(savedIds, ","); tokenizer.hasMoreTokens(); this.unlockedIds
                    .add(Integer.parseInt(tokenizer.nextToken()))) {
                    ;
                }
            }

            return this.unlockedIds;
        }
    }

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        SharedPreferences sharedPreferences;
        try {
            sharedPreferences = context.getApplicationContext().getSharedPreferences("AdSharedPrefs", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
            this.prefs = sharedPreferences;
            // Loads the saved ids at once; a parse error lands in the catch below and is only
            // logged.
            this.getUnlockedThemeIds();
        } catch (Throwable e) {
            Log.e("", "Unable to create SharedPref");
        }

    }

    public final void unlockTheme(int id) {
        if (this.isInitialized()) {
            // contains() on the boxed id compares by value, so unlocking the same id twice stores
            // it once.
            if (!this.unlockedIds.contains(id)) {
                this.unlockedIds.add(id);
            }

            // Rewrites the whole list each time, with each id followed by a comma: ids 3 and 7
            // give "3,7,".
            StringBuilder builder = new StringBuilder();
            Iterator iterator = this.unlockedIds.iterator();

            while (iterator.hasNext()) {
                builder.append(((Number) iterator.next()).intValue()).append(",");
            }

            String joined = builder.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "toString(...)");
            this.saveString("UNLOCKED_THEMES_IDS", joined);
        }

    }
}

/*
 * Defines color themes whose hex strings are parsed into Android color ints once, at construction,
 * and keeps a fixed table of fifteen themes in display order, headed by the default. Lookup goes
 * through Companion, which returns the shared list or finds a theme by id with a fallback to the
 * default. Ids are not in list order, so a theme's position and its id differ. Apart from the
 * locked flag, each theme is immutable.
 */
package ui.theme;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColorTheme {
    /**
     * Also the first entry of THEMES, so getDefault and the findById fallback return that same
     * shared object.
     */
    private static final ColorTheme DEFAULT_THEME;
    public static final Companion Companion = new Companion(null);
    /**
     * Handed out as is by Companion.getThemes, so every caller works on this one list.
     */
    private static final ArrayList THEMES;

    private final int bgColor;
    private final int counterBgColor;
    private final int foreGroundColor;
    /**
     * Key used by findById; ids 0 to 14 each appear once in THEMES.
     */
    private final int id;
    private final int listColor;
    private final String name;
    private final int secondaryForeGroundColor;
    /**
     * locked is the only mutable field, and the instances in THEMES are shared, so setLocked
     * on one is seen by every caller.
     */
    private boolean locked;
    private final int textColor;
    private final int textColorDim;
    private final int translucentBGColor;

    /**
     * Colors arrive in the order list, background, text, dim text, foreground, secondary
     * foreground, counter background, translucent background; each must be a form Color.parseColor
     * accepts, such as #RRGGBB or #AARRGGBB, or it throws IllegalArgumentException.
     */
    public ColorTheme(int id, final String name, final String listColor, final String bgColor, final String textColor, final String textColorDim, final String foreGroundColor, final String secondaryForeGroundColor, final String counterBgColor, final String translucentBGColor, final boolean locked) {
        // These Kotlin checks throw on a null string before any field is set.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(listColor, "listColor");
        Intrinsics.checkNotNullParameter(bgColor, "bgColor");
        Intrinsics.checkNotNullParameter(textColor, "textColor");
        Intrinsics.checkNotNullParameter(textColorDim, "textColorDim");
        Intrinsics.checkNotNullParameter(foreGroundColor, "foreGroundColor");
        Intrinsics.checkNotNullParameter(secondaryForeGroundColor, "secondaryForeGroundColor");
        Intrinsics.checkNotNullParameter(counterBgColor, "counterBgColor");
        Intrinsics.checkNotNullParameter(translucentBGColor, "translucentBGColor");
        this.name = name;
        // Parsing here lets the getters return ready ints, and a bad string in the built-in table
        // fails during class initialization rather than while drawing.
        this.listColor = Color.parseColor(listColor);
        this.bgColor = Color.parseColor(bgColor);
        this.textColor = Color.parseColor(textColor);
        this.textColorDim = Color.parseColor(textColorDim);
        this.foreGroundColor = Color.parseColor(foreGroundColor);
        this.secondaryForeGroundColor = Color.parseColor(secondaryForeGroundColor);
        this.counterBgColor = Color.parseColor(counterBgColor);
        this.translucentBGColor = Color.parseColor(translucentBGColor);
        this.locked = locked;
        this.id = id;
    }

    public final int getBgColor() {
        return this.bgColor;
    }

    public final int getCounterBgColor() {
        return this.counterBgColor;
    }

    public final int getForeGroundColor() {
        return this.foreGroundColor;
    }

    public final int getListColor() {
        return this.listColor;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSecondaryForeGroundColor() {
        return this.secondaryForeGroundColor;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isLocked(){
        return this.locked;
    }

    public final void setLocked(boolean locked){
        this.locked=locked;
    }

    static {
        // Id 0 and unlocked; this same object is placed first in THEMES.
        DEFAULT_THEME = new ColorTheme(0, "New 1", 
            "#058594", 
            "#164449", 
            "#ffffff", 
            "#dddddd", 
            "#fabe44", 
            "#d6d6d6", 
            "#70043038", 
            "#043038", 
            false);

        // arrayListOf puts the entries into a mutable ArrayList; the last argument marks the
        // themes from Aqua Green onward as locked.
        THEMES = CollectionsKt.arrayListOf(new ColorTheme[]{
            DEFAULT_THEME, 
            new ColorTheme(2, "Dark", "#434343", "#202020", "#ffffff", "#dddddd", "#fabe44", "#5f5f5f", "#701b1b1b", "#6C6C6C", false), 
            new ColorTheme(12, "Android (Default)", "#1a7968", "#0c3c34", "#ffffff", "#dddddd", "#39d55e", "#b9ffe1", "#7006201b", "#78dbc9", false),
            new ColorTheme(10, "Denim Blue", "#12759c", "#002a4b", "#ffffff", "#dddddd", "#1da4d9", "#d6edff", "#7000213b", "#BAE1FF", false), 
            new ColorTheme(1, "Chocolate", "#843b32", "#4d1e19", "#ffffff", "#dddddd", "#c65e51", "#ffd7d2", "#702e0800", "#9F7F7C", false), 
            new ColorTheme(3, "Aqua Green", "#00a6cf", "#009397", "#ffffff", "#dddddd", "#00ccff", "#d1eaff", "#7000585b", "#A8F6F8", true), 
            new ColorTheme(4, "Strawberry", "#6A9738", "#8cb360", "#ffffff", "#dddddd", "#ec4653", "#ef92a5", "#704f6d3a", "#4E5946", true), 
            new ColorTheme(5, "Blood Moon", "#f08b33", "#421300", "#ffffff", "#dddddd", "#d65303", "#eecc8d", "#706f2300", "#977D70", true),
            new ColorTheme(6, "Riverside", "#8e6249", "#583a28", "#ffffff", "#dddddd", "#8b7462", "#f3ebe9", "#7024150e", "#977D70", true), 
            new ColorTheme(7, "Red Winter", "#54c0ef", "#056583", "#ffffff", "#dddddd", "#3DC3CF", "#8a130d", "#70852A26", "#A7CAD5", true), 
            new ColorTheme(8, "Rose", "#f3746d", "#118c8a", "#ffffff", "#dddddd", "#f04f3d", "#ffa196", "#700a3d2c", "#A9D3E1", true), 
            new ColorTheme(9, "Pleasant", "#0185ca", "#11415b", "#ffffff", "#dddddd", "#D8796D", "#2fb4fa", "#701F87BD", "#A9D3E1", true), 
            new ColorTheme(11, "Android 2", "#999999", "#515151", "#ffffff", "#dddddd", "#353535", "#d6d6d6", "#705c9443", "#A6A6A6", true), 
            new ColorTheme(13, "New 2", "#5b3939", "#805e5e", "#ffffff", "#dddddd", "#1cbfbf", "#d6d6d6", "#70440909", "#440909", true), 
            new ColorTheme(14, "New 3", "#67408b", "#8b5297", "#ffffff", "#dddddd", "#abf9b1", "#d6d6d6", "#70572364", "#572364", true)
        });

    }

    // The themes in display order: the shared list of Companion.getThemes().
    public static List<ColorTheme> getThemes() {
        return Companion.getThemes();
    }

    public static final class Companion {
        public final ColorTheme getDefault() {
            return DEFAULT_THEME;
        }

        /**
         * Returns the backing list itself, so changes made through it affect every later lookup.
         */
        public final ArrayList getThemes() {
            return THEMES;
        }

        // Falls back to the default theme when no theme has the given id.
        public final ColorTheme findById(final int id) {
            // Scans every theme and keeps all matches before taking the first, so with duplicate
            // ids the earlier entry wins; findById(3) returns Aqua Green.
            Iterable themes = this.getThemes();
            ArrayList matches = new ArrayList();

            for (Object element : themes) {
                final ColorTheme theme = (ColorTheme)element;
                if (theme.getId() == id) {
                    matches.add(element);
                }
            }

            ColorTheme firstOrDefault;
            if (matches.isEmpty()) {
                firstOrDefault = this.getDefault();
            } else {
                firstOrDefault = (ColorTheme)matches.get(0);
            }

            return firstOrDefault;
        }

        private Companion() {
        }

        /**
         * Used by the static Companion field with null; it delegates to the private constructor
         * and ignores the marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

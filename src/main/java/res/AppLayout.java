/*
 * Maps short names to layout resource ids whose names differ from the files. For example,
 * counterItem is activity_main and picker is activity_theme.
 */
package res;

import com.belbera.apps.countereasy.R;

/** The app's layouts. */
public final class AppLayout {
    public static final int counterItem = R.layout.activity_main;
    public static final int listScreen = R.layout.activity_history;
    public static final int picker = R.layout.activity_theme;
    public static final int settings = R.layout.activity_settings;
    public static final int item_sort_checkbox = R.layout.item_sort_checkbox;

    private AppLayout() {
    }
}

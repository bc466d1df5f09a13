/*
 * Holds the resource id of the history menu.
 */
package res;

import com.belbera.apps.countereasy.R;

/** The app's menus. */
public final class AppMenu {
    public static final int history = R.menu.history;

    private AppMenu() {
    }
}

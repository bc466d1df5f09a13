/*
 * Gives short names to the app's colour resource ids; the values are ids, not colour values.
 */
package res;

import com.belbera.apps.countereasy.R;

/** The app's colours. */
public final class AppColor {
    public static final int divider = R.color.divider;
    public static final int searchHint = R.color.search_hint;
    public static final int searchText = R.color.search_text;

    private AppColor() {
    }
}

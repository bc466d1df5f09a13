/*
 * Opens the private preferences file named after the package plus "_preferences", the same name
 * PreferenceManager uses for its default file.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default shared preferences file. */
public final class PreferenceHelper {
    private PreferenceHelper() {
    }

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}

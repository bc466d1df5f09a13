/*
 * Stateless Android display helpers: converting dp to pixels from either the system density or a
 * context's density, formatting ints in the default locale, reading the status bar height, and
 * tinting an ImageView.
 */
package app.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayUtils {
    public static final DisplayUtils INSTANCE;

    private DisplayUtils() {
    }

    /**
     * Uses the system-wide density rather than any context's, so at density 2.0, 16dp gives 32px.
     */
    public static float dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density;
    }

    public static String toLocalizedString(int number) {
        return String.format(Locale.getDefault(), "%d", number);
    }

    /**
     * Derives the scale from densityDpi over the 160-dpi default, so 24dp at 480 dpi gives 24 × 3
     * = 72px.
     */
    public static float dpToPxForContext(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Returns 0 when the context or its resources are null, or when the platform dimen lookup
     * finds no id.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context != null) {
            Resources resources = context.getResources();
            int resourceId = resources != null ? resources.getIdentifier("status_bar_height", "dimen", "android") : 0;
            if (resourceId > 0) {
                resources = context.getResources();
                if (resources != null) {
                    result = resources.getDimensionPixelSize(resourceId);
                }
            }
        }
        return result;
    }

    public static void setTintColor(ImageView imageView, int color) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        try {
            // SRC_IN keeps the image's alpha and replaces its colour, so only opaque pixels show
            // the tint.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        INSTANCE = new DisplayUtils();
    }
}

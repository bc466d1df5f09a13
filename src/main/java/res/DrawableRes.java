/*
 * Maps icon names to drawable ids. appIcon and notificationImage are both app_icon, PAUSE_ICON and
 * PLAY_ICON use the ic_auto pair, and START_ICON and STOP_ICON are ic_play and ic_pause.
 */
package res;

import com.belbera.apps.countereasy.R;

/** The app's drawables. */
public final class DrawableRes {
    public static final int PAUSE_ICON = R.drawable.ic_auto_stop;
    public static final int PLAY_ICON = R.drawable.ic_auto;
    public static final int START_ICON = R.drawable.ic_play;
    public static final int STOP_ICON = R.drawable.ic_pause;
    public static final int appIcon = R.drawable.app_icon;
    public static final int notificationIcon = R.drawable.ic_notification;
    public static final int notificationImage = R.drawable.app_icon;
    public static final int searchClose = R.drawable.ic_close;

    private DrawableRes() {
    }
}

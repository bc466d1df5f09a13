/*
 * Wraps the NotificationChannel constructor in a static factory taking id, name and importance.
 */
package app.alerts;

import android.app.NotificationChannel;

public abstract class NotificationChannels {

    public static NotificationChannel createNotificationChannel(String id,CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}

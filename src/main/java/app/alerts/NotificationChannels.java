package app.alerts;

import android.app.NotificationChannel;

public abstract class NotificationChannels {

    /**
     * Only builds the channel, which takes effect once registered with NotificationManager. The
     * int is the importance. Needs API 26 or later.
     */
    public static NotificationChannel createNotificationChannel(String id,CharSequence counterNotif, int channelChatHigh) {
        NotificationChannel channel = new NotificationChannel(id, counterNotif, channelChatHigh);
        return channel;
    }
}

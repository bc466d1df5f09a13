/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications on the daily
 * notification channel, using the title and body from the message's notification payload. A
 * message lacking either field, such as a data-only message whose notification is null, posts
 * nothing. Each post uses ReminderNotifier's getIdCounter id, and exceptions are swallowed.
 * onNewToken only defers to the base class, so the token is not stored here.
 */
package com.belbera.apps.countereasy.services

import androidx.core.app.NotificationManagerCompat
import app.alerts.ReminderNotifier
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseNotificationService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        try {
            val title = message.notification?.title
            if (title != null) {
                val body = message.notification?.body
                if (body != null) {
                    val notification = ReminderNotifier.getInstance().buildNotification(
                        applicationContext,
                        "com.belbera.apps.countereasy.daily_notification", title, body
                    )

                    val notificationManager = NotificationManagerCompat.from(applicationContext)
                    notificationManager.notify(
                        ReminderNotifier.getInstance().getIdCounter(),
                        notification
                    )
                }
            }
        } catch (ex: Exception) {
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}

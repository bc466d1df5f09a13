/*
 * Posts a reminder notification when a broadcast arrives and notification permission is granted.
 * The notification uses the reminder channel id and a localized message, and is posted under the
 * id from ReminderNotifier.getIdCounter. If the settings model has notifications on, it then calls
 * updateReminder with true. Any exception is swallowed, so a failure part way leaves the remaining
 * steps undone.
 */
package com.belbera.apps.countereasy.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.alerts.FeedbackManager
import app.alerts.NotificationPermission
import app.alerts.ReminderNotifier
import com.belbera.apps.countereasy.R

class NotificationTriggerBroadcastReceiver : BroadcastReceiver() {
    companion object {

    }

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val hasPermission =
                NotificationPermission.hasNotificationPermission(context)

            if (hasPermission) {
                val notification = ReminderNotifier.getInstance().buildNotification(
                    context,
                    "com.belbera.apps.countereasy.reminder_notification",
                    message = context.getString(R.string.reminder_notification_message)
                )
                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.notify(
                    ReminderNotifier.getInstance().getIdCounter(),
                    notification
                )
                val model = FeedbackManager.getInstance().getSettingsModel()
                // This check runs only after a notification was posted, so without permission
                // updateReminder is not called either.
                if (model.isNotification()) {
                    ReminderNotifier.getInstance().updateReminder(context, true)
                }
            }
        } catch (ex: Exception) {
        }
    }
}

/*
 * Builds the reminder notification and schedules or cancels the single alarm that leads to it.
 * updateReminder reads the reminder offset from FeedbackManager's shared model and turns it into
 * the next matching time of day. It passes that time to scheduleAlarm, and turning the reminder
 * off goes to cancelAlarm instead. Both alarm methods build the same broadcast PendingIntent, with
 * the same receiver class and request code 600. That lets a cancel match what was scheduled, and
 * lets a new schedule replace the old one. buildNotification creates the channel on Android 8+
 * and, when tapped, opens MainActivity with its parent stack.
 */
package app.alerts

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.belbera.apps.countereasy.MainActivity
import com.belbera.apps.countereasy.receivers.NotificationTriggerBroadcastReceiver
import res.AppStrings
import res.DrawableRes
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger

class ReminderNotifier private constructor() {

    /**
     * Starts at 100. getIdCounter reads the value without changing it.
     */
    private val idCounter = AtomicInteger(100)

    /**
     * Creating a channel whose id already exists does not add a second channel, so this can run on
     * every build.
     */
    private fun createChannel(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Counter Easy"
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
                description = ""
            }
            val systemService = context.getSystemService(Context.NOTIFICATION_SERVICE)
            val manager = systemService as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    private fun cancelAlarm(context: Context) {
        try {
            val systemService = context.getSystemService(Context.ALARM_SERVICE)
            val alarmManager = systemService as AlarmManager
            // FLAG_IMMUTABLE exists from Android 6 (M) onward; older releases get no flags.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }
            val intent = Intent(context, NotificationTriggerBroadcastReceiver::class.java)
            // The intent target and request code must match scheduleAlarm's, or the cancel finds
            // no alarm to remove.
            val pendingIntent = PendingIntent.getBroadcast(context, 600, intent, flags)
            alarmManager.cancel(pendingIntent)
        } catch (e: Exception) {
        }
    }

    private fun scheduleAlarm(context: Context, triggerAtMillis: Long) {
        try {
            val systemService = context.getSystemService(Context.ALARM_SERVICE)
            val alarmManager = systemService as AlarmManager
            val intent = Intent(context, NotificationTriggerBroadcastReceiver::class.java)
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                0
            }
            val pendingIntent = PendingIntent.getBroadcast(context, 600, intent, flags)

            // From Android 6 onward, setAndAllowWhileIdle lets the alarm fire while the device is
            // idling. RTC_WAKEUP uses wall-clock time and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object  {

        @Volatile
        private var instance: ReminderNotifier? = null

        fun getInstance(): ReminderNotifier {
            return instance ?: synchronized(this) {
                instance ?: newInstance().also { instance = it } }
        }

        private fun newInstance(): ReminderNotifier {
            return ReminderNotifier()
        }
    }
    fun getIdCounter(): Int {
        return idCounter.get()
    }

    fun buildNotification(
        context: Context,
        channelId: String,
        title: String = context.getString(AppStrings.notificationTitle),
        message: String
    ): Notification {

        // Channels exist only on Android 8+, so the channel is created first and its id is passed
        // to the builder. Older releases use the builder without a channel.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, channelId)
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
        }

        val intent = Intent(context, MainActivity::class.java)
        val stackBuilder = TaskStackBuilder.create(context)
        // Adds MainActivity together with its declared parent activities, so a tap opens it on a
        // matching back stack.
        stackBuilder.addNextIntentWithParentStack(intent)
        var flags: Int = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or PendingIntent.FLAG_IMMUTABLE
        }
        // With FLAG_UPDATE_CURRENT, one PendingIntent is kept for request code 0 and refreshed on
        // each build.
        flags = flags or PendingIntent.FLAG_UPDATE_CURRENT

        val pendingIntent =
            stackBuilder.getPendingIntent(0, flags)

        // notificationImage fills the expanded big picture. The bitmap of notificationIcon becomes
        // the large icon, and its resource id is also used as the small icon.
        val iconLarge = BitmapFactory.decodeResource(context.resources, DrawableRes.notificationImage)
        val iconSmall = BitmapFactory.decodeResource(context.resources, DrawableRes.notificationIcon)

        return builder
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(DrawableRes.notificationIcon)
            .setLargeIcon(iconSmall)
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(iconLarge)
            )
            .setContentIntent(pendingIntent)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .build()
    }


    fun updateReminder(context: Context, isOn: Boolean) {
        if (!isOn) {
            cancelAlarm(context)
        } else {
            try {
                // Without notification permission nothing is scheduled, and any alarm set earlier
                // is left in place.
                if (!NotificationPermission.hasNotificationPermission(context)) {
                    return
                }
                // The offset is treated as milliseconds after midnight, the same unit as the 5000
                // ms margin and INTERVAL_DAY.
                val intervalMs = FeedbackManager.getInstance().getSettingsModel().getNotificationTime()
                val now = Calendar.getInstance()
                // Today's midnight plus the stored offset, moved a day ahead once that moment has (nearly) passed
                val triggerCal = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    // Example: an offset of 8 h (28,800,000 ms) gives a check time of 07:59:55. At
                    // 09:00 that is already past, so the trigger moves to tomorrow at 08:00; at
                    // 07:00 it is not, so the alarm fires today at 08:00. The 5 s margin also
                    // pushes a time due within the next 5 s to the next day.
                    if (timeInMillis + intervalMs - 5000 < now.timeInMillis) {
                        timeInMillis += AlarmManager.INTERVAL_DAY
                    }
                }
                // The offset is added only here, after the possible day shift, so the check and
                // the trigger use the same midnight.
                scheduleAlarm(context, triggerCal.timeInMillis + intervalMs)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

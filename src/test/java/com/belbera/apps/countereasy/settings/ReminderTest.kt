/*
 * Checks the daily reminder without a screen. ReminderNotifier schedules or cancels an RTC_WAKEUP
 * alarm aimed at NotificationTriggerBroadcastReceiver. The receiver posts the reminder and
 * schedules the next one while notifications stay on, and FirebaseNotificationService turns push
 * data into a notification. setUp grants the notification permission, loads AppSettings and
 * reloads FeedbackManager, so each test starts from stored settings; alarms and notifications are
 * read through Robolectric shadows of the system services.
 */
package com.belbera.apps.countereasy.settings

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.alerts.FeedbackManager
import app.alerts.NotificationChannels
import app.alerts.ReminderNotifier
import app.prefs.AppSettings
import com.belbera.apps.countereasy.R
import com.belbera.apps.countereasy.receivers.NotificationTriggerBroadcastReceiver
import com.belbera.apps.countereasy.services.FirebaseNotificationService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Reminder alarm, reminder receiver and push messages (no screen). */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppSettings.getInstance().init(app)
        FeedbackManager.getInstance().resetSettings(app)
    }

    @Test
    fun reminderIsScheduledAtTheChosenTimeAndCancelled() {
        // The time is milliseconds after midnight: 7 h × 60 + 30 = 450 minutes, × 60,000 =
        // 27,000,000 ms, which must come out as 07:30:00 local time.
        FeedbackManager.getInstance().setNotificationTime((7 * 60 + 30) * 60_000L)
        ReminderNotifier.getInstance().updateReminder(app, true)

        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(listOf(7, 30, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], at[Calendar.SECOND]))
        // The next 07:30 may be later today or tomorrow, so the gap may run from 5 s in the past
        // to 25 h ahead.
        val ahead = alarm.triggerAtMs - System.currentTimeMillis()
        assertTrue("next 07:30, within a day: $ahead", ahead > -5000 && ahead <= 25 * 3600_000L)
        assertEquals(NotificationTriggerBroadcastReceiver::class.java.name,
            shadowOf(alarm.operation).savedIntent.component!!.className)

        ReminderNotifier.getInstance().updateReminder(app, false)
        assertNull(alarms.peekNextScheduledAlarm())

        // Without the permission (API 33+) turning on schedules nothing.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ReminderNotifier.getInstance().updateReminder(app, true)
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun receiverPostsTheReminderAndSchedulesTheNextWhileOn() {
        // Posting and scheduling here show that the reset settings leave notifications on.
        NotificationTriggerBroadcastReceiver().onReceive(app, Intent())

        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notification_title), posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.reminder_notification_message), posted.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(alarms.peekNextScheduledAlarm())

        // Removing the scheduled alarm lets the later check tell whether the receiver scheduled
        // another.
        alarms.getNextScheduledAlarm()
        FeedbackManager.getInstance().setNotification(false)
        NotificationTriggerBroadcastReceiver().onReceive(app, Intent())
        // The earlier notification is still the only one: with notifications off, the receiver
        // neither posts nor reschedules.
        assertEquals(1, notifications.size())
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun pushMessageWithTitleAndBodyBecomesANotification() {
        val service = Robolectric.setupService(FirebaseNotificationService::class.java)
        // Each message carries the gcm.n.e entry plus the given data pairs.
        fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .apply { addData("gcm.n.e", "1"); data.forEach { addData(it.first, it.second) } }.build()

        service.onMessageReceived(message("gcm.n.title" to "News"))
        // A title without a body posts nothing.
        assertEquals(0, notifications.size())

        service.onMessageReceived(message("gcm.n.title" to "News", "gcm.n.body" to "A new version"))
        val posted = notifications.allNotifications.single()
        assertEquals("News", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("A new version", posted.extras.getString(Notification.EXTRA_TEXT))
        // The channel helper must keep the importance it is given.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
            NotificationChannels.createNotificationChannel("id", "name", NotificationManager.IMPORTANCE_HIGH).importance)
    }
}

/*
 * Exercises the settings screen against stored settings. start() reloads FeedbackManager from
 * storage and builds a new SettingsActivity. stored() reads each switch's setting through a fresh
 * CountEvent, in the order of the switches list. Tests toggle views and answer dialogs and
 * permission results, then check storage, the screen after a restart, the main screen, alarms and
 * the locale. The permission is granted before each test and the default Locale restored after it,
 * because a language choice may change it.
 */
package com.belbera.apps.countereasy.settings

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.alerts.CounterManager
import app.alerts.FeedbackManager
import app.dialogs.LanguageListDialog
import app.model.CountEvent
import app.share.LocaleHelper
import com.belbera.apps.countereasy.MainActivity
import com.belbera.apps.countereasy.R
import com.belbera.apps.countereasy.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Locale

/** The settings screen over the stored settings (AppSettings read back through a new CountEvent). */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val savedLocale = Locale.getDefault()

    /** Each switch and the stored setting it stands for. */
    private val switches: List<Pair<Int, (CountEvent) -> Boolean>> = listOf(
        R.id.haptic_switch to { it.isSound }, R.id.count_switch to { it.isVibration },
        R.id.auto_save_switch to { it.isTimer }, R.id.lock_switch to { it.isPercent },
        R.id.last_switch to { it.isVolumeControl }, R.id.reset_switch to { it.isShowCounterName },
        R.id.vibrate_switch to { it.isAutoCounter }, R.id.dark_mode_switch to { it.isMinusButton },
        R.id.sound_switch to { it.isShowLapCount }, R.id.preview_switch to { it.isShowLapLimit },
        R.id.notify_switch to { it.isNotification })

    @Before
    fun setUp() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun tearDown() = Locale.setDefault(savedLocale)

    /** A restart: the settings model is built again from storage and the screen started anew. */
    private fun start(): SettingsActivity {
        FeedbackManager.getInstance().resetSettings(app)
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    }

    /**
     * Index i of the result is the setting for switches[i], read from storage on each call.
     */
    private fun stored() = CountEvent().let { e -> switches.map { it.second(e) } }

    /** The alarms the screen set (Robolectric keeps them per context). */
    private fun Activity.alarms() = shadowOf(getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachSwitchShowsAndChangesItsOwnSettingAcrossRestarts() {
        // Pass p stores bit p of each switch's index, so the next pass tells every switch from the others.
        for (bit in 0..4) {
            // With 11 switches the indices fit in four bits; the fifth pass, on bit 4, first
            // checks what pass four stored and then turns every switch off.
            val activity = start()
            switches.forEachIndexed { i, (id, _) ->
                val switch = activity.v<CompoundButton>(id)
                // A restarted screen must show exactly the stored value.
                assertEquals("switch $i after restart", stored()[i], switch.isChecked)
                val wanted = (i shr bit) and 1 == 1
                if (switch.isChecked != wanted) {
                    val before = stored()
                    switch.performClick()
                    // Only entry i may change, so a click that also moved another setting fails
                    // here.
                    assertEquals("switch $i", before.toMutableList().also { it[i] = wanted }, stored())
                }
            }
        }
    }

    /** The texts the ring draws. */
    private fun ringTexts(main: MainActivity) = ArrayList<String>().also { texts ->
        main.binding.progressView.draw(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { texts += text }
        })
    }

    @Test
    fun minusButtonAndPercentageSwitchesShowAndHideThemOnTheMainScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        for (on in listOf(false, true)) {
            // The main screen is stopped while settings change and restarted afterwards, as when
            // returning from the settings screen.
            main.pause().stop()
            val activity = start()
            // Each pass flips both switches, standing for the minus button and the percentage, so
            // the first pass expects them hidden and the second expects them shown.
            activity.v<View>(R.id.dark_mode_switch).performClick()
            activity.v<View>(R.id.lock_switch).performClick()
            activity.finish()
            main.restart().start().resume()
            idle()
            // Both the resumed screen and a newly built one must show the change.
            for (shown in listOf(main.get(), Robolectric.buildActivity(MainActivity::class.java).setup().get())) {
                assertEquals(if (on) View.VISIBLE else View.GONE, shown.binding.touchArea.visibility)
                assertEquals(on, ringTexts(shown).any { it.endsWith("%") })
            }
        }
    }

    @Test
    fun vibrationDurationBarAndShortcuts() {
        val activity = start()
        val bar = activity.v<SeekBar>(R.id.seek_bar)
        bar.progress = 4
        // Progress 4 gives 250 ms, 10 gives 550 and 0 gives 50, which fits 50 + 50 × progress.
        assertEquals(250L, CountEvent().vibrationDuration)
        repeat(2) { // the second time the bar is already at its end
            // footer_text jumps the bar to its maximum of 10, and a second click must keep 550 ms.
            activity.v<View>(R.id.footer_text).performClick()
            assertEquals(550L, CountEvent().vibrationDuration)
            assertEquals(10, bar.progress)
        }
        // status_text jumps to 0 and the minimum of 50 ms.
        activity.v<View>(R.id.status_text).performClick()
        assertEquals(50L, CountEvent().vibrationDuration)
        assertEquals(0, bar.progress)
        // A restarted screen shows the stored position.
        assertEquals(0, start().v<SeekBar>(R.id.seek_bar).progress)

        // count_switch stands for vibration, and turning it off hides the duration section.
        activity.v<View>(R.id.count_switch).performClick()
        assertEquals(View.GONE, activity.v<View>(R.id.body_layout).visibility)
    }

    @Test
    fun defaultLimitThroughTheNumberDialogRefusesZeroAndTooLarge() {
        val activity = start()
        // Opens the number dialog from the row, takes the newest DialogFragment, types into its
        // first EditText and submits.
        fun submit(text: String) {
            activity.v<View>(R.id.row_layout_a).performClick()
            idle()
            val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            val view = dialog.requireView()
            findView(view, EditText::class.java)!!.setText(text)
            view.v<View>(R.id.button_submit).performClick()
            idle()
        }
        submit("25")
        assertEquals(25, CountEvent().currentLimit)
        assertEquals("25", activity.v<TextView>(R.id.value_text).text.toString())
        // With no counter loaded, the main screen's lap limit is the default limit.
        CounterManager.getInstance().setCurrentCounter(null)
        // With no current counter, getCurrentLimit falls back to the stored default.
        assertEquals(25, CounterManager.getInstance().getCurrentLimit())

        // 99999999999 is beyond the Int range and is refused with the invalid-limit toast, leaving
        // 25.
        submit("99999999999")
        assertEquals(app.getString(R.string.invalid_limit_message), ShadowToast.getTextOfLatestToast())
        assertEquals(25, CountEvent().currentLimit)
        // Clearing toasts makes the next check see a toast raised by the zero entry, not the
        // earlier one.
        ShadowToast.reset()
        submit("0")
        assertEquals(25, CountEvent().currentLimit)
        assertEquals(app.getString(R.string.invalid_limit_message), ShadowToast.getTextOfLatestToast())
        // A restarted screen still shows 25.
        assertEquals("25", start().v<TextView>(R.id.value_text).text.toString())
    }

    @Test
    fun reminderTimeFromThePickerSchedulesTheAlarm() {
        val activity = start()
        // The reminder row shows while notifications are on and the permission is granted.
        assertEquals(View.VISIBLE, activity.v<View>(R.id.row_layout_b).visibility)
        activity.v<View>(R.id.row_layout_b).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(7, 30)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        idle()

        // 07:30 is stored as 450 minutes × 60,000 = 27,000,000 ms after midnight.
        assertEquals((7 * 60 + 30) * 60_000L, CountEvent().notificationTime)
        val alarm = activity.alarms().peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(listOf(7, 30), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE]))
        // The row's description begins with the chosen time.
        assertTrue(activity.v<TextView>(R.id.description_text).text.startsWith("07:30"))
    }

    @Test
    fun notificationsAskForThePermissionAndOfferTheSystemSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = start()
        val switch = activity.v<CompoundButton>(R.id.notify_switch)
        assertFalse(switch.isChecked)
        // Without the permission the switch is off and the reminder-time row is hidden.
        assertEquals(View.GONE, activity.v<View>(R.id.row_layout_b).visibility)

        switch.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The denial is delivered by hand, with the request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertFalse(switch.isChecked)
        assertFalse(CountEvent().isNotification)

        // The refusal offers the app's system settings page; coming back with the permission turns the reminder on.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.requireView().v<View>(R.id.button_first).performClick()
        idle()
        // The app's settings page is started for a result.
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The result code is RESULT_CANCELED, so turning on depends on the permission now being
        // granted, not on the result.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(switch.isChecked)
        assertTrue(CountEvent().isNotification)
        assertNotNull(activity.alarms().peekNextScheduledAlarm())

        // Turning it off clears the setting and cancels the alarm.
        switch.performClick()
        assertFalse(CountEvent().isNotification)
        assertNull(activity.alarms().peekNextScheduledAlarm())
    }

    @Test
    fun languageChoiceIsStoredAndTheScreensRecreateInIt() {
        val activity = start()
        // The stored value is the language code, "es".
        activity.onLanguageSelected(LanguageListDialog.LanguageData("Spanish", "Español", "es"))

        assertEquals("es", LocaleHelper.getSelectedLanguage(app))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("RESULT_LANGUAGE_CHANGED", false))
        // The screen reports the change through its result, finishes, and starts itself again.
        assertTrue(activity.isFinishing)
        val restarted = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, restarted.component!!.className)
        // Building from the restart intent gives a screen whose resources must use Spanish.
        val again = Robolectric.buildActivity(SettingsActivity::class.java, restarted).setup().get()
        assertEquals("es", again.resources.configuration.locales[0].language)
        assertEquals("Sonido", again.v<TextView>(R.id.haptic_switch).text.toString())
        // A main screen built afterwards also picks up the stored language.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("Vuelta:", main.binding.tvLapCountTitle.text.toString())

        // "default" follows the system language again.
        again.onLanguageSelected(LanguageListDialog.LanguageData("Default", "System default", "default"))
        assertEquals("default", LocaleHelper.getSelectedLanguage(app))
        val back = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        // The test's system locale is English, so "default" yields en.
        assertEquals("en", back.resources.configuration.locales[0].language)
        assertEquals("Sound", back.v<TextView>(R.id.haptic_switch).text.toString())
    }

    /**
     * Looks up a view in an Activity or in a View; any other receiver fails the cast, and a
     * missing view fails the non-null assertion.
     */
    private fun <T : View> Any.v(id: Int): T = (if (this is Activity) findViewById<T>(id) else (this as View).findViewById<T>(id))!!

    /**
     * Depth-first search that returns the first view of the given type in child order, or null
     * when none matches.
     */
    private fun <T : View> findView(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
        else -> null
    }
}

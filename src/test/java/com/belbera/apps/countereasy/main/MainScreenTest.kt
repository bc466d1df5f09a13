/*
 * Drives the main counter screen under Robolectric with the main looper paused, so helpers idle it
 * or advance its clock to run posted work. start() applies settings to the shared AppSettings
 * singleton and reloads them into FeedbackManager. It waits on CounterManager until seeded
 * counters and a current counter exist, and only then builds MainActivity, so tests must call it
 * before touching activity, b or counter. Taps go through real touch events spaced by gap() to
 * clear the tap debounce. Results are checked through the bound views, the current counter, a
 * fresh CounterRepository read and recorded analytics events.
 */
package com.belbera.apps.countereasy.main

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import app.alerts.CounterManager
import app.alerts.FeedbackManager
import app.counter.listener.CounterListener
import app.counter.model.CountLimit
import app.counter.repository.CounterRepository
import app.data.LanguageRepository
import app.dialogs.LanguageListDialog
import app.dialogs.TapTimerDialog
import app.model.CountEvent
import app.prefs.AppSettings
import app.ui.dialog.FeatureDialog
import com.belbera.apps.countereasy.HistoryActivity
import com.belbera.apps.countereasy.MainActivity
import com.belbera.apps.countereasy.R
import com.belbera.apps.countereasy.SettingsActivity
import com.belbera.apps.countereasy.ThemeActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen, started the way the launcher starts it, over the real managers and database. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val b get() = activity.binding
    /**
     * Throws a NullPointerException when no counter is current, which start() rules out by
     * waiting.
     */
    private val counter: CountLimit get() = CounterManager.getInstance().getCurrentCounter()!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Advances the looper clock by ms and runs every task that falls due, without real waiting.
     */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Counter work completes outside the test thread, so this polls up to 500 times with 10 ms
     * real sleeps, about five seconds, before failing.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) { idle(); if (done()) return; Thread.sleep(10) }
        fail("timed out waiting for $what")
    }

    /** Stores the settings, waits for the first run's counter, then starts the screen. */
    private fun start(settings: AppSettings.() -> Unit = {}): MainActivity {
        AppSettings.getInstance().settings()
        FeedbackManager.getInstance().resetSettings(app)
        val manager = CounterManager.getInstance()
        waitFor("seeded counters") { manager.getCurrentCounterId() != -1 }
        // Clearing the current counter first makes the wait below see a counter loaded by this
        // call, not one left in the singleton earlier.
        manager.setCurrentCounter(null)
        manager.loadCounter(app)
        waitFor("current counter") { manager.getCurrentCounter() != null }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    private fun touch(view: View, action: Int) {
        val t = SystemClock.uptimeMillis()
        // Down time and event time are both now, at point (1,1) inside the view, with no modifier
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, 1f, 0))
    }

    /** Lets more than the 120 ms pass that taps are debounced by (a wall-clock check). */
    private fun gap() {
        // The real sleep clears the wall-clock check; the looper pass runs any timer-driven work
        // due in that interval.
        Thread.sleep(130)
        pass(200)
    }

    private fun tapRing() {
        gap()
        touch(b.progressView, MotionEvent.ACTION_DOWN)
        touch(b.progressView, MotionEvent.ACTION_UP)
    }

    /**
     * A new repository reads the database itself, so the value shows what was saved rather than
     * what CounterManager holds in memory.
     */
    private fun storedCount(id: Int): Int {
        var stored: CountLimit? = null
        CounterRepository(app).loadCounter(id, CounterListener { stored = it })
        waitFor("stored counter") { stored != null }
        return stored!!.count
    }

    /**
     * Returns whether the activity consumed the key.
     */
    private fun key(code: Int) = activity.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun dialogView(tag: String): View =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    private fun View.at(id: Int): View = findViewById<View>(id)!!

    private fun nextStarted(): Intent = shadowOf(activity).nextStartedActivity

    private fun labels() = b.tvLapCount.text.toString() + "|" + b.tvLimit.text.toString()

    /**
     * Counts recorded events that have any parameter whose value equals name.
     */
    private fun clickEvents(name: String) = FirebaseAnalytics.events.count { e ->
        e.params != null && e.params.keySet().any { e.params.get(it) == name }
    }

    @Test
    fun firstStartSeedsDefaultCountersAndShowsTheCurrentOne() {
        start()
        val names = LanguageRepository.instance.getDefaultCounters().map { it.name }
        assertTrue(counter.name, counter.name in names)
        assertEquals(counter.name, b.tvTitle.text.toString())
        // The labels read lap count, then count over limit, each number with a leading space, e.g.
        // " 0| 0 / 33".
        assertEquals(" 0| 0 / ${counter.limit}", labels())
        assertEquals("Lap:", b.tvLapCountTitle.text.toString())
        assertEquals("no update cached", View.GONE, b.ivAppUpdateAvailable.visibility)
    }

    @Test
    fun updateBadgeShowsWhenANewerVersionIsCached() {
        // The badge reads the version cached under "UpdatePreference" when the screen starts, so
        // it must be written before start().
        app.getSharedPreferences("UpdatePreference", Context.MODE_PRIVATE).edit().putInt("AVAILABLE_VERSION", 18).commit()
        start()
        assertEquals(View.VISIBLE, b.ivAppUpdateAvailable.visibility)
    }

    @Test
    fun tapsCountUpHoldAndVolumeDownCountDownAndTheCountIsSaved() {
        start { setVolumeControl(true) }
        // The ring, left panel, divider and volume up each add one, giving 4 within the first lap
        // of 33.
        tapRing()
        gap(); b.leftPanel.performClick()
        gap(); b.dividerView.performClick()
        gap(); assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(" 0| 4 / 33", labels())
        assertEquals(4, counter.count)

        // Held: one down at once, one after 500 ms, then one every 100 ms until released.
        touch(b.touchArea, MotionEvent.ACTION_DOWN)
        // 650 ms of held touch covers the decrements at 0, 500 and 600 ms, taking 4 down to 1; the
        // further 1000 ms after cancel shows the repeat stopped.
        pass(650)
        touch(b.touchArea, MotionEvent.ACTION_CANCEL)
        pass(1000)
        assertEquals(1, b.progressView.getTotalCount())
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN))
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_DOWN))
        // The first volume down reaches zero and the second leaves it there.
        assertEquals("no count below zero", 0, b.progressView.getTotalCount())
        tapRing(); tapRing()

        // Pausing saves the count; the two taps after zero make 2, which the database read must
        // show.
        controller.pause()
        waitFor("the count in the database") { storedCount(counter.id) == 2 }
    }

    @Test
    fun volumeKeysAreLeftAloneWhenTheSettingIsOff() {
        start { setVolumeControl(false) }
        // With the setting off the key is not consumed, so the system can handle the volume.
        assertFalse(key(KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(0, b.progressView.getTotalCount())
    }

    /**
     * Fills and submits the edit dialog that the increase button opens.
     */
    private fun edit(name: String, count: String, limit: String) {
        click(b.increaseButton)
        val dialog = dialogView("TextInputDialog")
        (dialog.at(R.id.name_edit) as EditText).setText(name)
        (dialog.at(R.id.count_edit) as EditText).setText(count)
        (dialog.at(R.id.limit_edit) as EditText).setText(limit)
        click(dialog.at(R.id.button_submit))
    }

    @Test
    fun editRefusesEmptyNameAndZeroLimitThenLapsRollOverAtTheNewLimit() {
        start()
        val before = counter.name
        edit("", "5", "10")
        // An empty name and a zero limit are both refused, leaving the title and stored name as
        // before.
        edit("Beads", "5", "0")
        assertEquals(before, b.tvTitle.text.toString())
        assertEquals(before, counter.name)

        edit("Beads", "5", "3")
        assertEquals("Beads", b.tvTitle.text.toString())
        assertEquals(3, counter.limit)
        // Count 5 with limit 3 is one full lap and 2 over, shown as " 1| 2 / 3"; the tap to 6
        // closes lap 2 with 0 over, and 7 shows 1 of 3.
        assertEquals(" 1| 2 / 3", labels())
        tapRing()
        assertEquals(" 2| 0 / 3", labels())
        tapRing()
        assertEquals(" 2| 1 / 3", labels())
        assertEquals(7, counter.count)
    }

    @Test
    fun resetAsksFirstThenSetsTheCountToZero() {
        start()
        tapRing(); tapRing()
        click(b.decreaseButton)
        // The second button cancels the reset and keeps 2; the first button, on the next try,
        // confirms it.
        click(dialogView("TextInputDialog").at(R.id.button_second))
        assertEquals(2, b.progressView.getTotalCount())

        click(b.decreaseButton)
        click(dialogView("TextInputDialog").at(R.id.button_first))
        assertEquals(0, b.progressView.getTotalCount())
        assertEquals(" 0| 0 / 33", labels())
        assertEquals(0, counter.count)
    }

    @Test
    fun timerPlaysPausesKeepsItsTimeAndResets() {
        start { setTimer(true) }
        val timer = b.timerContainer
        assertEquals(View.VISIBLE, timer.timerLayout.visibility)
        click(timer.playPauseButton)
        assertTrue("play starts a stopped timer", timer.timerView.timerRunning)
        // 3200 ms of looper time shows as 00:00:03, whole seconds only.
        pass(3200)
        assertEquals("00:00:03", timer.timerView.text.toString())
        click(timer.playPauseButton)
        assertFalse(timer.timerView.timerRunning)
        val kept = timer.timerView.time
        // The paused time may fall anywhere from 3200 to 3999 ms, and the counter must hold the
        // same value.
        assertTrue("$kept", kept in 3200L..3999L)
        assertEquals(kept, counter.timer)

        // Pause and resume must keep the shown time rather than reset it.
        controller.pause().resume()
        assertEquals("00:00:03", timer.timerView.text.toString())
        tapRing()
        assertTrue("counting runs the timer", timer.timerView.timerRunning)

        click(timer.resetButton)
        click(dialogView("TextInputDialog").at(R.id.button_first))
        // Confirming reset zeroes the time but leaves the timer running.
        assertTrue(timer.timerView.timerRunning)
        assertEquals("00:00:00", timer.timerView.text.toString())
    }

    @Test
    fun autoCounterTakesItsDelayFromTheDialogAndPausesAndResumes() {
        start()
        click(b.starIcon)
        val dialog = dialogView(TapTimerDialog::class.java.simpleName)
        (dialog.at(R.id.rb_manual_mode) as RadioButton).isChecked = true
        // Manual mode is chosen without changing its delay, so one count comes each second.
        click(dialog.at(R.id.tv_ok)) // the manual delay starts at 1 s
        // Each round sleeps 130 ms for the tap debounce and passes 1050 ms of looper time, one
        // delay plus slack, giving one count per round.
        repeat(3) { Thread.sleep(130); pass(1050) }
        assertEquals(3, b.progressView.getTotalCount())

        // A second star click pauses the auto counter; a third, instead of resuming, shows the
        // resume and setup icons.
        click(b.starIcon)
        repeat(3) { Thread.sleep(130); pass(1050) }
        assertEquals("paused", 3, b.progressView.getTotalCount())
        click(b.starIcon)
        assertEquals(View.VISIBLE, b.ivAutoCounterResume.visibility)
        assertEquals(View.VISIBLE, b.ivAutoCounterSetup.visibility)
        click(b.ivAutoCounterResume)
        repeat(2) { Thread.sleep(130); pass(1050) }
        // Two rounds after resume add two to the 3 already counted.
        assertEquals(5, b.progressView.getTotalCount())
        assertEquals(View.GONE, b.ivAutoCounterResume.visibility)
    }

    @Test
    fun soundAndVibrationCheckboxesStoreTheirSettingAndVibrate() {
        start { setSound(false); setVibration(false) }
        assertFalse(b.checkBox.isChecked || b.secondCheckBox.isChecked)
        click(b.checkBox)
        // A new CountEvent reads the stored settings, so these checks see what the checkbox saved.
        assertTrue(CountEvent().isSound)
        click(b.secondCheckBox)
        assertTrue(CountEvent().isVibration)
        val vibrator = shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // Turning vibration on also starts a vibration.
        assertTrue(vibrator.isVibrating)
        click(b.secondCheckBox)
        assertFalse(CountEvent().isVibration)
    }

    @Test
    fun optionsPanelOpensClosesAndStartsEachEntry() {
        start()
        // The count is taken before the click, so analytics events recorded earlier don't matter.
        val panelEvents = clickEvents("panel")
        click(b.menuButton)
        assertEquals(View.VISIBLE, b.rightPanel.visibility)
        assertEquals(panelEvents + 1, clickEvents("panel"))
        // Clicking the open panel itself closes it.
        click(b.rightPanel)
        assertEquals(View.GONE, b.rightPanel.visibility)

        val panel = b.idMoreOptions
        click(panel.themeButton)
        assertEquals(ThemeActivity::class.java.name, nextStarted().component!!.className)
        click(panel.shareButton)
        val share = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Sharing wraps the send intent in a chooser, and the inner intent must carry a stream
        // extra.
        assertNotNull(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra(Intent.EXTRA_STREAM))
        click(panel.feedbackButton)
        assertTrue(nextStarted().dataString!!.endsWith("details?id=" + app.packageName))
        click(panel.aboutButton)
        assertEquals(Intent.ACTION_VIEW, nextStarted().action)
        click(panel.helpButton)
        assertTrue(nextStarted().dataString!!.contains("/store/apps/dev"))
        click(panel.languageButton)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(LanguageListDialog::class.java.simpleName))
        click(b.badgeIcon)
        assertEquals(HistoryActivity::class.java.name, nextStarted().component!!.className)
        click(b.primaryIcon)
        assertEquals(SettingsActivity::class.java.name, nextStarted().component!!.className)
        click(b.bellIcon)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(FeatureDialog::class.java.simpleName))
        click(panel.rateButton)
        // Rating asks first; the dialog's first button opens the store listing for this package.
        click(dialogView("MessageDialog").at(R.id.button_first))
        assertTrue(nextStarted().dataString!!.endsWith("details?id=" + app.packageName))
    }

    @Test
    fun ratingPromptShowsAfterEnoughStartsAndAgainAfterLater() {
        val prefs = app.getSharedPreferences("prompt_manager", Context.MODE_PRIVATE)
        // The stored launch count is 28 and each start() adds one, so the 29th start shows nothing
        // and the 30th shows the prompt.
        prefs.edit().putInt("launches", 28).commit()
        start()
        assertNull("29th start", activity.supportFragmentManager.findFragmentByTag("MessageDialog"))
        start()
        // Choosing the second button hides the prompt for the next four starts; the fifth shows it
        // again.
        click(dialogView("MessageDialog").at(R.id.button_second))
        repeat(4) {
            start()
            assertNull(activity.supportFragmentManager.findFragmentByTag("MessageDialog"))
        }
        start()
        val rateEvents = FirebaseAnalytics.events.size
        click(dialogView("MessageDialog").at(R.id.button_first))
        // Rating records at least one analytics event and keeps the prompt away for the five
        // starts that follow.
        assertTrue(FirebaseAnalytics.events.size > rateEvents)
        repeat(5) { start() }
        assertNull("not after rating", activity.supportFragmentManager.findFragmentByTag("MessageDialog"))
    }

    @Test
    fun backTwiceLeavesAndOnceOnlyHints() {
        start()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // The first press only shows the hint toast; the second finishes the activity.
        assertEquals(app.getString(R.string.back_press_hint), ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}

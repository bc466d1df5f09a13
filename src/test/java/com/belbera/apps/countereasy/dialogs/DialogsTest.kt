/*
 * Shows each of the app's dialogs in a themed AppCompatActivity under Robolectric, then checks
 * what the dialog displays and what it passes to its listener. A test builds a dialog with its
 * factory and hands it to show(), which runs the main looper so the fragment's view exists. It
 * then acts with click() and type() and reads back with text() and visible(). Every listener
 * appends its arguments as one list to the shared calls list, so a single assertEquals checks both
 * the order and the content of the callbacks. The tap timer tests advance the looper clock with
 * idleFor to set the gap between taps.
 */
package com.belbera.apps.countereasy.dialogs

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.LanguageListDialog
import app.dialogs.TapTimerDialog
import app.share.LocaleHelper
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.MessageDialog
import app.ui.dialog.MultiFieldInputDialog
import app.ui.dialog.TextInputDialog
import com.belbera.apps.countereasy.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The dialogs' own rules, each shown in a themed activity the way the screens show them. */
@RunWith(RobolectricTestRunner::class)
// app.dialogs is instrumented so that TapTimerDialog's System.currentTimeMillis() follows the test clock.
@Config(instrumentedPackages = ["app.dialogs"])
class DialogsTest {

    /**
     * Rebuilt in setUp, and JUnit creates a new test instance for each test, so no dialog or
     * activity carries over between tests.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Each entry holds one callback's arguments in order. Cancels are stored as "cancel" followed
     * by the alert id, so they cannot be mistaken for a submit.
     */
    private val calls = mutableListOf<List<Any?>>()

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // setTheme runs on the activity before setup() calls onCreate, which is the point at which
        // a theme must be set for inflated views to use it.
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    private fun <T : DialogFragment> show(dialog: T): T {
        // show() only commits a fragment transaction; idle() executes it, and requireView() would
        // throw before that.
        dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
        idle()
        return dialog
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! turns a missing id into an immediate NullPointerException instead of a later, less
     * clear failure.
     */
    private fun <T : View> find(dialog: DialogFragment, id: Int): T = dialog.requireView().findViewById<T>(id)!!

    /**
     * Dismissing the dialog after a click is queued on the looper, so the idle() is what makes
     * isAdded false in the assertions that follow.
     */
    private fun click(dialog: DialogFragment, id: Int) {
        find<View>(dialog, id).performClick()
        idle()
    }

    /**
     * setText takes effect at once, so no idle is needed before the next click.
     */
    private fun type(dialog: DialogFragment, id: Int, text: String) =
        find<EditText>(dialog, id).setText(text)

    private fun text(dialog: DialogFragment, id: Int) =
        find<TextView>(dialog, id).text.toString()

    private fun visible(dialog: DialogFragment, id: Int) =
        find<View>(dialog, id).visibility == View.VISIBLE

    /**
     * Shared by both multi-field tests. userData is not recorded, so each entry is (alertId, name,
     * count, limit).
     */
    private val multiListener = object : MultiFieldInputDialog.OnMultiFieldSubmitListener {
        override fun onFieldsSubmitted(alertId: Int, text: String, count: Int, number: Int, userData: Any?) {
            calls += listOf(alertId, text, count, number)
        }
        override fun onCancel(alertId: Int) { calls += listOf<Any?>("cancel", alertId) }
    }

    @Test
    fun multiFieldRefusesEmptyNameOrLimitAndPassesNameCountLimit() {
        // The count 7 and the limit 33 are shown as text in their fields, and the empty name is
        // what the first submit refuses.
        val dialog = show(MultiFieldInputDialog.create(5, "Edit", "", 7, "Name", 33, "Limit", false, multiListener))
        assertEquals("33", text(dialog, R.id.limit_edit))
        assertEquals("7", text(dialog, R.id.count_edit))

        click(dialog, R.id.button_submit) // empty name
        assertEquals("Field cannot be empty", ShadowToast.getTextOfLatestToast())
        type(dialog, R.id.name_edit, "Beads")
        type(dialog, R.id.limit_edit, "")
        click(dialog, R.id.button_submit) // empty limit
        // Neither refusal reaches the listener, and the dialog stays added so the user can correct
        // the input.
        assertTrue(calls.isEmpty())
        assertTrue(dialog.isAdded)

        // A limit of 0 passes the dialog; MainActivity.onAlertEvent is what drops it (limit > 0).
        type(dialog, R.id.limit_edit, "0")
        type(dialog, R.id.count_edit, "12")
        click(dialog, R.id.button_submit)
        // The count comes from the typed "12" and the limit from the typed "0", both converted to
        // Int.
        assertEquals(listOf(listOf<Any?>(5, "Beads", 12, 0)), calls)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun multiFieldWithoutCountHidesTheRowAndSubmitsMinusOne() {
        // With a count of -1 the count row is hidden, and submit returns -1 unchanged along with
        // the prefilled name and limit 33.
        val dialog = show(MultiFieldInputDialog.create(5, "Edit", "Beads", -1, "Name", 33, "Limit", false, multiListener))
        assertFalse(visible(dialog, R.id.count_layout))
        click(dialog, R.id.button_submit)
        assertEquals(listOf(listOf<Any?>(5, "Beads", -1, 33)), calls)

        // calls.last() is used because the submit from the first dialog is already in calls.
        val cancelled = show(MultiFieldInputDialog.create(6, "Edit", "x", -1, "Name", 1, "Limit", false, multiListener))
        click(cancelled, R.id.button_cancel)
        assertEquals(listOf<Any?>("cancel", 6), calls.last())
        assertFalse(cancelled.isAdded)
    }

    @Test
    fun textInputRefusesEmptyTextAndSubmitsTheNumber() {
        val listener = object : TextInputDialog.OnTextEditedListener {
            override fun onTextSubmitted(alertId: Int, text: String, userData: Any?) { calls += listOf<Any?>(alertId, text) }
            override fun onCancel(alertId: Int) { calls += listOf<Any?>("cancel", alertId) }
        }
        // As SettingsActivity's limit dialog builds it.
        val dialog = TextInputDialog.create(1, "Limit", "33", "Lap limit", false, listener)
        // Both setters run before show(); the assertions below confirm that the inflated views
        // pick them up.
        dialog.setSubmitButtonText("Save")
        dialog.setInputTypes(listOf(android.text.InputType.TYPE_CLASS_NUMBER))
        show(dialog)
        assertEquals("33", text(dialog, R.id.input_edit))
        assertEquals("Save", text(dialog, R.id.button_submit))
        // The input type equals the bare number class, with no extra flags added by the dialog.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, find<EditText>(dialog, R.id.input_edit).inputType)

        type(dialog, R.id.input_edit, "")
        click(dialog, R.id.button_submit)
        assertEquals("Field cannot be empty", ShadowToast.getTextOfLatestToast())
        // The refused submit leaves calls empty and the dialog still shown.
        assertTrue(calls.isEmpty() && dialog.isAdded)

        // "0" reaches the listener; SettingsActivity.onTextSubmitted refuses it.
        type(dialog, R.id.input_edit, "0")
        click(dialog, R.id.button_submit)
        assertEquals(listOf(listOf<Any?>(1, "0")), calls)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun messageDialogButtonsCallTheirListenerWithAlertIdAndIndex() {
        val listener = object : MessageDialog.OnButtonClickListener {
            override fun onButtonClick(alertId: Int, buttonIdx: Int) { calls += listOf<Any?>(alertId, buttonIdx) }
        }
        // Buttons report 1-based indices, and a third button that was never set stays hidden.
        val dialog = MessageDialog.create(4, "Reset counter", "Sure?")
        dialog.setFirstButton("Confirm", listener)
        dialog.setSecondButton("No", listener)
        show(dialog)
        assertEquals("Reset counter", text(dialog, R.id.title_text))
        assertEquals("Sure?", text(dialog, R.id.message_text))
        assertFalse(visible(dialog, R.id.button_third))
        // This click records (4, 2) and dismisses the dialog.
        click(dialog, R.id.button_second)
        assertFalse(dialog.isAdded)

        val first = MessageDialog.create(8, "t", "m")
        first.setFirstButton("Confirm", listener)
        click(show(first), R.id.button_first)
        // The first button of the second dialog records index 1, after the earlier (4, 2).
        assertEquals(listOf(listOf<Any?>(4, 2), listOf<Any?>(8, 1)), calls)
    }

    @Test
    fun confirmDialogReportsEachButtonToOneListener() {
        val listener = object : ConfirmDialog.OnButtonClickListener {
            override fun onButtonClick(alertId: Int, buttonIdx: Int) { calls += listOf<Any?>(alertId, buttonIdx) }
        }
        // A fresh dialog is made for each button because every click dismisses the one shown. All
        // three buttons report to the same listener with alert id 3 and their index 1, 2 or 3.
        for (id in listOf(R.id.button_first, R.id.button_second, R.id.button_third)) {
            val dialog = ConfirmDialog.create(3, "Notifications", "Open settings?", listener)
            dialog.setFirstButtonText("Open")
            dialog.setSecondButtonText("Cancel")
            dialog.setThirdButtonText("Later")
            click(show(dialog), id)
            assertFalse(dialog.isAdded)
        }
        assertEquals(listOf(listOf<Any?>(3, 1), listOf<Any?>(3, 2), listOf<Any?>(3, 3)), calls)
    }

    private fun timerDialog(): TapTimerDialog {
        val dialog = TapTimerDialog.newInstance(99)
        dialog.setListener(object : TapTimerDialog.OnConfirmListener {
            override fun onConfirm(alertId: Int, time: Long) { calls += listOf<Any?>(alertId, time) }
        })
        return show(dialog)
    }

    private fun tap(dialog: TapTimerDialog, afterMs: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
        click(dialog, R.id.card_tap)
    }

    @Test
    fun tapTimerAveragesThreeTapsWithA120MsFloor() {
        val dialog = timerDialog()
        // Starts in tap mode with no OK until the third tap, so no 0 ms delay can be sent.
        assertTrue(find<RadioButton>(dialog, R.id.rb_tap_mode).isChecked)
        assertFalse(visible(dialog, R.id.layout_actions))
        // The first tap only starts timing. The two intervals, 600 and 800 ms, average to 700 ms.
        tap(dialog, 0); tap(dialog, 600); tap(dialog, 800)
        assertEquals("3", text(dialog, R.id.tv_tap_count))
        assertTrue(visible(dialog, R.id.layout_actions))
        click(dialog, R.id.tv_ok)
        // (600 + 800) / 2; the test clock also moves a few ms while views are drawn.
        val delay = calls.single()[1] as Long
        // The delay is passed in the message so a failure shows the actual value.
        assertTrue("$delay", delay in 700L..760L)
        assertFalse(dialog.isAdded)

        val fast = timerDialog()
        // Two 50 ms intervals average to 50 ms, which is below the floor, so 120 ms is sent
        // instead.
        tap(fast, 0); tap(fast, 50); tap(fast, 50)
        click(fast, R.id.tv_ok)
        // The result of the first dialog is still at the head of calls.
        assertEquals(listOf<Any?>(99, 120L), calls.last())
    }

    @Test
    fun tapTimerManualStepsInSecondsAndTenths() {
        val dialog = timerDialog()
        // Checking the manual radio button switches modes without a click, and the idle lets the
        // layout changes run.
        find<RadioButton>(dialog, R.id.rb_manual_mode).isChecked = true
        idle()
        assertTrue(visible(dialog, R.id.layout_manual_mode) && visible(dialog, R.id.layout_actions))
        // Manual mode starts at 1 second and shows whole seconds without a decimal.
        assertEquals("1", text(dialog, R.id.tv_time))
        click(dialog, R.id.iv_decrease_time) // blocked at 1 s
        assertEquals("1", text(dialog, R.id.tv_time))
        click(dialog, R.id.iv_increase_time)
        click(dialog, R.id.iv_increase_time_ms)
        // 1 s plus one second step plus one tenth step gives 2.1.
        assertEquals("2.1", text(dialog, R.id.tv_time))
        // A whole-second step down gives 1.1. Nine tenth steps then reach 0.2, and the remaining
        // three of the twelve are refused.
        click(dialog, R.id.iv_decrease_time)
        repeat(12) { click(dialog, R.id.iv_decrease_time_ms) } // the tenths step stops at 0.2 s
        assertEquals("0.2", text(dialog, R.id.tv_time))
        click(dialog, R.id.tv_ok)
        // The 0.2 s shown is sent as 200 ms.
        assertEquals(listOf(listOf<Any?>(99, 200L)), calls)
    }

    @Test
    fun languageListDialogMarksTheStoredLanguageAndReportsThePickedOne() {
        // The stored language is set before the dialog is created, so it can mark "en" as checked.
        LocaleHelper.setLocale(activity.applicationContext, "en")
        val dialog = LanguageListDialog.newInstance(101, object : LanguageListDialog.LanguageSelectionListener {
            override fun onLanguageSelected(data: LanguageListDialog.LanguageData) { calls += listOf<Any?>(data.code) }
        })
        show(dialog)
        val list = find<RecyclerView>(dialog, R.id.recycler_view)
        // Measuring with spec 0, which is UNSPECIFIED, and laying out at 5000 px tall makes the
        // RecyclerView bind and attach all rows as children.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val checked = rows.filter { it.findViewById<RadioButton>(R.id.rb_language)!!.isChecked }
        // Each row's tag carries its LanguageData, and the three rows appear in this order.
        assertEquals("the languages with texts", listOf("default", "en", "es"), rows.map { (it.tag as LanguageListDialog.LanguageData).code })
        assertEquals(listOf("en"), checked.map { (it.tag as LanguageListDialog.LanguageData).code })
        // Clicking the row itself, not its radio button, reports the code and dismisses the
        // dialog.
        rows.first { (it.tag as LanguageListDialog.LanguageData).code == "es" }.performClick()
        idle()
        assertEquals(listOf(listOf<Any?>("es")), calls)
        assertFalse(dialog.isAdded)
    }
}

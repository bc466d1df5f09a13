/*
 * Runs the history screen under Robolectric against the app's real Room database and its singleton
 * managers. setUp waits for the app's first-run seeding, clears the tables, inserts three counters
 * and makes Beta current in the database, in AppSettings and in CounterManager, then starts
 * HistoryActivity and waits for its rows. DAO calls go through db() on another thread. waitFor
 * idles the main looper and polls, because rows and stored values change after the actions the
 * tests trigger. Tests press menu items, row buttons and dialog buttons, then check rows, stored
 * counters and settings. tearDown resets SortManager, a singleton that persists across tests.
 */
package com.belbera.apps.countereasy.history

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.alerts.CounterManager
import app.alerts.FeedbackManager
import app.alerts.SortManager
import app.counter.model.CountLimit
import app.prefs.AppSettings
import com.belbera.apps.countereasy.HistoryActivity
import com.belbera.apps.countereasy.MainActivity
import com.belbera.apps.countereasy.R
import com.belbera.apps.countereasy.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ui.theme.Filter

/** The history screen over the real database, holding three counters made here; Beta is current. */
@RunWith(RobolectricTestRunner::class)
class HistoryScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks AppDatabase.getInstance for the DAO again.
     */
    private val dao get() = AppDatabase.getInstance(app).counterDao()
    private lateinit var controller: ActivityController<HistoryActivity>
    private val activity get() = controller.get()
    /**
     * Maps a counter name to the row id returned by insert; filled in setUp and used by stored().
     */
    private val ids = HashMap<String, Int>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 500 tries, 10 ms apart, which is about 5 s plus idle time, before the test fails
        // with the awaited description.
        repeat(500) { idle(); if (done()) return; Thread.sleep(10) }
        fail("timed out waiting for $what")
    }

    /** Room refuses the main thread, which is the test's thread. */
    private fun <T> db(work: () -> T): T {
        var result: T? = null
        // join() waits for the result to be written before it is read. A null from work, such as
        // getById on a deleted row, comes back as null through the unchecked cast.
        Thread { result = work() }.apply { start(); join() }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun counter(name: String, count: Int, created: Long) = CountLimit().apply {
        // Every counter gets limit 4 and timer 60. The creation times 3000, 2000 and 1000 make
        // Beta the newest and Gamma the oldest.
        this.name = name; this.count = count; limit = 4; timer = 60; createdAt = created; updatedAt = created
    }

    @Before
    fun setUp() {
        // Let the first run's seeding end, then replace its counters with ours.
        val manager = CounterManager.getInstance()
        // The current counter id reads -1 until some counter has been made current.
        waitFor("seeded counters") { manager.getCurrentCounterId() != -1 }
        // Clearing the manager's counter, reloading it and waiting until it is non-null lets the
        // manager's pending load finish before the tables are cleared.
        manager.setCurrentCounter(null)
        manager.loadCounter(app)
        waitFor("current counter") { manager.getCurrentCounter() != null }
        val made = listOf(counter("Beta", 5, 3000), counter("alpha", 9, 2000), counter("Gamma", 2, 1000))
        db {
            AppDatabase.getInstance(app).clearAllTables()
            made.forEach { ids[it.name] = dao.insert(it).toInt() }
            // This marks the row in the table; the next two lines set the same counter in
            // AppSettings and in the manager, so all three agree on Beta.
            AppDatabase.getInstance(app).makeCurrent(ids["Beta"]!!)
        }
        AppSettings.getInstance().setCurrentCounterId(ids["Beta"]!!)
        manager.setCurrentCounter(db { dao.getById(ids["Beta"]!!) })
        controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        // The default order, Beta, alpha, Gamma, matches the creation times from newest to oldest.
        waitForNames("Beta", "alpha", "Gamma")
    }

    @After
    fun tearDown() = SortManager.instance.resetSortOrder()

    private fun rows(): List<View> {
        val list = activity.binding.recyclerView
        // An exact 480 by 1600 size lays out enough rows to attach all three counters as children;
        // rows() sees only attached children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.view(id: Int): View = findViewById<View>(id)!!

    private fun View.text(id: Int) = (view(id) as TextView).text.toString()

    private fun names() = rows().map { it.text(R.id.tv_name) }

    /**
     * first() throws NoSuchElementException when no visible row has the name.
     */
    private fun row(name: String) = rows().first { it.text(R.id.tv_name) == name }

    private fun waitForNames(vararg names: String) =
        waitFor("rows ${names.toList()}, have ${names()}") { names() == names.toList() }

    private fun stored(name: String): CountLimit? = db { dao.getById(ids[name]!!) }

    private fun menu(id: Int) {
        // clickMenuItem passes the item to the activity's options handler, as a toolbar tap would.
        shadowOf(activity).clickMenuItem(id)
        idle()
    }

    /** Presses a button of the dialog shown under this tag. */
    private fun dialogButton(tag: String, button: Int) {
        // The first idle attaches a dialog that the previous action only queued, so the lookup by
        // tag can find it.
        idle()
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment)
            .requireView().view(button).performClick()
        idle()
    }

    @Test
    fun listFollowsTheChosenSortAndTheChoiceIsKept() {
        // The current counter's delete button is INVISIBLE, while the other rows keep theirs
        // VISIBLE.
        val row = row("Beta")
        assertEquals("Count: 5", row.text(R.id.tv_count))
        assertEquals("Limit: 4", row.text(R.id.tv_number))
        assertEquals("Laps: 1", row.text(R.id.tv_repeat))
        assertEquals(View.INVISIBLE, row.view(R.id.btn_delete).visibility)
        assertEquals(View.VISIBLE, row("Gamma").view(R.id.btn_delete).visibility)

        menu(R.id.filter)
        val dialog = activity.supportFragmentManager.findFragmentByTag("FilterDialogFragment") as DialogFragment
        // Clearing first means only the boxes toggled below end up selected.
        dialog.requireView().view(R.id.clear_button).performClick()
        val boxes = ArrayList<View>()
        dialog.requireView().findViewsWithText(boxes, "Name", View.FIND_VIEWS_WITH_TEXT)
        // Every view whose text contains "Name" is treated as a CheckBox and toggled.
        boxes.forEach { (it as CheckBox).toggle() }
        // Id 3 is the option active before this dialog opens.
        assertEquals(listOf(3), SortManager.instance.activeSortOptions.map { (it as Filter).id }) // nothing before Apply
        dialogButton("FilterDialogFragment", R.id.apply_button)
        // The order alpha, Beta, Gamma shows that the name sort ignores case; a case-sensitive
        // sort would put "alpha" last.
        waitForNames("alpha", "Beta", "Gamma")

        // Kept: stored, read back at the next start (as MyApplication does), and a new screen lists in the same order.
        assertEquals("1,", AppSettings.getInstance().getSelectedFilter())
        // Deselecting everything in memory ensures that restoreSortOrder is what brings the choice
        // back from the stored setting.
        SortManager.instance.sortOptions.forEach { it.isSelected = false }
        SortManager.instance.restoreSortOrder(app)
        // The old activity is fully destroyed before a new one is started.
        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        waitForNames("alpha", "Beta", "Gamma")
    }

    @Test
    fun searchShowsOnlyTheCounterWhoseWholeNameMatches() {
        menu(R.id.search)
        val search = activity.binding.toolbar.menu.findItem(R.id.search).actionView as SearchView
        // "ALPHA" matches "alpha", so the match ignores case.
        search.setQuery("ALPHA", false)
        waitForNames("alpha")
        // "alp" shows no rows because only a whole-name match counts.
        search.setQuery("alp", false)
        waitForNames()
        // The header is visible while the query has no matches, and gone again once the query is
        // cleared.
        assertEquals(View.VISIBLE, activity.binding.headerBinding.root.visibility)
        search.setQuery("", false)
        waitForNames("Beta", "alpha", "Gamma")
        assertEquals(View.GONE, activity.binding.headerBinding.root.visibility)
    }

    @Test
    fun deleteOneAfterItsConfirmRemovesItFromTheDatabase() {
        // The delete confirmation is found under the tag "TextInputDialog". Its first button keeps
        // the row, and its second removes the row.
        row("Gamma").view(R.id.btn_delete).performClick()
        dialogButton("TextInputDialog", R.id.button_first) // Cancel
        waitForNames("Beta", "alpha", "Gamma")
        row("Gamma").view(R.id.btn_delete).performClick()
        dialogButton("TextInputDialog", R.id.button_second) // Yes
        waitForNames("Beta", "alpha")
        assertNull(stored("Gamma"))
    }

    @Test
    fun deleteAllKeepsTheCurrentCounter() {
        // Delete-all spares the current counter, Beta. Once Beta is the only row, the button
        // itself turns INVISIBLE.
        activity.binding.editButton.performClick()
        dialogButton("TextInputDialog", R.id.button_second)
        waitForNames("Beta")
        assertNull(stored("alpha"))
        assertEquals(View.INVISIBLE, activity.binding.editButton.visibility)
    }

    @Test
    fun resetAllSetsEveryCountToZero() {
        menu(R.id.reset)
        dialogButton("TextInputDialog", R.id.button_second)
        // Reset sets both the count and the timer of every stored counter to 0.
        waitFor("counts and timers reset") { ids.keys.all { stored(it)!!.let { c -> c.count == 0 && c.timer == 0L } } }
        waitFor("rows show 0") { rows().all { it.text(R.id.tv_count) == "Count: 0" } }
        // The current counter keeps its name and limit.
        val current = CounterManager.getInstance().getCurrentCounter()!!
        assertEquals(listOf<Any?>("Beta", 0, 4), listOf(current.name, current.count, current.limit))
    }

    @Test
    fun pickingACounterMakesItCurrentAndTheMainScreenShowsIt() {
        // A row click finishes the screen at once. The manager and AppSettings switch immediately,
        // while the database flag is polled below.
        row("Gamma").performClick()
        assertTrue(activity.isFinishing)
        assertEquals("Gamma", CounterManager.getInstance().getCurrentCounter()!!.name)
        assertEquals(ids["Gamma"], AppSettings.getInstance().getCurrentCounterId())
        waitFor("Gamma current in the database") { stored("Gamma")!!.isCurrent && !stored("Beta")!!.isCurrent }

        // A new MainActivity takes its title from the counter picked here.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertEquals("Gamma", main.get().binding.tvTitle.text.toString())
        // Main saves its counter on pause; the picked one must stay the current row.
        main.pause()
        Thread.sleep(100)
        waitFor("still current") { stored("Gamma")!!.isCurrent }
    }

    @Test
    fun addingACounterOffersTheDefaultLimitRefusesAnEmptyNameAndMakesTheNewOneCurrent() {
        // The stored default limit of 50 is what the add dialog prefills, along with a count of 0.
        AppSettings.getInstance().setCurrentLimit(50)
        FeedbackManager.getInstance().resetSettings(app)
        fun add(name: String, limit: String?) {
            assertEquals(View.VISIBLE, activity.binding.addButton.visibility)
            activity.binding.addButton.performClick()
            idle()
            val dialog = (activity.supportFragmentManager.findFragmentByTag("MultiFieldInputDialog") as DialogFragment).requireView()
            assertEquals("0", dialog.text(R.id.count_edit))
            assertEquals("50", dialog.text(R.id.limit_edit))
            (dialog.view(R.id.name_edit) as EditText).setText(name)
            if (limit != null) (dialog.view(R.id.limit_edit) as EditText).setText(limit)
            dialog.view(R.id.button_submit).performClick()
            idle()
        }
        // An empty name and a limit of "0" are both refused, so the screen stays open and the
        // three rows are unchanged.
        add("", null)
        add("Push-ups", "0")
        assertFalse(activity.isFinishing)
        waitForNames("Beta", "alpha", "Gamma")

        // A valid limit adds the counter, makes it current and finishes the screen.
        add("Push-ups", "20")
        assertTrue(activity.isFinishing)
        assertEquals("Push-ups", CounterManager.getInstance().getCurrentCounter()!!.name)
        waitFor("Push-ups current in the database") { db { dao.getCurrent() }?.name == "Push-ups" }
        assertEquals("opened after a restart", db { dao.getCurrent() }!!.id, AppSettings.getInstance().getCurrentCounterId())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        assertEquals("Push-ups", main.get().binding.tvTitle.text.toString())
        // The limit text starts with a space before the count.
        assertEquals(" 0 / 20", main.get().binding.tvLimit.text.toString())
        controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        // sorted() is case-sensitive, so the capitalised names come before "alpha".
        waitFor("four rows") { names().sorted() == listOf("Beta", "Gamma", "Push-ups", "alpha") }
        // The new counter is current, so its delete button is hidden.
        assertEquals(View.INVISIBLE, row("Push-ups").view(R.id.btn_delete).visibility)
    }
}

/*
 * Shows the saved counters in a searchable list where the user can pick, add, delete, clear or
 * reset counters. observeCounters subscribes to CounterManager's LiveData, and each emission
 * reaches onCountersLoaded. That method copies the counters into allCounters and posts
 * applyFilter. applyFilter refills filteredCounters, the very list the adapter was built with,
 * from the current search text, then notifies the adapter. Every destructive action is confirmed
 * by a MessageDialog before it reaches CounterManager, and picking or adding a counter closes the
 * screen.
 */
package com.belbera.apps.countereasy

import app.ui.adapters.CounterListAdapter
import app.alerts.AnalyticsManager
import app.alerts.CounterManager
import app.alerts.FeedbackManager
import app.alerts.ThemeManager
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ListScreenBinding
import app.ui.dialog.MessageDialog
import app.ui.dialog.MultiFieldInputDialog
import app.ui.dialog.TextInputDialog
import app.dialogs.SortFilterDialog
import app.counter.model.CountLimit
import res.AppColor
import res.AppId
import res.AppMenu
import res.AppStrings
import res.DrawableRes

class HistoryActivity : AdActivity<ListScreenBinding>(), SortFilterDialog.OnResetListener,
    SearchView.OnQueryTextListener {
    /**
     * Created in setupViews; applyFilter checks for null before notifying it.
     */
    private var adapter: CounterListAdapter? = null
    /**
     * Kept so observeCounters can detach countersObserver from the previous LiveData before it
     * subscribes to a new one.
     */
    private var countersLiveData: LiveData<List<CountLimit>>? = null
    private var searchEditText: EditText? = null
    /**
     * Last text from onQueryTextChange, reapplied in onCountersLoaded so fresh data stays
     * filtered.
     */
    private var searchText: String? = null
    /**
     * Full copy of the latest emission. filteredCounters is the list instance handed to the
     * adapter, so both lists are only cleared and refilled, never reassigned.
     */
    private var allCounters: MutableList<CountLimit> = ArrayList()
    private var filteredCounters: MutableList<CountLimit> = ArrayList()

    /**
     * One stored instance, so removeObserver in observeCounters can find and detach it.
     */
    private val countersObserver = Observer { counters: List<CountLimit> ->
        this@HistoryActivity.onCountersLoaded(
            counters
        )
    }

    /**
     * Posting to the toolbar's queue runs the change on the main thread after the current expand
     * or collapse callback has returned.
     */
    private fun applyMenuVisibilityLater(
        menu: Menu?,
        searchMenuItem: MenuItem?,
        show: Boolean
    ) {
        binding.toolbar.post {

            this@HistoryActivity.applyMenuVisibility(
                menu,
                searchMenuItem,
                show
            )

        }

    }


    // Shows or hides every menu item except the search item.
    private fun applyMenuVisibility(
        menu: Menu?,
        searchMenuItem: MenuItem?,
        show: Boolean
    ) {
        if (menu != null) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)

                // Compared by reference, so only the search item itself is left untouched.
                if (item !== searchMenuItem) {


                    item.isVisible = show
                }
            }
        }

    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        setTitle(getString(AppStrings.historyTitle))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setHomeButtonEnabled(true)

        // The delete and item-click callbacks both read the CountLimit from the clicked view's
        // tag.
        adapter = CounterListAdapter(filteredCounters, { v ->
            onDeleteButtonClick(this, v)
        }, { v ->
            onCounterItemClick(this, v)
        })
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Runs after the adapter is attached, so the first filtered list has an adapter to notify.
        observeCounters()
        // The edit button opens the clear-all dialog and the delete button opens the info dialog.
        binding.editButton.setOnClickListener { v ->
            onClearAllClick(this, v)
        }
        binding.deleteButton.setOnClickListener { v ->
            onInfoClick(this, v)
        }
        binding.addButton.setOnClickListener { showAddCounterDialog() }
        // The banner is loaded only when contentLayout is present.
        var view: RelativeLayout? = binding.contentLayout
        if (view != null) {
            loadBanner(view)
        }

    }

    private fun onDeleteButtonClick(activity: HistoryActivity, v: View) {
        // A missing or non-CountLimit tag gives null, and the click is ignored.
        val counter = v.tag as? CountLimit

        if (counter != null) {
            activity.showDeleteCounterDialog(counter)


        }
    }

    private fun onCounterItemClick(activity: HistoryActivity, v: View) {
        // A null tag is passed on, and selectCounter then does nothing.
        val counter = v.tag as? CountLimit

        activity.selectCounter(counter)


    }


    private fun onClearAllClick(activity: HistoryActivity, v: View) {
        activity.showClearAllDialog()

    }

    private fun onInfoClick(activity: HistoryActivity, v: View) {
        activity.showInfoDialog()

    }


    private fun onClearAllConfirmed(activity: HistoryActivity) {
        activity.clearAllCounters()

    }

    private fun onDeleteConfirmed(activity: HistoryActivity, counter: CountLimit) {
        activity.deleteCounter(counter)


    }

    private fun onResetConfirmed(activity: HistoryActivity) {
        activity.resetAllCounters()

    }

    private fun onSearchExpandChanged(activity: HistoryActivity, menu: Menu?, item: MenuItem, visible: Boolean) {
        activity.applyMenuVisibilityLater(menu, item, visible)

    }

    private fun showDeleteCounterDialog(counter: CountLimit) {
        val deleteDialog = MessageDialog.Companion.create(
            1, getString(AppStrings.deleteTitle),
            getString(AppStrings.deleteCounterMessage)
        )

        // Only the second (Yes) button has a listener; it deletes the counter captured by this
        // call.
        deleteDialog.setSecondButton(
            getString(AppStrings.yes),
            object : MessageDialog.OnButtonClickListener {
                override fun onButtonClick(alertId: Int, buttonIdx: Int) {

                    this@HistoryActivity.onDeleteConfirmed(activity =this@HistoryActivity,counter =  counter)

                }


            }
        )
        deleteDialog.setFirstButton(getString(AppStrings.cancel), null)
        deleteDialog.setThemeColor(ThemeManager.Companion.instance!!.backgroundColor)
        deleteDialog.setFooterColor(ThemeManager.Companion.instance!!.onSurfaceColor)
        deleteDialog.show(this.getSupportFragmentManager(), TextInputDialog::class.java.getSimpleName())

    }

    private fun showClearAllDialog() {
        val deleteDialog = MessageDialog.Companion.create(
            1,
            getString(AppStrings.deleteTitle),
            getString(AppStrings.deleteAllMessage)
        )
        deleteDialog.setSecondButton(
            getString(AppStrings.yes),
            object : MessageDialog.OnButtonClickListener {
                override fun onButtonClick(alertId: Int, buttonIdx: Int) {

                    this@HistoryActivity.onClearAllConfirmed(this@HistoryActivity)

                }


            }
        )
        deleteDialog.setFirstButton(getString(AppStrings.cancel), null)
        deleteDialog.setThemeColor(ThemeManager.Companion.instance!!.backgroundColor)
        deleteDialog.setFooterColor(ThemeManager.Companion.instance!!.onSurfaceColor)
        deleteDialog.show(this.getSupportFragmentManager(), TextInputDialog::class.java.getSimpleName())

    }

    private fun clearAllCounters() {
        // Neither list is touched here; the screen changes only if countersObserver receives new
        // data.
        CounterManager.Companion.instance.deleteNonCurrentCounters(getApplicationContext())

    }

    private fun deleteCounter(counter: CountLimit?) {
        CounterManager.Companion.instance.deleteCounter(getApplicationContext(), counter)

    }

    private fun selectCounter(counter: CountLimit?) {
        if (counter != null) {
            val instance = CounterManager.Companion.instance
            val applicationContext = getApplicationContext()
            // Order: mark the counter current and make it the manager's counter first, so setCurrentCounterId
            // stores its id on this counter (not the old one), then close this screen.
            counter.isCurrent = true
            CounterManager.Companion.instance!!.setCurrentCounter(counter)
            instance.setCurrentCounterId(applicationContext, counter.id)

            // Closes this screen once the chosen counter is current.
            finish()
        }

    }

    /** The main screen's edit dialog, empty, with the default lap limit from the settings. */
    private fun showAddCounterDialog() {
        val dialog = MultiFieldInputDialog.create(
            0,
            getString(AppStrings.COUNTER_NAME_TITLE),
            "",
            0,
            getString(AppStrings.COUNTER_NAME_HINT),
            FeedbackManager.getInstance().getSettingsModel().getCurrentLimit(),
            getString(AppStrings.LIMIT_LABEL),
            false,
            this
        )
        dialog.setFirstButtonText(getString(AppStrings.SAVE))
        dialog.setThemeColor(ThemeManager.getInstance().getPrimaryColor())
        dialog.setFooterColor(ThemeManager.getInstance().getOnSurfaceColor())
        dialog.show(supportFragmentManager, MultiFieldInputDialog::class.java.simpleName)
    }

    /** Refused as the main screen refuses an edit: an empty name or a limit of 0. */
    override fun onAlertEvent(alertId: Int, text: String, count: Int, limit: Int, editingObject: Any?) {
        // For example, name "Laps" with limit 10 starts the counter and closes the screen, while
        // "Laps" with limit 0 does nothing and the screen stays. The count is passed through
        // unchecked.
        if (!TextUtils.isEmpty(text) && limit > 0) {
            CounterManager.getInstance().startCounter(applicationContext, text, count, limit)
            finish()
        }
    }

    private fun showInfoDialog() {
        val dialog = MessageDialog.Companion.create(
            1,
            getString(AppStrings.infoTitle),
            getString(AppStrings.infoMessage)
        )
        dialog.setFirstButtonText(getString(AppStrings.yes))
        dialog.setThemeColor(ThemeManager.Companion.instance!!.backgroundColor)
        dialog.setFooterColor(ThemeManager.Companion.instance!!.onSurfaceColor)

        dialog.show(
            this.getSupportFragmentManager(),
            MessageDialog::class.java.getSimpleName()
        )

    }


    private fun showResetDialog() {
        val dialog = MessageDialog.Companion.create(
            1,
            getString(AppStrings.resetTitle),
            getString(AppStrings.resetMessage)
        )
        dialog.setSecondButton(
            getString(AppStrings.yes),
            object : MessageDialog.OnButtonClickListener {
                override fun onButtonClick(alertId: Int, buttonIdx: Int) {

                    this@HistoryActivity.onResetConfirmed(this@HistoryActivity)

                }


            }
        )
        dialog.setFirstButton(getString(AppStrings.cancel), null)
        dialog.setThemeColor(ThemeManager.Companion.instance!!.backgroundColor)
        dialog.setFooterColor(ThemeManager.Companion.instance!!.onSurfaceColor)
        dialog.show(this.getSupportFragmentManager(), TextInputDialog::class.java.getSimpleName())

    }

    private fun resetAllCounters() {
        // Only a context is passed, so no particular counter is chosen here.
        CounterManager.Companion.instance.resetCounter(getApplicationContext())

    }

    private fun onCountersLoaded(counters: List<CountLimit>) {
        // With two or more counters the edit button shows. With zero or one it is INVISIBLE, which
        // keeps its layout space.
        if (counters.size > 1) {
            binding.editButton.setVisibility(View.VISIBLE)
        } else {
            binding.editButton.setVisibility(View.INVISIBLE)
        }
        // Copies the contents, so allCounters never shares the list LiveData delivered.
        allCounters!!.clear()
        allCounters!!.addAll(counters)
        // Reapplies the current search text to the new data.
        postFilter(searchText)

    }

    private fun observeCounters() {
        // Without this, calling observeCounters again, as onReset does, would leave the old
        // LiveData still delivering to the same observer.
        if (countersLiveData != null) {
            countersLiveData!!.removeObserver(countersObserver)
        }
        val instance = CounterManager.Companion.instance
        val applicationContext = getApplicationContext()
        countersLiveData = instance.observeCounters(applicationContext)
        if (countersLiveData != null) {
            // Bound to this activity's lifecycle, so LiveData sends updates only while the screen
            // is started and drops the observer when it is destroyed.
            countersLiveData!!.observe(this, countersObserver)
        }

    }



    private fun postFilter(query: String?) {
        // Defers the change to the recycler's queue, so both lists change after the current
        // callback has finished.
        binding.recyclerView.post({ this.applyFilter(query,this) })

    }

    private fun applyFilter(query: String?,activity: HistoryActivity) {

        // A null or empty query falls to the else branch and shows everything.
        if (query != null && !TextUtils.isEmpty(query)) {
            activity.filteredCounters!!.clear()
            for (i in 0 until activity.allCounters.size) {
            try
            {
            val counter = activity.allCounters!!.get(i)

            // Whole-name match ignoring case: query "run" keeps "Run" and "RUN" but not "Running".
            if (counter!!.name.equals(other = query, ignoreCase =  true)) {
                activity.filteredCounters!!.add(counter)

            }
        }
        catch (e:Exception){

        }

        }
        } else {
            // No query, so every loaded counter is shown.
            activity.filteredCounters!!.clear()
            activity.filteredCounters!!.addAll(activity.allCounters)

        }
        if (activity.adapter != null) {
            activity.adapter!!.notifyDataSetChanged()

        }
        // The header shows whenever nothing is listed, whether there are no counters or no name
        // matches.
        if (activity.filteredCounters!!.isEmpty()) {
            activity.binding.headerBinding.root.setVisibility(View.VISIBLE)
        } else {
            activity.binding.headerBinding.root.setVisibility(View.GONE)


        }
    }

    /**
     * Called by SortFilterDialog. It re-subscribes to a fresh LiveData from CounterManager instead
     * of refiltering the old data.
     */
    override fun onReset() {
        observeCounters()

    }

    override fun createBinding(): ListScreenBinding {
        return ListScreenBinding.inflate(getLayoutInflater())

    }

    override fun onQueryTextChange(newText: String?): Boolean {
        searchText = newText
        postFilter(newText)

        // False leaves the SearchView to perform its default action.
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Tracks the screen under the class's simple name, then builds the views and starts observing.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance().trackScreen(javaClass.simpleName)
        setupViews()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        getMenuInflater().inflate(AppMenu.history, menu)
        var searchItem: MenuItem? = null
        if (menu != null) {
            searchItem = menu.findItem(AppId.search)

        }
        // Links the SearchView to this activity's searchable configuration through the system
        // SearchManager.
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        var searchView: SearchView? = null
        if (searchItem != null) {
            searchView = searchItem.getActionView() as SearchView

        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        }
        // AppCompat's inner text field is looked up by id to recolor its text and hint. If it is
        // missing, the recoloring is skipped.
        searchEditText = (if (searchView != null) searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text) else null)
        if (searchEditText !is EditText) {
            searchEditText = null

        }
        if (searchEditText != null) {
            searchEditText!!.setTextColor(
                ContextCompat.getColor(
                    getApplicationContext(),
                    AppColor.searchText
                )
            )

        }
        if (searchEditText != null) {
            searchEditText!!.setHintTextColor(
                ContextCompat.getColor(
                    getApplicationContext(),
                    AppColor.searchHint
                )
            )

        }

        // The close button is recolored the same way, and skipped if it is not found.
        var searchCloseIcon: ImageView? = if (searchView != null) searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn) else null
        if (searchCloseIcon !is ImageView) {
            searchCloseIcon = null

        }
        if (searchCloseIcon != null) {
            searchCloseIcon.setImageResource(DrawableRes.searchClose)

        }
        if (searchView != null) {
            searchView.setOnQueryTextListener(this)

        }

        if (searchItem != null) {
            val item: MenuItem = searchItem
            // Expanding hides the other menu items (false), and collapsing shows them again
            // (true). Returning true lets the expand or collapse go ahead.
            item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {

                    this@HistoryActivity.onSearchExpandChanged(this@HistoryActivity,menu,item,false)
                    return true
                }


                override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                    this@HistoryActivity.onSearchExpandChanged(this@HistoryActivity,menu,item,true)


                    return true
                }
            })

        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId()
        var result = true
        // The toolbar's up arrow acts as the back button.
        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == AppId.reset) {
            showResetDialog()
        } else if (id == AppId.deleteAll) {
            showClearAllDialog()
        } else if (id == AppId.info) {
            showInfoDialog()
        } else if (id == AppId.search) {
        } else if (id == AppId.filter) {
            val dialogFragment = SortFilterDialog()
            // A reset in the dialog calls back into onReset.
            dialogFragment.resetListener = this
            dialogFragment.show(this.getSupportFragmentManager(), "FilterDialogFragment")
        } else if (id == AppId.ads) {
            onAdsItemSelected()
        } else {
            // Unknown ids go to the superclass, and its answer is returned.
            result = super.onOptionsItemSelected(item)
        }
        return result

    }
}

/*
 * Runs the main counter screen, where a progress view counts up from taps, the volume-up key and a
 * repeating auto tick, and counts down from the volume-down key and a press and hold on the touch
 * area. Each count change goes from the progress view's listener into CounterManager, and also
 * resumes the timer when the timer setting is on. The timer's time is written back as the
 * counter's start time whenever the timer is paused, including on onPause. The settings LiveData
 * decides which labels, panels and controls are shown, and click ids are dispatched in onClick to
 * dialogs, other activities, sharing, updates and analytics. onCreate must assign moreOptions and
 * timerContainer before any setup method runs, because those lateinit bindings are read by the
 * theme, settings and listener code.
 */
package com.belbera.apps.countereasy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.alerts.AnalyticsManager
import app.alerts.CounterManager
import app.alerts.FeedbackManager
import app.alerts.ThemeManager
import app.counter.CounterProgressListener
import app.databinding.CounterItemBinding
import app.databinding.MoreOptionsBinding
import app.databinding.TimerContainerBinding
import app.dialogs.LanguageListDialog
import app.dialogs.TapTimerDialog
import app.model.CountEvent
import prompt.PromptManager
import res.AnimRes
import res.AppId
import res.AppStrings
import res.DrawableRes
import app.share.DisplayUtils
import app.share.LocaleHelper
import app.share.ShareHelper
import app.ui.dialog.MessageDialog
import app.ui.dialog.MultiFieldInputDialog
import app.ui.dialog.TextInputDialog
import app.update.UpdateManager
import com.belbera.apps.countereasy.views.TimerView

class MainActivity : AdActivity<CounterItemBinding>(), View.OnClickListener, LanguageListDialog.LanguageSelectionListener, TimerView.TimerListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Both reset dialogs handle their confirm button through their own listener objects, so
     * onAlertEvent never checks this id or resetCounterDialogId.
     */
    private val resetTimerDialogId: Int = 10
    private val resetCounterDialogId: Int = 1
    /**
     * onAlertEvent applies counter edits for this id, which is the one showEditCounterDialog uses.
     */
    private val editCounterDialogId: Int = 3
    /**
     * Bound to the main looper, so tickRunnable runs on the UI thread and can change views
     * directly.
     */
    private val tickHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from tickHandler, so the hint timeout is cancelled without touching the
     * auto-count chain.
     */
    private val resumeHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself after each increment, so one post starts a chain that runs until
     * cancelAutoTick removes it. The delay is read again on every tick.
     */
    private val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            binding.progressView.increment()
            tickHandler.postDelayed(this, autoCounterDelay)
        }
    }
    /**
     * Posted 3000 ms after the auto-counter hints are shown, to hide them again.
     */
    private val resumeRunnable: Runnable = Runnable { this.hideAutoCounterHints() }

    /**
     * 0 means no delay has been chosen yet; the AUTO_COUNTER click then opens the delay dialog
     * instead of showing the hints.
     */
    private var autoCounterDelay: Long = 0
    /**
     * True only between startAutoCounter and stopAutoCounter. The AUTO_COUNTER click reads it to
     * decide between stopping and offering to resume.
     */
    private var autoCounterActive = false
    private lateinit var moreOptions: MoreOptionsBinding
    private lateinit var timerContainer: TimerContainerBinding
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private var lastBackPressMillis: Long = 0

    /**
     * Does nothing when the timer setting is off. Otherwise it pauses the view and stores its
     * current time as the counter's start time, so showCurrentCounter can restore it later.
     */
    private fun pauseTimerAndSave() {
        if (FeedbackManager.getInstance().getSettingsModel().isTimer()) {
            timerContainer.timerView.pause()
            CounterManager.getInstance().setStartTime(timerContainer.timerView.time)
        }
    }

    /**
     * Restarts the screen with the same intent, so strings load again in a newly chosen language.
     */
    private fun recreateActivity() {
        this.finish()
        startActivity(this.intent)
    }

    /**
     * Gives CounterManager a new counter, zeroes the progress view and refreshes both labels. The
     * timer then starts again if it is enabled.
     */
    private fun resetCounter() {
        CounterManager.getInstance().recreateCounter(applicationContext)
        binding.progressView.reset()
        updateLapLabel(binding.progressView.getLapCount())
        updateCountLabel()
        startTimerIfEnabled()
    }

    private fun startTimerIfEnabled() {
        if (FeedbackManager.getInstance().getSettingsModel().isTimer()) {
            timerContainer.timerView.start()
        }
    }

    private fun resumeTimerIfEnabled() {
        if (FeedbackManager.getInstance().getSettingsModel().isTimer()) {
            timerContainer.timerView.resume()
        }
    }

    private fun saveCounterState() {
        CounterManager.getInstance().updateLastUsed(applicationContext)
    }

    /**
     * Wires every control to this activity. Most buttons share onClick and are told apart by view
     * id. The left panel and divider only increment, and the touch area counts down through
     * TouchListener.
     */
    private fun setupListeners() {
        timerContainer.timerView.setTimerListener(this)
        binding.touchArea.setOnTouchListener(TouchListener())
        // The progress view reports lap changes and count changes here. A lap change refreshes
        // both labels, while a count change persists the total.
        binding.progressView.setOnProgressListener(object : CounterProgressListener {
            override fun onLapCountChanged(lap: Int) {
                updateLapLabel(lap)
                updateCountLabel()
            }

            // Each count change is stored as the counter's count and runs the timer if the timer
            // is enabled.
            override fun onCountChanged(total: Int) {
                CounterManager.getInstance().setCount(total)
                resumeTimerIfEnabled()
            }

            override fun onLapCompleted() { }
        })
        binding.increaseButton.setOnClickListener(this)
        binding.decreaseButton.setOnClickListener(this)
        timerContainer.playPauseButton.setOnClickListener(this)
        timerContainer.resetButton.setOnClickListener(this)
        binding.menuButton.setOnClickListener(this)
        binding.badgeIcon.setOnClickListener(this)
        binding.primaryIcon.setOnClickListener(this)
        binding.rightPanel.setOnClickListener(this)
        moreOptions.themeButton.setOnClickListener(this)
        moreOptions.languageButton.setOnClickListener(this)
        binding.optionsIcon.setOnClickListener(this)
        moreOptions.shareButton.setOnClickListener(this)
        moreOptions.helpButton.setOnClickListener(this)
        moreOptions.rateButton.setOnClickListener(this)
        moreOptions.feedbackButton.setOnClickListener(this)
        moreOptions.aboutButton.setOnClickListener(this)
        binding.starIcon.setOnClickListener(this)
        binding.ivAutoCounterResume.setOnClickListener(this)
        binding.ivAutoCounterSetup.setOnClickListener(this)
        binding.ivAppUpdateAvailable.setOnClickListener(this)
        binding.bellIcon.setOnClickListener(this)
        // Loads the banner ad into the container layout as part of setup.
        loadBanner(binding.containerLayout)
        binding.leftPanel.setOnClickListener { 
            binding.progressView.increment() 
        }
        
        binding.dividerView.setOnClickListener { 
            binding.progressView.increment() 
        }
        
        // Both checkboxes report to onCheckedChanged. Their tags gate whether a change is treated
        // as a user action.
        binding.checkBox.setOnCheckedChangeListener(this)
        binding.secondCheckBox.setOnCheckedChangeListener(this)
    }

    /**
     * Fills the dialog with the current name, count and limit. The result comes back through
     * onAlertEvent with editCounterDialogId.
     */
    private fun showEditCounterDialog() {
        val counterManager = CounterManager.getInstance()
        val name = counterManager.getCounterName()
        val limit = counterManager.getCurrentLimit()
        val currentCounter = counterManager.getCurrentCounter()
        // -1 marks a missing counter. applyCounterSettings skips setTotalProgress for -1, so
        // saving keeps the current progress.
        val count = if (currentCounter != null) currentCounter.count else -1

            val fragmentManager: FragmentManager = supportFragmentManager
            val dialog = MultiFieldInputDialog.create(
                editCounterDialogId,
                getString(AppStrings.COUNTER_NAME_TITLE),
                name,
                count,
                getString(AppStrings.COUNTER_NAME_HINT),
                limit,
                getString(AppStrings.LIMIT_LABEL),
                false,
                this
            )
            dialog.setFirstButtonText(getString(AppStrings.SAVE))

            val themeManager = ThemeManager.getInstance()
            dialog.setThemeColor(themeManager.getPrimaryColor())
            dialog.setFooterColor(themeManager.getOnSurfaceColor())

            dialog.show(fragmentManager, TextInputDialog::class.java.simpleName)
    }

    private fun showAutoCounterDelayDialog() {
        val dialog = TapTimerDialog.newInstance(99)
        dialog.setListener(object : TapTimerDialog.OnConfirmListener {
            // The returned alertId is ignored. Confirming always starts auto counting at once with
            // the chosen delay, which becomes the stored delay for later resumes.
            override fun onConfirm(alertId: Int, delay: Long) {
                startAutoCounter(delay)
            }
        })
        val fragmentManager: FragmentManager = supportFragmentManager
        dialog.show(fragmentManager, TapTimerDialog::class.java.simpleName)
    }

    /**
     * Shows the update icon with a fade-in. checkForUpdate calls it based on the cached version
     * number, apart from its own return value.
     */
    private fun showUpdateBadge() {
        binding.ivAppUpdateAvailable.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, AnimRes.FADE_IN)
        binding.ivAppUpdateAvailable.startAnimation(animation)
    }

    /**
     * Timer callback that keeps the play/pause icon in step with the timer's running state.
     */
    override fun onPlayingChanged(isPlaying: Boolean) {
        updatePlayButton(isPlaying)
    }

    /**
     * Edits are applied only when the text is not empty and the limit is above 0. For id 2, the
     * timer time is saved and the limit applied, which resets progress, before the common step.
     * For editCounterDialogId, it goes straight to the common step, and any other id is ignored.
     */
    override fun onAlertEvent(alertId: Int, text: String, count: Int, limit: Int, editingObject: Any?) {
        super.onAlertEvent(alertId, text, count, limit, editingObject)
        if (!TextUtils.isEmpty(text) && limit > 0) {
            if (alertId == 2) {
                saveTimerState(text, limit)
                applyLimit(limit)
            } else if (alertId != editCounterDialogId) {
                return
            }

            applyCounterSettings(text, count, limit)
        }
    }

    /**
     * The delay is stored before scheduling, because the tick reads autoCounterDelay on every
     * repost. The timer runs while auto counting.
     */
    private fun startAutoCounter(delayInMillis: Long) {
        autoCounterDelay = delayInMillis
        scheduleAutoTick()
        autoCounterActive = true
        resumeTimerIfEnabled()
        binding.starIcon.setImageResource(DrawableRes.PAUSE_ICON)
    }

    /**
     * Removes any pending tick before posting. Without this, calling startAutoCounter twice would
     * run two chains, and the count would go up twice per delay.
     */
    private fun scheduleAutoTick() {
        cancelAutoTick()
        tickHandler.postDelayed(tickRunnable, autoCounterDelay)
    }

    /**
     * Cancels the pending tick and shows the play icon. Ticks already run are not undone.
     */
    private fun stopAutoCounter() {
        cancelAutoTick()
        autoCounterActive = false
        binding.starIcon.setImageResource(DrawableRes.PLAY_ICON)
    }

    private fun cancelAutoTick() {
        tickHandler.removeCallbacks(tickRunnable)
    }

    /**
     * Adds a leading space before the localized lap number. For lap 4 the label reads " 4" in the
     * locale's digits.
     */
    fun updateLapLabel(lap: Int) {
        val label = " " + DisplayUtils.toLocalizedString(lap)
        binding.tvLapCount.setText(label)
    }

    /**
     * Resets progress before setting the new lap limit, so counting starts from zero under that
     * limit. The labels are then refreshed from the reset view.
     */
    private fun applyLimit(limit: Int) {
        binding.progressView.reset()
        binding.progressView.setLapLimit(limit)
        updateLapLabel(binding.progressView.getLapCount())
        updateCountLabel()
    }

    override fun createBinding(): CounterItemBinding {
        return CounterItemBinding.inflate(layoutInflater);
    }

    /**
     * Runs in onCreate and again on every theme LiveData change. It recolours the options
     * background, both labels and the progress view.
     */
    private fun applyTheme() {
        val themeManager = ThemeManager.getInstance()
        moreOptions.backgroundView.setBackgroundColor(themeManager.getPrimaryColor())
        binding.tvLapCount.setTextColor(themeManager.getAccentColor())
        binding.tvLimit.setTextColor(themeManager.getAccentColor())
        binding.progressView.applyGlobalTheme()
    }

    /**
     * Stores the timer's current time as the start time, then starts the timer if that setting is
     * on. Only onAlertEvent calls it, for id 2.
     */
    private fun saveTimerState(name: String, limit: Int) {
        CounterManager.getInstance().setStartTime(timerContainer.timerView.time)
        startTimerIfEnabled()
    }

    /**
     * A running timer shows the stop icon, and a stopped timer shows the start icon.
     */
    private fun updatePlayButton(isPlaying: Boolean) {
        val imageView = timerContainer.playPauseButton
        val iconRes = if (isPlaying) DrawableRes.STOP_ICON else DrawableRes.START_ICON
        imageView.setImageResource(iconRes)
    }

    /**
     * Updates the title and lap limit on screen, sets the total progress unless count is -1, then
     * persists name, count and limit together.
     */
    private fun applyCounterSettings(name: String, count: Int, limit: Int) {
        binding.tvTitle.setText(name)
        binding.progressView.setLapLimit(limit)
        if (count != -1) {
            binding.progressView.setTotalProgress(count)
        }
        CounterManager.getInstance().setCounterDetails(name, count, limit)
        updateCountLabel()
    }

    /**
     * Reads the count from the progress view and the limit from CounterManager. With 3 counted
     * toward a limit of 10, the label reads " 3 / 10" in localized digits.
     */
    private fun updateCountLabel() {
        val label = " " + DisplayUtils.toLocalizedString(binding.progressView.getCountByLimit()) + " / " + DisplayUtils.toLocalizedString(
            CounterManager.getInstance().getCurrentLimit())
        binding.tvLimit.setText(label)
    }

    /**
     * Configures UpdateManager with at most 10 prompts and a one-day interval, then checks. The
     * result tells onCreate whether to skip the rating prompt.
     */
    private fun checkForUpdate(): Boolean {
        val context = applicationContext
        val updateManager = UpdateManager.instance
        val updateAvailable = updateManager.init(context)
            .setMaxPrompts(10)
            .setIntervalDays(1)
            .checkAndUpdate(this)

        if (updateManager.getCachedVersion() > 17) {
            showUpdateBadge()
        }
        return updateAvailable
    }

    /**
     * The confirm button resets the counter through resetCounter. The second button has no
     * listener.
     */
    private fun showResetCounterDialog() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val dialog = MessageDialog.create(
            resetCounterDialogId,
            getString(AppStrings.RESET_COUNTER_TITLE),
            getString(AppStrings.RESET_COUNTER_MESSAGE)
        )
        dialog.setFirstButton(getString(AppStrings.CONFIRM),
            object: MessageDialog.OnButtonClickListener {
                override fun onButtonClick(dialogId: Int, which: Int) {
                    resetCounter()
                }
        })
        dialog.setSecondButton(getString(AppStrings.NO), null)

        val themeManager = ThemeManager.getInstance()
        dialog.setThemeColor(themeManager.getPrimaryColor())
        dialog.setFooterColor(themeManager.getOnSurfaceColor())

        dialog.show(fragmentManager, TextInputDialog::class.java.simpleName)
    }

    /**
     * The confirm button calls timerView.start() directly, without the isTimer check that
     * startTimerIfEnabled applies.
     */
    private fun showResetTimerDialog() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val dialog = MessageDialog.create(
            resetTimerDialogId,
            getString(AppStrings.RESET_TIMER_TITLE),
            getString(AppStrings.RESET_TIMER_MESSAGE)
        )
        dialog.setFirstButton(getString(AppStrings.CONFIRM),
            object: MessageDialog.OnButtonClickListener {
                override fun onButtonClick(dialogId: Int, which: Int) {
                    timerContainer.timerView.start()
                }
        })
        dialog.setSecondButton(getString(AppStrings.NO), null)

        val themeManager = ThemeManager.getInstance()
        dialog.setThemeColor(themeManager.getPrimaryColor())
        dialog.setFooterColor(themeManager.getOnSurfaceColor())

        dialog.show(fragmentManager, TextInputDialog::class.java.simpleName)
    }

    /**
     * Opens the about page in whatever app handles ACTION_VIEW for the link.
     */
    private fun openWebsite() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("https://app.example/about"))
        startActivity(intent)
    }

    /**
     * Also removes a pending resumeRunnable, so hiding the hints early does not leave a timeout
     * queued.
     */
    private fun hideAutoCounterHints() {
        resumeHandler.removeCallbacks(resumeRunnable)
        binding.ivAutoCounterResume.visibility = View.GONE
        binding.ivAutoCounterSetup.visibility = View.GONE
    }

    /**
     * Sets the lap and limit captions from localized strings, each followed by a colon.
     */
    private fun setupLabels() {
        binding.tvTitle.lineCount
        binding.tvLapCountTitle.text = getString(AppStrings.LAP_LABEL) + ":"
        binding.tvLimitText.text = getString(AppStrings.LIMIT_LABEL) + ":"
    }

    private fun openHistory() {
        startActivity(Intent(this, HistoryActivity::class.java))
    }

    /**
     * Request code 606 is checked again in onActivityResult to find out whether the language
     * changed.
     */
    private fun openSettings() {
        startActivityForResult(Intent(this, SettingsActivity::class.java), 606)
    }

    /**
     * Bound to this activity's lifecycle. Each settings emission reapplies visibility, lap limit
     * and percent display through updateUi.
     */
    private fun observeSettings() {
        FeedbackManager.getInstance().getSettingsLiveData().observe(this) {
            updateUi(this, it)
        }
    }

    /**
     * Reads every flag from the settings model, not from countEvent. Each call sets all the
     * affected views, so the order of emissions does not matter.
     */
    private fun updateUi(activity: MainActivity, countEvent: CountEvent) {
        val feedback = FeedbackManager.getInstance()
        val showCounterName = feedback.getSettingsModel().isShowCounterName()
        // The timer layout below uses INVISIBLE instead of GONE, so it keeps its space.
        activity.binding.tvTitle.visibility = if (showCounterName) View.VISIBLE else View.GONE
        val autoCounter = feedback.getSettingsModel().isAutoCounter()
        activity.binding.clAutoCounterMainContainer.visibility = if (autoCounter) View.VISIBLE else View.GONE
        val limit = feedback.getSettingsModel().getCurrentLimit()
        activity.binding.progressView.setLapLimit(limit)

        val showTimer = feedback.getSettingsModel().isTimer()
        if (showTimer)
            activity.timerContainer.timerLayout.visibility = View.VISIBLE
        else
            activity.timerContainer.timerLayout.visibility = View.INVISIBLE

        val showLapCount = feedback.getSettingsModel().isShowLapCount()
        activity.binding.tvLapCount.visibility = if (showLapCount) View.VISIBLE else View.GONE
        activity.binding.tvLapCountTitle.visibility = if (showLapCount) View.VISIBLE else View.GONE
        val showLapLimit = feedback.getSettingsModel().isShowLapLimit()
        activity.binding.tvLimit.visibility = if (showLapLimit) View.VISIBLE else View.GONE
        activity.binding.tvLimitText.visibility = if (showLapLimit) View.VISIBLE else View.GONE
        // The touch area is shown only when the minus button setting is on, so press-and-hold
        // counting down is only available then.
        activity.binding.touchArea.visibility = if (feedback.getSettingsModel().isMinusButton()) View.VISIBLE else View.GONE
        activity.binding.progressView.setShowPercent(feedback.getSettingsModel().isPercent())
    }

    /**
     * Stores the chosen locale, then restarts the screen so the new language takes effect.
     */
    override fun onLanguageSelected(language: LanguageListDialog.LanguageData) {
        LocaleHelper.setLocale(applicationContext, language.code)
        recreateActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The restart happens only when settings finished with RESULT_OK, returned data, and set
        // the language flag. Any other result leaves the screen as it is.
        if (requestCode == 606 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("RESULT_LANGUAGE_CHANGED", false)) {
                recreateActivity()
            }
        }
    }

    /**
     * A second press within 3000 ms of the hint closes the screen. Example: a press at 10000 ms
     * shows the hint, and a press at 12000 ms exits because 12000 < 13000. A press at 14000 ms
     * would instead show the hint again and move the window.
     */
    override fun onBackPressed() {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis < lastBackPressMillis + 3000) {
            super.onBackPressed()
        } else {
            lastBackPressMillis = currentTimeMillis
            Toast.makeText(applicationContext, getString(AppStrings.BACK_PRESS_HINT), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Only acts when the tag is true, which onResume sets after loading the saved states. User
        // taps are handled, but the loading itself is not.
        if (button != null && button.tag == true) {
            if (button.id == AppId.SOUND_CHECKBOX) {
                val feedback = FeedbackManager.getInstance()
                feedback.setSoundsEnabled(applicationContext, isChecked)
                if (isChecked) {
                    // Turning sound on plays the lap sound once as a preview, and turning
                    // vibration on gives a 500 ms vibration.
                    feedback.playSound(FeedbackManager.SoundEffect.LAP)
                }
            } else if (button.id == AppId.VIBRATION_CHECKBOX) {
                val feedback = FeedbackManager.getInstance()
                feedback.setVibration(isChecked)
                if (isChecked) {
                    FeedbackManager.getInstance().vibrate(applicationContext, 500L)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Any click first closes the right panel, which is why OVERLAY_CLOSE needs no work of its
        // own.
        binding.rightPanel.visibility = View.GONE

        // Any click stops the auto counter, except AUTO_COUNTER_RESUME, AUTO_COUNTER and
        // OVERLAY_CLOSE. It also pauses and saves the timer, except on TIMER_PLAY. A null view
        // stops both.
        if (v == null || (v.id != AppId.AUTO_COUNTER_RESUME && v.id != AppId.AUTO_COUNTER && v.id != AppId.OVERLAY_CLOSE)) {
            stopAutoCounter()
            // TIMER_PLAY skips the pause here so the when below reads the timer's real running
            // state. If it were paused first, timerRunning would always be false and the button
            // could never pause.
            if (v == null || v.id != AppId.TIMER_PLAY) {
                pauseTimerAndSave()
            }
        }

        when (v?.id) {
            AppId.TIMER_PLAY -> {
                // A stopped timer resumes only if the timer setting is on. A running one is paused
                // and its time saved.
                if (!timerContainer.timerView.timerRunning) {
                    resumeTimerIfEnabled()
                } else {
                    pauseTimerAndSave()
                }
            }
            AppId.TIMER_RESET -> showResetTimerDialog()
            AppId.RESET_COUNTER -> {
                val analytics = AnalyticsManager.getInstance()
                analytics.trackEvent(getString(AppStrings.RESET_COUNTER_EVENT))
                showResetCounterDialog()
            }
            AppId.AD_BUTTON -> onAdActionClick()
            AppId.OPEN_PANEL -> showRightPanel()
            AppId.HISTORY_BUTTON -> {
                openHistory()
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.HISTORY_EVENT))
            }
            AppId.EDIT_COUNTER -> {
                showEditCounterDialog()
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.EDIT_COUNTER_EVENT))
            }
            AppId.OVERLAY_CLOSE -> binding.rightPanel.visibility = View.GONE
            AppId.HISTORY_MENU -> {
                openHistory()
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.HISTORY_MENU_EVENT))
            }
            AppId.SETTINGS_BUTTON, AppId.SETTINGS_MENU -> {
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.SETTINGS_EVENT))
                openSettings()
            }
            AppId.THEME_MENU -> {
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.THEME_EVENT))
                startActivity(Intent(this, ThemeActivity::class.java))
            }
            AppId.SHARE_MENU -> {
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.SHARE_EVENT))
                ShareHelper.shareApp(this)
            }
            AppId.LANGUAGE_MENU -> ShareHelper.showLanguageDialog(this, this, 101)
            AppId.PROMPT_MENU -> {
                AnalyticsManager.getInstance().trackRate()
                PromptManager.show(this, 111, null)
            }
            AppId.STORE_MENU -> {
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.STORE_PAGE_EVENT))
                ShareHelper.rateApp(this)
            }
            AppId.WEBSITE_MENU -> {
                AnalyticsManager.getInstance().trackEvent(getString(AppStrings.WEBSITE_EVENT))
                openWebsite()
            }
            AppId.AUTO_COUNTER -> {
                // Stops an active auto counter. If a delay exists, this toggles the resume and
                // setup hints. With no delay yet, it asks for one.
                if (autoCounterActive) {
                    stopAutoCounter()
                    pauseTimerAndSave()
                } else if (autoCounterDelay > 0L) {
                    // A configured delay shows the resume/setup hints, hidden again after 3 seconds
                    if (binding.ivAutoCounterResume.visibility == View.VISIBLE) {
                        hideAutoCounterHints()
                    } else {
                        binding.ivAutoCounterResume.visibility = View.VISIBLE
                        binding.ivAutoCounterSetup.visibility = View.VISIBLE
                        resumeHandler.removeCallbacks(resumeRunnable)
                        resumeHandler.postDelayed(resumeRunnable, 3000L)
                    }
                } else {
                    showAutoCounterDelayDialog()
                }
            }
            // Restarts with the last confirmed delay, which is always above 0 here because the
            // hint is shown only then.
            AppId.AUTO_COUNTER_RESUME -> {
                hideAutoCounterHints()
                startAutoCounter(autoCounterDelay)
            }
            // Opens the delay dialog so a new delay can replace the old one.
            AppId.AUTO_COUNTER_SETUP -> {
                hideAutoCounterHints()
                showAutoCounterDelayDialog()
            }
            AppId.UPDATE_MENU -> UpdateManager.instance.startUpdate(this)
            AppId.MORE_APPS_MENU -> ShareHelper.openMoreApps(this)
        }
    }

    /**
     * Shows the right panel and logs the event. The next click of any kind closes it again at the
     * top of onClick.
     */
    private fun showRightPanel() {
        binding.rightPanel.visibility = View.VISIBLE
        val analytics = AnalyticsManager.getInstance()
        analytics.trackEvent(getString(AppStrings.PANEL_EVENT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These lateinit bindings must be set before setupLabels, applyTheme and observeSettings,
        // which read them.
        moreOptions = binding.idMoreOptions
        timerContainer = binding.timerContainer
        // Keeps the screen on while counting. Any exception from adding the flag is swallowed, so
        // startup continues.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
        }

        setupLabels()
        applyTheme()
        observeSettings()

        setupListeners()
        // Each counter change from CounterManager redraws the title, progress and timer time.
        CounterManager.getInstance().getCurrentCounterLiveData().observe(this) { showCurrentCounter() }
        ThemeManager.getInstance().getThemeLiveData().observe(this) { applyTheme() }

        // The rating prompt is configured and may be shown only when no update is available, so
        // the two never appear on the same start.
        if (!checkForUpdate()) {
            PromptManager.getInstance().init(applicationContext).setFirstThreshold(30).setSecondThreshold(5)
            PromptManager.showIfDue(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Volume keys count only when volume control is on. The key is then consumed, so the system
     * volume does not change. Otherwise the key goes to super as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (FeedbackManager.getInstance().getSettingsModel().isVolumeControl()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                binding.progressView.increment()
                return true
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                binding.progressView.decrement()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Pauses and saves the timer first, then stops auto counting and marks the counter as last
     * used, so no tick runs while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        pauseTimerAndSave()
        stopAutoCounter()
        saveCounterState()
    }

    /**
     * Reloads the counter, because CounterManager may have changed while the screen was paused,
     * for example through the history screen.
     */
    override fun onResume() {
        super.onResume()
        showCurrentCounter()
        // Tags mark programmatic changes so onCheckedChanged ignores them
        binding.checkBox.tag = false
        binding.secondCheckBox.tag = false
        binding.checkBox.isChecked = FeedbackManager.getInstance().getSettingsModel().isSound()
        binding.secondCheckBox.isChecked = FeedbackManager.getInstance().getSettingsModel().isVibration()
        binding.checkBox.tag = true
        binding.secondCheckBox.tag = true
        updateCountLabel()
    }

    /** Shows the current counter; the first start's counter arrives from the database after onResume. */
    private fun showCurrentCounter() {
        val view: TextView = binding.tvTitle
        val counterManager = CounterManager.getInstance()
        view.text = counterManager.getCounterName()
        binding.progressView.setCounter(counterManager.getCurrentCounter())
        timerContainer.timerView.setCurrentTime(counterManager.getCounterStartTime())
        updateCountLabel()
    }


    /**
     * Press and hold on the touch area counts down. The first decrement runs at once, the second
     * after 500 ms, then one every 100 ms until ACTION_UP. Holding for one second gives 7
     * decrements, at 0, 500, 600, 700, 800, 900 and 1000 ms. ACTION_CANCEL ends it too.
     */
    inner class TouchListener : View.OnTouchListener {
        /**
         * Created on each ACTION_DOWN and set to null on release. Once released, a run that is
         * already executing finds no handler and does not repost.
         */
        private var handler: Handler? = null
        /**
         * True until the first decrement of a hold runs. It chooses the longer 500 ms first delay,
         * and a release sets it back.
         */
        private var firstTick = true
        /**
         * A single instance per listener, so removeCallbacks on release finds the same object that
         * was posted.
         */
        private var repeatRunnable: Runnable = RepeatRunnable(this@MainActivity, this)

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Returning true claims the gesture, so the later UP or CANCEL events reach this
                // listener.
                MotionEvent.ACTION_DOWN -> {
                    val analytics = AnalyticsManager.getInstance()
                    analytics.trackEvent(getString(AppStrings.TAP_FEEDBACK))
                    handler = Handler(Looper.getMainLooper())
                    // Posted with no delay, so the first decrement happens as soon as the finger
                    // goes down.
                    handler?.post(repeatRunnable)
                    return true
                }
                // A cancelled hold (e.g. a parent took the gesture) ends the chain like a release.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Resetting firstTick means the next hold starts again with the 500 ms pause.
                    firstTick = true
                    handler?.removeCallbacks(repeatRunnable)
                    handler = null
                    return true
                }
            }
            return false
        }

        /**
         * Decrements once per run, then reposts itself through the touch listener's current
         * handler.
         */
        inner class RepeatRunnable(private val activity: MainActivity, private val touch: TouchListener) : Runnable {
            override fun run() {
                activity.binding.progressView.decrement()
                val delay = if (touch.firstTick) {
                    touch.firstTick = false
                    500L
                } else {
                    100L
                }
                // When the handler is null after a release, nothing is posted and the chain ends.
                touch.handler?.postDelayed(this, delay)
            }
        }
    }
}

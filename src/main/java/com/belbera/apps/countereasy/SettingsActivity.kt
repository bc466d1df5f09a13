/*
 * Settings screen that copies each stored value from FeedbackManager's settings model into
 * switches, a seek bar and text rows, then writes each user change back through the matching
 * FeedbackManager setter. The activity is itself the listener for switches, clicks, the number
 * input dialog, the language list and the time picker, and it routes switch and click events by
 * view id. Turning reminders on can pass through a permission request, a rationale dialog and the
 * system settings page, and setRemindersEnabled keeps the stored flag, the scheduled reminder and
 * the time row in step. Picking a language sets a result for the caller and relaunches this
 * screen.
 */
package com.belbera.apps.countereasy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.alerts.AnalyticsManager
import app.alerts.FeedbackManager
import app.alerts.NotificationPermission
import app.alerts.ReminderNotifier
import app.alerts.ThemeManager
import res.AppId
import res.AppStrings
import app.databinding.SettingsBinding
import app.dialogs.AppTimePickerDialog
import app.dialogs.LanguageListDialog
import app.share.DisplayUtils
import app.share.LocaleHelper
import app.share.ShareHelper
import app.ui.dialog.TextInputDialog
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Views are filled in setupViews, which onCreate calls after super.onCreate, and theme colours are
 * applied again in every onResume.
 */
class SettingsActivity : AdActivity<SettingsBinding>(),
    CompoundButton.OnCheckedChangeListener,
    TextInputDialog.OnTextEditedListener,
    LanguageListDialog.LanguageSelectionListener,
    View.OnClickListener,
    TimePickerDialog.OnTimeSetListener {

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the Activity
     * Result API requires. The boolean says whether the notification permission was granted.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onNotificationPermissionResult(isGranted)
        }

    /**
     * Launches the app's system settings page from the rationale dialog. The result comes back to
     * onAppSettingsResult.
     */
    val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onAppSettingsResult(result)  }

    private fun onAppSettingsResult(result: ActivityResult) {
        if (NotificationPermission.hasNotificationPermission(this)) {
            this.setRemindersEnabled(true)
            this.binding.notifySwitch.isChecked = true
        }
    }

    /**
     * The caller can read RESULT_LANGUAGE_CHANGED to learn that the language changed. It must be
     * set before restartActivity finishes this instance.
     */
    private fun setLanguageChangedResult() {
        val resultIntent = Intent()
        resultIntent.putExtra("RESULT_LANGUAGE_CHANGED", true)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Relaunches with the same intent, so the layout is inflated again under the new locale.
     */
    private fun restartActivity() {
        finish()
        startActivity(intent)
    }

    /**
     * The switch is already on when the request starts. Turning it off here fires onCheckedChanged
     * with false, which calls setRemindersEnabled(false) before the rationale dialog appears.
     */
    private fun onNotificationPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            setRemindersEnabled(true)
            binding.notifySwitch.isChecked = true
        } else {
            binding.notifySwitch.isChecked = false
            showPermissionRationaleDialog()
        }
    }

    private fun setupViews() {
        title = getString(AppStrings.settings_title)

        if (null != supportActionBar) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
        }

        binding.soundSwitch.setChecked(FeedbackManager.getInstance().getSettingsModel().isShowLapCount)
        binding.hapticSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isSound
        binding.countSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isVibration
        binding.bodyLayout.visibility =
            if (binding.countSwitch.isChecked) View.VISIBLE else View.GONE
        binding.darkModeSwitch.setChecked(FeedbackManager.getInstance().getSettingsModel().isMinusButton)
        binding.lastSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isVolumeControl
        binding.lockSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isPercent
        binding.autoSaveSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isTimer
        binding.previewSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isShowLapLimit
        // The switch shows as on only when the stored flag is set and the permission is still
        // held. A permission revoked outside the app shows the switch off.
        binding.notifySwitch.setChecked(FeedbackManager.getInstance().getSettingsModel().isNotification && NotificationPermission.hasNotificationPermission(this))
        binding.vibrateSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isAutoCounter
        binding.resetSwitch.isChecked = FeedbackManager.getInstance().getSettingsModel().isShowCounterName
        binding.seekBar.max = 10
        // Durations are kept in steps of 50 ms from 50 to 550. For example, 300 ms gives 300 / 50
        // − 1 = 5. The progress is set before the listener is attached, so loading does not save
        // or vibrate.
        binding.seekBar.progress = FeedbackManager.getInstance().getSettingsModel().vibrationDuration.toInt() / 50 - 1

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                saveVibrationDuration((progress * 50) + 50L)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.rowLayoutB.setOnClickListener(this)
        binding.statusText.setOnClickListener(this)
        binding.packageText.setOnClickListener(this)
        binding.soundSwitch.setOnCheckedChangeListener(this)
        binding.hapticSwitch.setOnCheckedChangeListener(this)
        binding.countSwitch.setOnCheckedChangeListener(this)
        binding.darkModeSwitch.setOnCheckedChangeListener(this)
        binding.lastSwitch.setOnCheckedChangeListener(this)
        binding.lockSwitch.setOnCheckedChangeListener(this)
        binding.autoSaveSwitch.setOnCheckedChangeListener(this)
        binding.previewSwitch.setOnCheckedChangeListener(this)
        binding.notifySwitch.setOnCheckedChangeListener(this)
        binding.vibrateSwitch.setOnCheckedChangeListener(this)
        binding.resetSwitch.setOnCheckedChangeListener(this)
        binding.valueText.visibility = View.VISIBLE
        binding.valueText.setOnClickListener(this)
        updateLimitText(FeedbackManager.getInstance().getSettingsModel().currentLimit)
        binding.rowLayoutA.setOnClickListener(::onLimitRowClick)
        binding.closeButton.setOnClickListener(::onLimitButtonClick)
        binding.itemLayoutB.setOnClickListener(::onLanguageClick)
        binding.hintText.text = Locale.getDefault().displayLanguage
        // The reminder time row shows only while notifications are on. setRemindersEnabled keeps it
        // in step afterwards.
        binding.rowLayoutB.visibility = if (binding.notifySwitch.isChecked) View.VISIBLE else View.GONE
        updateTimeText()
        loadBanner(binding.rowLayoutC)
    }

    private fun onLimitRowClick(view: View) {
        showLimitDialog(FeedbackManager.getInstance().getSettingsModel().currentLimit)
    }

    private fun onLimitButtonClick(view: View) {
        showLimitDialog(FeedbackManager.getInstance().getSettingsModel().currentLimit)
    }

    private fun onLanguageClick(view: View) {
        ShareHelper.showLanguageDialog(this, this, 101)
    }

    override fun onCancel(alertId: Int) {

    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {
            AppId.soundSwitchId -> {
                FeedbackManager.getInstance().setShowLapCount(isChecked)
            }
            AppId.hapticSwitchId -> {
                // The LAP sound is played right after the toggle as a preview.
                FeedbackManager.getInstance().setSoundsEnabled(applicationContext, isChecked)
                FeedbackManager.getInstance().playSound(FeedbackManager.SoundEffect.LAP)
            }
            AppId.countSwitchId -> {
                // The switch vibrates for 500 ms as feedback and shows bodyLayout only while it is
                // on.
                FeedbackManager.getInstance().setVibration(isChecked)
                FeedbackManager.getInstance().vibrate(applicationContext, 500)
                binding.bodyLayout.visibility = if (!isChecked) View.GONE else View.VISIBLE
            }
            AppId.darkModeSwitchId -> {
                FeedbackManager.getInstance().setMinusButton(isChecked)
            }
            AppId.lastSwitchId -> {
                FeedbackManager.getInstance().setVolumeControl(isChecked)
            }
            AppId.lockSwitchId -> {
                FeedbackManager.getInstance().setPercent(isChecked)
            }
            AppId.autoSaveSwitchId -> {
                FeedbackManager.getInstance().setTimer(isChecked)
            }
            AppId.vibrateSwitchId -> {
                FeedbackManager.getInstance().setAutoCounter(isChecked)
            }
            AppId.resetSwitchId -> {
                FeedbackManager.getInstance().setShowCounterName(isChecked)
            }
            AppId.notifySwitchId -> {
                // Turning it on without the permission starts the request. The outcome arrives in
                // onNotificationPermissionResult, so nothing is stored here in that case.
                if (isChecked) {
                    if (NotificationPermission.hasNotificationPermission(this)) {
                        setRemindersEnabled(true)
                    } else {
                        NotificationPermission.requestNotificationPermission(permissionLauncher)
                    }
                } else {
                    setRemindersEnabled(false)
                }
            }
            AppId.previewSwitchId -> {
                FeedbackManager.getInstance().setShowLapLimit(isChecked)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            AppId.settingsValueTextId -> {
                showInterstitialAd(true)
            }
            AppId.rowLayoutBId -> {
                // The stored time is in milliseconds and is turned into seconds for
                // secondsToCalendar. Only the hour and minute of the resulting calendar prefill
                // the picker. The picker reports back through onTimeSet.
                val timeInSeconds: Long = FeedbackManager.getInstance().getSettingsModel().notificationTime / 1000
                val calendar = ShareHelper.secondsToCalendar(timeInSeconds)
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                val timePickerDialog = AppTimePickerDialog(this, this, hour, minute, true)
                timePickerDialog.show()
            }
            AppId.statusTextId -> {
                // These two clicks jump to the ends of the range: 50 ms at progress 0 and 550 ms
                // at progress 10. setProgress fires onProgressChanged only if the position
                // actually moves.
                saveVibrationDuration(50L)
                binding.seekBar.setProgress(0)
            }
            AppId.footerTextId -> {
                saveVibrationDuration(550L)
                binding.seekBar.setProgress(10)
            }
        }
    }

    private fun showLimitDialog(currentLimit: Int) {
        // The dialog uses alert id 1 and accepts digits only. The typed text comes back through
        // onTextSubmitted.
        TextInputDialog.create(
            1,
            getString(AppStrings.limit_dialog_title),
            "$currentLimit",
            getString(AppStrings.limit_dialog_hint),
            false,
            this
        ).apply {
            setSubmitButtonText("Save")
            setThemeColor(ThemeManager.getInstance().backgroundColor)
            setFooterColor(ThemeManager.getInstance().onSurfaceColor)
            setInputTypes(listOf(InputType.TYPE_CLASS_NUMBER))
            show(
                supportFragmentManager,
                TextInputDialog::class.java.simpleName
            )
        }
    }

    private fun showPermissionRationaleDialog() {
        showConfirmDialog(
            1,
            getString(AppStrings.permission_dialog_title),
            getString(AppStrings.permission_dialog_message),
            getString(AppStrings.open_settings),
            getString(AppStrings.cancel),
            null
        ) { alertId, button ->
            // Button 1 opens the app's system settings page
            if (button == 1) {
                // The outcome of the settings page is handled in onAppSettingsResult.
                ShareHelper.openAppSettings(this@SettingsActivity, intentLauncher)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateLimitText(limit: Int) {
        // DisplayUtils formats the number for the current locale.
        binding.versionText.text = DisplayUtils.toLocalizedString(limit)
    }

    /**
     * Storing the flag, updating the scheduled reminder and showing or hiding the time row are
     * done together so the three stay consistent.
     */
    private fun setRemindersEnabled(isEnabled: Boolean) {
        FeedbackManager.getInstance().setNotification(isEnabled)
        ReminderNotifier.getInstance().updateReminder(this, isEnabled)
        binding.rowLayoutB.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }

    private fun saveVibrationDuration(value: Long) {
        FeedbackManager.getInstance().setVibrationDuration(value)
        // Every saved duration is played once at once as feedback.
        FeedbackManager.getInstance().vibrate(applicationContext, value)
    }

    override fun onTextSubmitted(alertId: Int, text: String, callerData: Any?) {
        // Only values above zero are stored and shown. Empty text, 0 or a number too large for an
        // Int shows a toast and leaves the limit unchanged.
        if (!TextUtils.isEmpty(text) && (text.toIntOrNull() ?: 0) > 0){
            FeedbackManager.getInstance().setCurrentLimit(text.toInt())
            updateLimitText(text.toInt())
        } else {
            Toast.makeText(this, getString(AppStrings.invalid_limit_message), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onLanguageSelected(language: LanguageListDialog.LanguageData) {
        // The locale is set on the application context before the restart, so the new instance
        // inflates in that language.
        LocaleHelper.setLocale(applicationContext, language.code)
        setLanguageChangedResult()
        restartActivity()
    }

    fun updateTimeText() {
        val dateFormat: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        val timeInSeconds: Long = FeedbackManager.getInstance().getSettingsModel().notificationTime/1000
        val calendar = ShareHelper.secondsToCalendar(timeInSeconds)
        binding.descriptionText.text = dateFormat.format(calendar.time)
    }

    override fun createBinding(): SettingsBinding { return SettingsBinding.inflate(layoutInflater)}

    @SuppressLint("SetTextI18n")
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        // For example, 7:30 gives 7 × 3,600,000 + 30 × 60,000 = 27,000,000 ms. The minute term
        // stays in Int range because a minute is at most 59.
        val totalMillis = (hour * 60L * 60 * 1000) + (minute * 60 * 1000)
        FeedbackManager.getInstance().setNotificationTime(totalMillis)
        // The reminder is rescheduled for the new time, using the switch's current state as the
        // on/off flag.
        ReminderNotifier.getInstance().updateReminder(this, binding.notifySwitch.isChecked)
        updateTimeText()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance().trackScreen(javaClass.simpleName)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        val themeManager = ThemeManager.getInstance()
        // Running this in onResume means a theme changed on another screen shows up when the user
        // returns here.
        supportActionBar?.setBackgroundDrawable(ColorDrawable(themeManager.secondaryColor))// Set the background color
        binding.itemLayoutA.setBackgroundColor(themeManager.primaryColor)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled: Boolean
        if (item.itemId == android.R.id.home) {
            // The action bar's up arrow behaves like the back button.
            onBackPressed()
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }
        return handled
    }
}

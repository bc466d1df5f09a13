/*
 * Lets the user pick an interval in milliseconds, either by tapping a card three times or by
 * stepping a value with plus and minus buttons, and reports it with the alert id through
 * OnConfirmListener. newInstance sets alertId and turns fullscreen off before the dialog is
 * created. The two radio buttons call updateMode to switch which layouts show. Every button routes
 * through onClick, which updates the tap state or timeMs. On OK, submitResult picks the tap
 * average or the manual value by which radio is checked.
 */
package app.dialogs

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.alerts.ThemeManager
import res.AppId
import res.AppStrings
import app.databinding.TimerDialogBinding
import app.share.DisplayUtils

class TapTimerDialog: BaseDialogFragment(), View.OnClickListener {
    private var binding: TimerDialogBinding? = null
    /**
     * Throws when used outside the view's lifetime, since binding is null before onCreateView and
     * after onDestroyView.
     */
    private val requireBinding get() = binding!!
    /**
     * Manual-mode value, starting at 1000. The decrease guards keep it at 100 or more: for
     * example, 1100 minus a second gives 100, after which both decrease buttons do nothing.
     */
    private var timeMs: Long = 1000
    /**
     * Zero means no tap has been timed yet, so the next tap starts the clock.
     */
    private var tapStartTime: Long = 0
    private var tapCount: Int = 0
    /**
     * Stays 0 until the third tap sets it.
     */
    private var tapAverageMs: Long = 0
    private var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        /**
         * time is in milliseconds, either the tap average or the manual value.
         */
        fun onConfirm(alertId: Int, time: Long)
    }

    companion object {
        fun newInstance(alertId: Int): TapTimerDialog {
            val dialog = TapTimerDialog()
            dialog.initWithAlertId(alertId)
            return dialog
        }
    }

    /**
     * Runs before the dialog is created, so onCreateDialog sees fullscreen as false.
     */
    private fun initWithAlertId(alertId: Int) {
        this.alertId = alertId
        fullscreen = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TimerDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, and requireBinding throws until
        // the next onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        // Set click listener
        requireBinding.ivIncreaseTime.setOnClickListener(this)
        requireBinding.ivIncreaseTimeMS.setOnClickListener(this)
        requireBinding.ivDecreaseTime.setOnClickListener(this)
        requireBinding.ivDecreaseTimeMS.setOnClickListener(this)
        requireBinding.cardTap.setOnClickListener(this)
        requireBinding.tvOk.setOnClickListener(this)
        requireBinding.tvCancel.setOnClickListener(this)

        val themeManager = ThemeManager.getInstance()
        requireBinding.cardDialog.setCardBackgroundColor(themeManager.getBackgroundColor())
        requireBinding.cardTap.setBackgroundColor(themeManager.getBackgroundColor())
        requireBinding.cardTap.setStrokeColor(ColorStateList.valueOf(themeManager.getOnSurfaceColor()))
        requireBinding.rbTapMode.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.rbManualMode.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.tvTitle.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.tvTapCount.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.tvTime.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.tvOk.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.tvCancel.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.tvOk.setBackgroundColor(themeManager.getSecondaryColor())
        requireBinding.tvCancel.setBackgroundColor(themeManager.getSecondaryColor())
        requireBinding.tvSubtitle.setTextColor(themeManager.getOnSurfaceColor())
        requireBinding.tvHint.setTextColor(themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(requireBinding.ivIncreaseTime, themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(requireBinding.ivIncreaseTimeMS, themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(requireBinding.ivDecreaseTime, themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(requireBinding.ivDecreaseTimeMS, themeManager.getOnSurfaceColor())

        // Only the button that becomes checked acts, so each mode switch calls updateMode once,
        // not once for each radio.
        requireBinding.rbTapMode.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                updateMode(true)
            }
        }
        requireBinding.rbManualMode.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                updateMode(false)
            }
        }
    }

    private fun updateMode(isTapMode: Boolean) {
        // Entering tap mode resets the count and start time so a fresh three-tap measurement
        // begins, and it hides OK and Cancel until that measurement is done.
        if (isTapMode) {
            tapCount = 0
            tapStartTime = 0
            requireBinding.tvTapCount.text = "0"
            requireBinding.layoutTapMode.visibility = View.VISIBLE
            requireBinding.layoutManualMode.visibility = View.INVISIBLE
            requireBinding.layoutActions.visibility = View.GONE
            requireBinding.tvHint.text = getString(AppStrings.tapModeHint)
        } else {
            requireBinding.layoutTapMode.visibility = View.INVISIBLE
            requireBinding.layoutManualMode.visibility = View.VISIBLE
            requireBinding.layoutActions.visibility = View.VISIBLE
            requireBinding.tvHint.text = getString(AppStrings.manualModeHint)
        }
    }

    private fun updateTimeText() {
        // Shows whole seconds, with one decimal place only when there is a remainder: 1500 gives
        // "1.5" and 2000 gives "2". The tenths digit is truncated, not rounded.
        val text = if (timeMs % 1000 != 0L) {
            (timeMs / 1000).toString() + "." + (timeMs % 1000) / 100
        } else {
            (timeMs / 1000).toString()
        }
        requireBinding.tvTime.text = text
    }

    private fun submitResult() {
        // Tap mode reports tapAverageMs as it stands. Manual mode rejects values of zero or less
        // with a toast and keeps the dialog open.
        if (requireBinding.rbTapMode.isChecked) {
            listener?.onConfirm(alertId, tapAverageMs)
        } else {
            if (timeMs <= 0) {
                Toast.makeText(context, getString(AppStrings.invalidTime), Toast.LENGTH_SHORT).show()
                return
            }
            listener?.onConfirm(alertId, timeMs)
        }
        dismiss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            AppId.cardTap -> {
                // The first tap only starts the clock, so three taps span two intervals.
                if (tapStartTime == 0L) {
                    tapStartTime = System.currentTimeMillis()
                }
                tapCount++
                requireBinding.tvTapCount.text = tapCount.toString()
                // Taps at 0, 400 and 900 ms give 900 / 2 = 450 ms. A total of 200 ms gives 100,
                // which is raised to 120.
                if (tapCount == 3) {
                    // set time: average of the two intervals between three taps, at least 120 ms
                    tapAverageMs = (System.currentTimeMillis() - tapStartTime) / 2
                    if (tapAverageMs < 120) {
                        tapAverageMs = 120
                    }
                    Log.e("tapTimeAverage", (tapAverageMs / 1000.0f).toString() + " seconds")
                    // Hiding both input layouts leaves only the hint and the OK and Cancel
                    // actions, so no further taps can reach the card.
                    requireBinding.layoutTapMode.visibility = View.GONE
                    requireBinding.layoutManualMode.visibility = View.GONE
                    requireBinding.layoutActions.visibility = View.VISIBLE
                    requireBinding.tvHint.text = getString(AppStrings.tapTimeRecorded)
                }
            }
            AppId.ivIncreaseTime -> {
                timeMs += 1000
                updateTimeText()
            }
            AppId.ivIncreaseTimeMS -> {
                timeMs += 100
                updateTimeText()
            }
            AppId.ivDecreaseTime -> {
                // Skips the step when it would bring the value to zero or below.
                if (timeMs <= 1000) return
                timeMs -= 1000
                updateTimeText()
            }
            AppId.ivDecreaseTimeMS -> {
                // Skips the step when the value is already at 200 or less, so it never goes below
                // 100.
                if (timeMs <= 200) return
                timeMs -= 100
                updateTimeText()
            }
            AppId.tvOk -> submitResult()
            AppId.tvCancel -> dismiss()
        }
    }

    /**
     * Without a listener, OK still dismisses the dialog, but no value is delivered.
     */
    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }
}

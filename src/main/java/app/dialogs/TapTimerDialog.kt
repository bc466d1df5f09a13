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

/**
 * Picks a duration either from three taps or from step buttons, and reports it with alertId to
 * OnConfirmListener.
 */
class TapTimerDialog: BaseDialogFragment(), View.OnClickListener {
    private var binding: TimerDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws.
     */
    private val getBinding get() = binding!!
    /**
     * Manual steps keep this a multiple of 100 ms and at least 100 ms.
     */
    private var timeMs: Long = 1000
    private var tapStartTime: Long = 0
    private var tapCount: Int = 0
    private var tapAverageMs: Long = 0
    private var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm(alertId: Int, time: Long)
    }

    companion object {
        fun newInstance(alertId: Int): TapTimerDialog {
            val dialog = TapTimerDialog()
            dialog.initWithAlertId(alertId)
            return dialog
        }
    }

    private fun initWithAlertId(alertId: Int) {
        this.alertId = alertId
        // Set here, before showing, so onCreateDialog does not apply FLAG_FULLSCREEN.
        fullscreen = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TimerDialogBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    private fun bindViews() {
        // Set click listener
        getBinding.ivIncreaseTime.setOnClickListener(this)
        getBinding.ivIncreaseTimeMS.setOnClickListener(this)
        getBinding.ivDecreaseTime.setOnClickListener(this)
        getBinding.ivDecreaseTimeMS.setOnClickListener(this)
        getBinding.cardTap.setOnClickListener(this)
        getBinding.tvOk.setOnClickListener(this)
        getBinding.tvCancel.setOnClickListener(this)

        val themeManager = ThemeManager.getInstance()
        getBinding.cardDialog.setCardBackgroundColor(themeManager.getBackgroundColor())
        getBinding.cardTap.setBackgroundColor(themeManager.getBackgroundColor())
        getBinding.cardTap.setStrokeColor(ColorStateList.valueOf(themeManager.getOnSurfaceColor()))
        getBinding.rbTapMode.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.rbManualMode.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.tvTitle.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.tvTapCount.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.tvTime.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.tvOk.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.tvCancel.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.tvOk.setBackgroundColor(themeManager.getSecondaryColor())
        getBinding.tvCancel.setBackgroundColor(themeManager.getSecondaryColor())
        getBinding.tvSubtitle.setTextColor(themeManager.getOnSurfaceColor())
        getBinding.tvHint.setTextColor(themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(getBinding.ivIncreaseTime, themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(getBinding.ivIncreaseTimeMS, themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(getBinding.ivDecreaseTime, themeManager.getOnSurfaceColor())
        DisplayUtils.setTintColor(getBinding.ivDecreaseTimeMS, themeManager.getOnSurfaceColor())

        getBinding.rbTapMode.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                updateMode(true)
            }
        }
        getBinding.rbManualMode.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                updateMode(false)
            }
        }
    }

    /**
     * Entering tap mode clears the count and start time, so a fresh three-tap sequence starts. The
     * actions row stays hidden until the third tap.
     */
    private fun updateMode(isTapMode: Boolean) {
        if (isTapMode) {
            tapCount = 0
            tapStartTime = 0
            getBinding.tvTapCount.text = "0"
            getBinding.layoutTapMode.visibility = View.VISIBLE
            getBinding.layoutManualMode.visibility = View.INVISIBLE
            getBinding.layoutActions.visibility = View.GONE
            getBinding.tvHint.text = getString(AppStrings.tapModeHint)
        } else {
            getBinding.layoutTapMode.visibility = View.INVISIBLE
            getBinding.layoutManualMode.visibility = View.VISIBLE
            getBinding.layoutActions.visibility = View.VISIBLE
            getBinding.tvHint.text = getString(AppStrings.manualModeHint)
        }
    }

    private fun updateTimeText() {
        // Shows seconds with tenths only, e.g. 1500 → "1.5", 100 → "0.1", 2000 → "2".
        val text = if (timeMs % 1000 != 0L) {
            (timeMs / 1000).toString() + "." + (timeMs % 1000) / 100
        } else {
            (timeMs / 1000).toString()
        }
        getBinding.tvTime.text = text
    }

    private fun submitResult() {
        // In tap mode the OK button is reachable only after the third tap has set tapAverageMs.
        if (getBinding.rbTapMode.isChecked) {
            listener?.onConfirm(alertId, tapAverageMs)
        } else {
            // A non-positive manual time keeps the dialog open and shows a toast instead.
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
                // Only the first tap stamps the start. Taps after the third increase the count but
                // do not recompute the average.
                if (tapStartTime == 0L) {
                    tapStartTime = System.currentTimeMillis()
                }
                tapCount++
                getBinding.tvTapCount.text = tapCount.toString()
                // Example: taps at 0, 700 and 1400 ms give 1400 / 2 = 700 ms.
                if (tapCount == 3) {
                    // set time: average of the two intervals between three taps, at least 120 ms
                    tapAverageMs = (System.currentTimeMillis() - tapStartTime) / 2
                    if (tapAverageMs < 120) {
                        tapAverageMs = 120
                    }
                    Log.e("tapTimeAverage", (tapAverageMs / 1000.0f).toString() + " seconds")
                    getBinding.layoutTapMode.visibility = View.GONE
                    getBinding.layoutManualMode.visibility = View.GONE
                    getBinding.layoutActions.visibility = View.VISIBLE
                    getBinding.tvHint.text = getString(AppStrings.tapTimeRecorded)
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
                // Blocked at 1000 ms or less so the value stays positive, e.g. 1100 → 100.
                if (timeMs <= 1000) return
                timeMs -= 1000
                updateTimeText()
            }
            AppId.ivDecreaseTimeMS -> {
                // Stops at 200, so the smallest reachable value is 100 ms.
                if (timeMs <= 200) return
                timeMs -= 100
                updateTimeText()
            }
            AppId.tvOk -> submitResult()
            AppId.tvCancel -> dismiss()
        }
    }

    /**
     * With a null listener, OK only dismisses.
     */
    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }
}

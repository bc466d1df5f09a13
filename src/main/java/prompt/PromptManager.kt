/*
 * Keeps a launch count and the launch number for the next prompt in the "prompt_manager"
 * preferences. init must run on each start: it stores the preferences and adds one launch.
 * showIfDue reads them and returns quietly if init never ran. Once the count reaches the
 * next-prompt number, showIfDue moves that number secondThreshold launches ahead and opens the
 * rating dialog. Its rate button sets the flag that stops all later prompts.
 */
package prompt

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import app.alerts.AnalyticsManager
import app.alerts.ThemeManager
import app.share.ShareHelper
import app.ui.dialog.MessageDialog
import com.belbera.apps.countereasy.R

/**
 * Asks for a store rating once the app has been started firstThreshold times, and again every
 * secondThreshold starts after that, until the user has chosen to rate.
 */
object PromptManager {
    private const val KEY_LAUNCHES = "launches"
    private const val KEY_NEXT = "next_prompt"
    private const val KEY_RATED = "rated"

    private var prefs: SharedPreferences? = null
    /**
     * The thresholds live only in memory, so the setters must run again on every start.
     * firstThreshold matters only until a KEY_NEXT value has been stored.
     */
    private var firstThreshold = 30
    private var secondThreshold = 5

    @JvmStatic
    fun getInstance(): PromptManager = this

    /** Counts one start of the app. */
    fun init(context: Context): PromptManager {
        val preferences = context.getSharedPreferences("prompt_manager", Context.MODE_PRIVATE)
        prefs = preferences
        preferences.edit().putInt(KEY_LAUNCHES, preferences.getInt(KEY_LAUNCHES, 0) + 1).apply()
        return this
    }

    fun setFirstThreshold(n: Int): PromptManager {
        firstThreshold = n
        return this
    }

    fun setSecondThreshold(n: Int): PromptManager {
        secondThreshold = n
        return this
    }

    fun showIfDue(activity: FragmentActivity) {
        val preferences = prefs ?: return
        val launches = preferences.getInt(KEY_LAUNCHES, 0)
        // With thresholds 30 and 5 and no KEY_NEXT yet, launch 30 shows the prompt and stores 35,
        // so launches 31 to 34 return here.
        if (preferences.getBoolean(KEY_RATED, false) || launches < preferences.getInt(KEY_NEXT, firstThreshold)) {
            return
        }
        preferences.edit().putInt(KEY_NEXT, launches + secondThreshold).apply()
        show(activity, 0, null)
    }

    /** The listener, if any, also hears the button taps (1 = rate, 2 = later). */
    fun show(activity: FragmentActivity, requestCode: Int, listener: MessageDialog.OnButtonClickListener?) {
        val dialog = MessageDialog.create(requestCode, activity.getString(R.string.main_rate_title),
            activity.getString(R.string.main_rate_message))
        dialog.setFirstButton(activity.getString(R.string.main_rate), object : MessageDialog.OnButtonClickListener {
            override fun onButtonClick(alertId: Int, buttonIdx: Int) {
                // prefs is null if show runs before init, and then the rated flag is not saved.
                prefs?.edit()?.putBoolean(KEY_RATED, true)?.apply()
                AnalyticsManager.getInstance().trackRate()
                ShareHelper.rateApp(activity)
                listener?.onButtonClick(alertId, buttonIdx)
            }
        })
        // The later button only forwards to listener, so tapping it leaves the rated flag unset
        // and a later prompt can still come due.
        dialog.setSecondButton(activity.getString(R.string.main_rate_later), listener)
        dialog.setThemeColor(ThemeManager.getInstance().getPrimaryColor())
        dialog.setFooterColor(ThemeManager.getInstance().getOnSurfaceColor())
        dialog.show(activity.supportFragmentManager, MessageDialog::class.java.simpleName)
    }
}

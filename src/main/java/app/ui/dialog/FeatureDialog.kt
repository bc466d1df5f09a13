/*
 * Shows a fixed feature description with two buttons and an optional availability indicator. The
 * pressed button is reported to an OnFeatureActionListener as an action code taken from
 * BaseDialogFragment. create records the alert id, the availability flag and the listener. That
 * flag and any colors set afterwards are applied only once, in updateViews from onViewCreated. The
 * first button also opens a store listing through KeyboardUtils, and both buttons dismiss the
 * dialog.
 */
package app.ui.dialog

import app.dialogs.BaseDialogFragment
import app.dialogs.KeyboardUtils
import res.AppId
import res.AppStrings
import app.databinding.DialogFeatureBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class FeatureDialog : BaseDialogFragment(), View.OnClickListener {

    interface OnFeatureActionListener {
        fun onFeatureAction(alertId: Int, action: Int)
    }

    /**
     * When false, availableIcon and availableText are hidden at view creation. Both the text and
     * color settings must be applied before then.
     */
    private var featureAvailable = true

    private var listener: OnFeatureActionListener? = null

    private var themeColor: Int? = null
    private var footerColor: Int? = null

    private var binding: DialogFeatureBinding? = null
    private val requireBinding get() = binding!!

    private fun updateViews() {
        requireBinding.buttonFirst.setOnClickListener(this)
        requireBinding.buttonSecond.setOnClickListener(this)
        // The feature text always comes from a string resource, so unlike the message dialogs this
        // one takes no caller text.
        requireBinding.featureText.text = getString(AppStrings.featureText)
        // Only the false case is handled. With true, the icon and text keep whatever visibility
        // the layout gives them.
        if (!featureAvailable) {
            requireBinding.availableIcon.visibility = View.GONE
            requireBinding.availableText.visibility = View.GONE
        }

        // The theme color goes to the header, the banner, the availability text and both button
        // labels.
        if (themeColor != null) {
            requireBinding.headerLayout.setBackgroundColor(themeColor!!)
            requireBinding.bannerLayout.setBackgroundColor(themeColor!!)
            requireBinding.availableText.setTextColor(themeColor!!)
            requireBinding.buttonFirst.setTextColor(themeColor!!)
            requireBinding.buttonSecond.setTextColor(themeColor!!)
        }
        if (footerColor != null) {
            requireBinding.footerLayout.setBackgroundColor(footerColor!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFeatureBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
    }

    fun setThemeColor(color: Int?) {
        themeColor = color
    }

    fun setFooterColor(color: Int?) {
        footerColor = color
    }


    /**
     * A listener exception is printed and swallowed, so the store page still opens and the dialog
     * still dismisses when the callback fails. Clicks from any other view leave the dialog open.
     */
    override fun onClick(v: View) {
        when (v.id) {
            AppId.buttonFirstId -> {
                try {
                    listener?.onFeatureAction(alertId, BaseDialogFragment.firstButtonAction())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                KeyboardUtils.openPlayStore(requireActivity(), "com.belbera.apps.countereasy.pro")
            }
            AppId.buttonSecondId -> {
                try {
                    listener?.onFeatureAction(alertId, BaseDialogFragment.secondButtonAction())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                return
            }
        }
        dismiss()
    }

    companion object {

        fun create(alertId: Int, showFeatureAvailable: Boolean, listener: OnFeatureActionListener?): FeatureDialog {
            val dialog = FeatureDialog()
            initialize(dialog, alertId, showFeatureAvailable, listener)
            return dialog
        }

        private fun initialize(dialog: FeatureDialog, alertId: Int, showFeatureAvailable: Boolean, listener: OnFeatureActionListener?) {
            dialog.configure(alertId, showFeatureAvailable, listener)
        }
    }

    /**
     * showFeatureAvailable feeds the featureAvailable flag read in updateViews. alertId and
     * fullscreen are inherited, and fullscreen is turned off.
     */
    private fun configure(alertId: Int, showFeatureAvailable: Boolean, dialogActionListener: OnFeatureActionListener?) {
        this.alertId = alertId
        featureAvailable = showFeatureAvailable
        listener = dialogActionListener
        fullscreen = false
    }
}

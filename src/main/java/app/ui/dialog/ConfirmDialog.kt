/*
 * Shows a title, a message and up to three buttons, and reports the pressed button's index and the
 * alert id to a single OnButtonClickListener. create stores the texts and the listener through
 * configure, and the setters can then add labels and colors. All stored values reach the views
 * only in updateViews, called from onViewCreated, so every setter must run before the view is
 * created. The binding exists from onCreateView to onDestroyView, and requireBinding throws
 * outside that window.
 */
package app.ui.dialog

import app.dialogs.BaseDialogFragment
import res.AppId
import app.databinding.DialogMessageBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class ConfirmDialog : BaseDialogFragment(), View.OnClickListener {

    interface OnButtonClickListener {
        fun onButtonClick(alertId: Int, buttonIdx: Int)
    }

    private var title: String? = null
    private var text: String? = null

    private var firstButtonText: String? = null
    private var secondButtonText: String? = null
    private var thirdButtonText: String? = null

    private var buttonClickListener: OnButtonClickListener? = null

    private var themeColor: Int? = null
    private var footerColor: Int? = null

    private var binding: DialogMessageBinding? = null
    private val requireBinding get() = binding!!

    /**
     * A null or empty title or message leaves the layout's own text in place. A button is shown
     * whenever its text is non-null, so an empty string still shows a button with a blank label.
     */
    private fun updateViews() {
        if (!TextUtils.isEmpty(title)) {
            requireBinding.titleText.text = title
        }
        requireBinding.buttonFirst.setOnClickListener(this)
        requireBinding.buttonSecond.setOnClickListener(this)
        requireBinding.buttonThird.setOnClickListener(this)
        if (!TextUtils.isEmpty(text)) {
            requireBinding.messageText.text = text
        }
        if (firstButtonText != null) {
            requireBinding.buttonFirst.text = firstButtonText
            requireBinding.buttonFirst.visibility = View.VISIBLE
        }
        if (secondButtonText != null) {
            requireBinding.buttonSecond.text = secondButtonText
            requireBinding.buttonSecond.visibility = View.VISIBLE
        }
        if (thirdButtonText != null) {
            requireBinding.buttonThird.text = thirdButtonText
            requireBinding.buttonThird.visibility = View.VISIBLE
        }

        // One theme color tints the header background and all three button labels together.
        if (themeColor != null) {
            requireBinding.headerLayout.setBackgroundColor(themeColor!!)
            requireBinding.buttonFirst.setTextColor(themeColor!!)
            requireBinding.buttonSecond.setTextColor(themeColor!!)
            requireBinding.buttonThird.setTextColor(themeColor!!)
        }
        if (footerColor != null) {
            requireBinding.footerLayout.setBackgroundColor(footerColor!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMessageBinding.inflate(inflater, container, false)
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

    fun setSecondButtonText(buttonText: String?) {
        secondButtonText = buttonText
    }

    fun setThirdButtonText(buttonText: String?) {
        thirdButtonText = buttonText
    }

    fun setFirstButtonText(buttonText: String?) {
        firstButtonText = buttonText
    }

    fun setThemeColor(color: Int?) {
        themeColor = color
    }

    fun setFooterColor(color: Int?) {
        footerColor = color
    }

    /**
     * Buttons map to indices 1, 2 and 3 in layout order. The dialog dismisses after any of them
     * even when no listener is set. A click from any other view returns without dismissing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            AppId.buttonFirstId -> if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(alertId, 1)
            }

            AppId.buttonSecondId -> if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(alertId, 2)
            }

            AppId.buttonThirdId -> if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(alertId, 3)
            }

            else -> {
                return
            }
        }
        dismiss()
    }

    companion object {

        /**
         * Setup runs through initialize and configure before the instance is returned, so it is
         * ready before the caller shows it.
         */
        fun create(alertId: Int, title: String, text: String, listener: OnButtonClickListener?): ConfirmDialog {
            val dialog = ConfirmDialog()
            initialize(dialog, alertId, title, text, listener)
            return dialog
        }

        private fun initialize(dialog: ConfirmDialog, alertId: Int, title: String, text: String, listener: OnButtonClickListener?) {
            dialog.configure(alertId, title, text, listener)
        }
    }

    /**
     * alertId and fullscreen are inherited from BaseDialogFragment. fullscreen is switched off for
     * every dialog built through create.
     */
    private fun configure(alertId: Int, title: String, text: String, listener: OnButtonClickListener?) {
        this.alertId = alertId
        this.text = text
        this.title = title
        buttonClickListener = listener
        fullscreen = false
    }
}

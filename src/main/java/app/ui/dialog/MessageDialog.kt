/*
 * Shows a title, a message and up to three buttons, and unlike ConfirmDialog each button carries
 * its own OnButtonClickListener. create stores the alert id, the title and the message.
 * setFirstButton and setSecondButton pair a label with a listener, while setFirstButtonText
 * changes only the label. Every stored value reaches the views only in updateViews, called from
 * onViewCreated, so configuration must finish before the view exists. The binding is valid from
 * onCreateView to onDestroyView.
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

class MessageDialog : BaseDialogFragment(), View.OnClickListener {

    interface OnButtonClickListener {
        fun onButtonClick(alertId: Int, buttonIdx: Int)
    }

    private var title: String? = null
    private var message: String? = null

    private var firstButtonText: String? = null
    private var secondButtonText: String? = null
    private var thirdButtonText: String? = null

    /**
     * Each listener receives its own button's index, so one object passed for several buttons can
     * still tell them apart.
     */
    private var firstListener: OnButtonClickListener? = null
    private var secondListener: OnButtonClickListener? = null
    private var thirdListener: OnButtonClickListener? = null

    private var themeColor: Int? = null
    private var footerColor: Int? = null

    private var binding: DialogMessageBinding? = null
    private val requireBinding get() = binding!!

    private fun updateViews() {
        // An empty title leaves the layout's default title text.
        if (!TextUtils.isEmpty(title)) {
            requireBinding.titleText.text = title
        }
        requireBinding.buttonFirst.setOnClickListener(this)
        requireBinding.buttonSecond.setOnClickListener(this)
        requireBinding.buttonThird.setOnClickListener(this)
        if (!TextUtils.isEmpty(message)) {
            requireBinding.messageText.text = message
        }
        // Visibility follows the text being non-null, not the listener. A button can therefore
        // appear with a null listener and only dismiss the dialog when pressed.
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

    fun setSecondButton(buttonText: String, clickListener: OnButtonClickListener?) {
        secondButtonText = buttonText
        secondListener = clickListener
    }

    fun setFirstButton(buttonText: String, clickListener: OnButtonClickListener?) {
        firstButtonText = buttonText
        firstListener = clickListener
    }

    /**
     * Replaces the label but keeps any listener set earlier by setFirstButton. Passing null means
     * updateViews no longer makes the button visible.
     */
    fun setFirstButtonText(text: String?) {
        firstButtonText = text
    }

    fun setThemeColor(color: Int?) {
        themeColor = color
    }

    fun setFooterColor(color: Int?) {
        footerColor = color
    }

    /**
     * Only the listener bound to the pressed button is called, with index 1, 2 or 3. The dialog
     * dismisses after any of these buttons, and a click from any other view returns without
     * dismissing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            AppId.buttonFirstId -> {
                if (firstListener != null) {
                    firstListener!!.onButtonClick(alertId, 1)
                }
            }

            AppId.buttonSecondId -> {
                if (secondListener != null) {
                    secondListener!!.onButtonClick(alertId, 2)
                }
            }

            AppId.buttonThirdId -> {
                if (thirdListener != null) {
                    thirdListener!!.onButtonClick(alertId, 3)
                }
            }

            else -> {
                return
            }
        }
        dismiss()
    }

    companion object {

        fun create(alertId: Int, title: String, text: String): MessageDialog {
            val dialog = MessageDialog()
            initialize(dialog, alertId, title, text)
            return dialog
        }

        private fun initialize(dialog: MessageDialog, alertId: Int, title: String, text: String) {
            dialog.configure(alertId, title, text)
        }
    }

    /**
     * The message is kept in its own field and shown only if non-empty. fullscreen is turned off
     * for every dialog built by create.
     */
    private fun configure(alertId: Int, title: String, text: String) {
        this.alertId = alertId
        this.title = title
        message = text
        fullscreen = false
    }
}

/*
 * Asks for a single text value and hands it to an OnTextEditedListener, or reports a cancel.
 * create stores the alert id, title, prefilled text, hint, allowEmpty flag and listener.
 * setInputTypes, setSubmitButtonText and the color setters may follow, but every value is read
 * only when onViewCreated runs updateViews and sets the hint. Submit hides the keyboard and
 * dismisses only when validation succeeds, while cancel always dismisses. The view binding exists
 * between onCreateView and onDestroyView.
 */
package app.ui.dialog

import app.dialogs.BaseDialogFragment
import app.dialogs.KeyboardUtils
import app.dialogs.ToastUtils
import res.AppId
import app.databinding.DialogTextInputBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class TextInputDialog : BaseDialogFragment(), View.OnClickListener {

    interface OnTextEditedListener {
        fun onTextSubmitted(alertId: Int, text: String, userData: Any?)
        fun onCancel(alertId: Int)
    }

    private var payload: Any? = null
    private var title: String? = null
    private var text: String? = null
    private var hint: String? = null
    private var submitButtonText: String? = null

    private var inputTypes: List<Number>? = null
    private var secondButtonText: String? = null

    /**
     * create requires it to be non-null, so submit and cancel always reach a listener for dialogs
     * built through the factory.
     */
    private var inputListener: OnTextEditedListener? = null
    private var allowEmpty = false

    private var themeColor: Int? = null
    private var footerColor: Int? = null

    private var binding: DialogTextInputBinding? = null
    private val requireBinding get() = binding!!

    private fun updateViews() {
        // Combine all requested input type flags; -1 means none were given
        var finalInputTypes = -1
        if (inputTypes != null) {
            var intInputType = -1
            for (inputType in inputTypes!!) {
                val intermediateType = inputType.toInt()
                // For example, setInputTypes(listOf(1, 4)) yields 5, while an empty list leaves -1
                // and the layout's input type is kept.
                if (intInputType == -1) {
                    intInputType = intermediateType
                } else {
                    intInputType = intInputType or intermediateType
                }
            }
            finalInputTypes = intInputType
        }
        if (finalInputTypes != -1) {
            requireBinding.inputEdit.inputType = finalInputTypes
        }
        if (!TextUtils.isEmpty(title)) {
            requireBinding.titleText.text = title
        }
        requireBinding.buttonSubmit.setOnClickListener(this)
        requireBinding.buttonCancel.setOnClickListener(this)
        if (!TextUtils.isEmpty(text)) {
            requireBinding.inputEdit.append(text)
        }
        if (!TextUtils.isEmpty(submitButtonText)) {
            requireBinding.buttonSubmit.text = submitButtonText
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            requireBinding.buttonCancel.text = secondButtonText
        }

        // The theme color tints the header and both button labels. The footer has its own color.
        if (themeColor != null) {
            requireBinding.headerLayout.setBackgroundColor(themeColor!!)
            requireBinding.buttonCancel.setTextColor(themeColor!!)
            requireBinding.buttonSubmit.setTextColor(themeColor!!)
        }
        if (footerColor != null) {
            requireBinding.footerLayout.setBackgroundColor(footerColor!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTextInputBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
        // The hint is set in a separate try, so an exception there is printed without affecting
        // the wiring done in updateViews.
        try {
            requireBinding.inputLayout.hint = hint
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The values are ORed into one inputType in updateViews, so this must be called before the
     * view is created.
     */
    fun setInputTypes(inputTypes: List<Number>?) {
        this.inputTypes = inputTypes
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Exceptions from validation or the listener are printed and swallowed, which leaves
            // the dialog open for another try.
            AppId.buttonSubmitId -> try {
                if (validateAndSubmit()) {
                    KeyboardUtils.hideKeyboard(requireContext(), requireBinding.inputEdit)
                    dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // dismiss is outside the try, so cancel closes the dialog even if hiding the keyboard
            // or onCancel throws.
            AppId.buttonCancelId -> {
                try {
                    KeyboardUtils.hideKeyboard(requireContext(), requireBinding.inputEdit)
                    if (inputListener != null) {
                        inputListener!!.onCancel(alertId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dismiss()
            }

            else -> {
                return
            }
        }
    }

    /**
     * A null or empty value keeps the layout's label on the submit button.
     */
    fun setSubmitButtonText(submitButtonText: String?) {
        this.submitButtonText = submitButtonText
    }

    fun setThemeColor(color: Int?) {
        themeColor = color
    }

    fun setFooterColor(color: Int?) {
        footerColor = color
    }

    companion object {

        fun create(alertId: Int, title: String, text: String, hint: String, allowEmpty: Boolean, textEditedListener: OnTextEditedListener): TextInputDialog {
            val dialog = TextInputDialog()
            initialize(dialog, alertId, title, text, hint, allowEmpty, textEditedListener)
            return dialog
        }

        private fun initialize(dialog: TextInputDialog, alertId: Int, title: String, text: String, hint: String, allowEmpty: Boolean, textEditedListener: OnTextEditedListener) {
            dialog.configure(alertId, title, text, hint, allowEmpty, textEditedListener)
        }
    }

    /**
     * alertId and fullscreen come from BaseDialogFragment, and fullscreen is set false for every
     * dialog made by create.
     */
    private fun configure(alertId: Int, title: String, text: String, hint: String, allowEmpty: Boolean, textEditedListener: OnTextEditedListener) {
        this.alertId = alertId
        this.title = title
        this.text = text
        this.hint = hint
        this.allowEmpty = allowEmpty
        inputListener = textEditedListener
        fullscreen = false
    }

    /**
     * With allowEmpty false, an empty field shows a toast and returns false, so onClick neither
     * hides the keyboard nor dismisses. Otherwise the text is passed exactly as typed, with
     * payload as userData, and returning true lets onClick close the dialog.
     */
    private fun validateAndSubmit(): Boolean {
        if (!allowEmpty && TextUtils.isEmpty(requireBinding.inputEdit.text)) {
            ToastUtils.showToast(requireContext(), "Field cannot be empty")
            return false
        }
        if (inputListener != null) {
            inputListener!!.onTextSubmitted(alertId, requireBinding.inputEdit.text.toString(), payload)
        }
        return true
    }
}

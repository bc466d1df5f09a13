/*
 * Collects a text value, a numeric limit and optionally a count in one form, then passes them to
 * an OnMultiFieldSubmitListener. create fixes every value up front through configure. updateViews,
 * run from onViewCreated, fills the fields, hides the count row when the count is -1 and wires
 * both buttons, and the hints are set right after it. Submit dismisses only when validateAndSubmit
 * returns true, hiding the keyboard first. Cancel notifies the listener and always dismisses.
 */
package app.ui.dialog

import app.dialogs.BaseDialogFragment
import app.dialogs.KeyboardUtils
import app.dialogs.ToastUtils
import res.AppId
import app.databinding.DialogMultiFieldBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class MultiFieldInputDialog : BaseDialogFragment(), View.OnClickListener {

    interface OnMultiFieldSubmitListener {
        fun onFieldsSubmitted(alertId: Int, text: String, count: Int, number: Int, userData: Any?)
        fun onCancel(alertId: Int)
    }

    /**
     * -1 means no count. updateViews hides countLayout for it, and validateAndSubmit sends -1 when
     * the count field is empty.
     */
    private var counterValue = -1

    private var payload: Any? = null
    private var title: String? = null
    private var text: String? = null
    private var hint: String? = null
    private var limitHint: String? = null
    private var limit: Int? = null

    /**
     * Raw input type flags combined in updateViews. When null, the name field keeps the layout's
     * input type.
     */
    private var inputTypes: List<Number>? = null
    private var secondButtonText: String? = null
    private var firstButtonText: String? = null

    private var inputListener: OnMultiFieldSubmitListener? = null
    private var allowEmpty = false

    private var themeColor: Int? = null
    private var footerColor: Int? = null

    private var binding: DialogMultiFieldBinding? = null
    private val requireBinding get() = binding!!

    private fun updateViews() {
        // Combine all requested input type flags; -1 means none were given
        var finalInputTypes = -1
        if (inputTypes != null) {
            var intInputType = -1
            for (inputType in inputTypes!!) {
                val intermediateType = inputType.toInt()
                // The first flag seeds the result and later ones are ORed in: flags 1 and 4 give
                // 5. An empty list leaves -1, so the input type is left untouched.
                if (intInputType == -1) {
                    intInputType = intermediateType
                } else {
                    intInputType = intInputType or intermediateType
                }
            }
            finalInputTypes = intInputType
        }
        if (finalInputTypes != -1) {
            requireBinding.nameEdit.inputType = finalInputTypes
        }
        if (!TextUtils.isEmpty(title)) {
            requireBinding.titleText.text = title
        }
        requireBinding.buttonSubmit.setOnClickListener(this)
        requireBinding.buttonCancel.setOnClickListener(this)
        if (!TextUtils.isEmpty(text)) {
            requireBinding.nameEdit.append(text)
        }
        if (limit != null) {
            // The limit is written as decimal text and parsed back with toInt on submit.
            requireBinding.limitEdit.append(limit!!.toString())
        }
        if (!TextUtils.isEmpty(firstButtonText)) {
            requireBinding.buttonSubmit.text = firstButtonText
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            requireBinding.buttonCancel.text = secondButtonText
        }

        if (themeColor != null) {
            requireBinding.headerLayout.setBackgroundColor(themeColor!!)
            requireBinding.buttonCancel.setTextColor(themeColor!!)
            requireBinding.buttonSubmit.setTextColor(themeColor!!)
        }
        if (footerColor != null) {
            requireBinding.footerLayout.setBackgroundColor(footerColor!!)
        }
        // For example, count 3 shows the row holding "3". Count -1 hides the row, which also drops
        // it from the empty check in validateAndSubmit.
        if (counterValue == -1) {
            requireBinding.countLayout.visibility = View.GONE
        } else {
            requireBinding.countLayout.visibility = View.VISIBLE
            requireBinding.countEdit.setText(counterValue.toString())
        }

        requireBinding.nameEdit.setOnTouchListener { view, motionEvent -> handleEditTouch(view, motionEvent) }
    }

    // Keeps the parent from stealing touch events while the focused text field scrolls
    private fun handleEditTouch(v: View, event: MotionEvent): Boolean {
        // While nameEdit has focus, the parent is told not to intercept touches. A scroll action
        // gives interception back and consumes the event. Returning false otherwise lets the field
        // handle the touch itself.
        if (requireBinding.nameEdit.hasFocus()) {
            v.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_SCROLL -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMultiFieldBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
        // The hints are set in their own try, so a failure there is printed and does not undo the
        // view setup done by updateViews.
        try {
            requireBinding.nameInputLayout.hint = hint
            requireBinding.limitInputLayout.hint = limitHint
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Any exception from validation or the listener, including toInt on non-numeric text,
            // is printed and the dialog stays open.
            AppId.buttonSubmitId -> try {
                if (validateAndSubmit()) {
                    KeyboardUtils.hideKeyboard(requireContext(), requireBinding.nameEdit)
                    dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // dismiss sits outside the try, so cancel closes the dialog even if hiding the
            // keyboard or onCancel throws.
            AppId.buttonCancelId -> {
                try {
                    KeyboardUtils.hideKeyboard(requireContext(), requireBinding.nameEdit)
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

    fun setFirstButtonText(buttonText: String?) {
        firstButtonText = buttonText
    }

    fun setThemeColor(color: Int?) {
        themeColor = color
    }

    fun setFooterColor(color: Int?) {
        footerColor = color
    }

    companion object {

        fun create(
            alertId: Int,
            title: String,
            text: String,
            count: Int,
            hint: String,
            limit: Int,
            limitHint: String,
            allowEmpty: Boolean,
            listener: OnMultiFieldSubmitListener?
        ): MultiFieldInputDialog {
            val dialog = MultiFieldInputDialog()
            initialize(dialog, alertId, title, text, hint, count, limit, limitHint, allowEmpty, listener)
            return dialog
        }

        private fun initialize(
            dialog: MultiFieldInputDialog,
            alertId: Int,
            title: String,
            text: String,
            hint: String,
            count: Int,
            limit: Int,
            limitHint: String,
            allowEmpty: Boolean,
            listener: OnMultiFieldSubmitListener?
        ) {
            dialog.configure(alertId, title, text, hint, count, limit, limitHint, allowEmpty, listener)
        }
    }

    private fun configure(
        alertId: Int,
        title: String,
        text: String,
        hint: String,
        count: Int,
        limit: Int,
        limitHint: String,
        allowEmpty: Boolean,
        listener: OnMultiFieldSubmitListener?
    ) {
        this.alertId = alertId
        this.title = title
        this.text = text
        counterValue = count
        this.hint = hint
        this.limit = limit
        this.limitHint = limitHint
        this.allowEmpty = allowEmpty
        inputListener = listener
        fullscreen = false
    }

    private fun validateAndSubmit(): Boolean {
        // With allowEmpty false, name and limit must both be non-empty, and the count must be
        // non-empty only while its row is visible. Because && binds tighter than ||, the
        // visibility check gates only the count field.
        if (!allowEmpty && (TextUtils.isEmpty(requireBinding.nameEdit.text) || TextUtils.isEmpty(requireBinding.limitEdit.text) || requireBinding.countLayout.visibility == View.VISIBLE && TextUtils.isEmpty(
                requireBinding.countEdit.text))
        ) {
            ToastUtils.showToast(requireContext(), "Field cannot be empty")
            return false
        }
        // An empty count becomes -1, matching the no-count value. The limit has no such default,
        // so an empty limit reaching toInt throws and the submit fails.
        var counterString = requireBinding.countEdit.text.toString()
        counterString = if (TextUtils.isEmpty(counterString)) "-1" else counterString
        // The listener gets the name text exactly as typed, with no trimming, and payload as
        // userData.
        if (inputListener != null) {
            inputListener!!.onFieldsSubmitted(alertId, requireBinding.nameEdit.text.toString(), counterString.toInt(), requireBinding.limitEdit.text.toString().toInt(), payload)
        }
        return true
    }
}

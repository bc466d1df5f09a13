package app.ui.dialog

import I0.BaseDialogFragment
import res.AppId as ResourceIds
import L0.DialogMessageBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Like MessageDialog, but one listener serves all three buttons and tells them apart by buttonIdx
 * 1, 2 or 3.
 */
internal class ConfirmDialog : BaseDialogFragment(), View.OnClickListener {

    internal interface OnButtonClickListener {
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
     * Read only at view creation, so text and color setters must run before onViewCreated. Null
     * button text keeps the layout's visibility for that button.
     */
    private fun updateViews() {
        if (!TextUtils.isEmpty(title)) {
            requireBinding.i.text = title
        }
        requireBinding.h.setOnClickListener(this)
        requireBinding.f.setOnClickListener(this)
        requireBinding.g.setOnClickListener(this)
        if (!TextUtils.isEmpty(text)) {
            requireBinding.e.text = text
        }
        if (firstButtonText != null) {
            requireBinding.h.text = firstButtonText
            requireBinding.h.visibility = View.VISIBLE
        }
        if (secondButtonText != null) {
            requireBinding.f.text = secondButtonText
            requireBinding.f.visibility = View.VISIBLE
        }
        if (thirdButtonText != null) {
            requireBinding.g.text = thirdButtonText
            requireBinding.g.visibility = View.VISIBLE
        }

        if (themeColor != null) {
            requireBinding.c.setBackgroundColor(themeColor!!)
            requireBinding.h.setTextColor(themeColor!!)
            requireBinding.f.setTextColor(themeColor!!)
            requireBinding.g.setTextColor(themeColor!!)
        }
        if (footerColor != null) {
            requireBinding.b.setBackgroundColor(footerColor!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogMessageBinding.d(inflater, container, false)
        return requireBinding.a()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
    }

    internal fun setSecondButtonText(buttonText: String?) {
        secondButtonText = buttonText
    }

    /**
     * The third button appears only if this is set to non-null text before the view is created.
     */
    internal fun setThirdButtonText(buttonText: String?) {
        thirdButtonText = buttonText
    }

    internal fun setFirstButtonText(buttonText: String?) {
        firstButtonText = buttonText
    }

    internal fun setThemeColor(color: Int?) {
        themeColor = color
    }

    internal fun setFooterColor(color: Int?) {
        footerColor = color
    }

    /**
     * A null listener still dismisses on a known button. Unknown ids return without dismissing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.E -> if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(alertId, 1)
            }

            ResourceIds.B -> if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(alertId, 2)
            }

            ResourceIds.C -> if (buttonClickListener != null) {
                buttonClickListener!!.onButtonClick(alertId, 3)
            }

            else -> {
                return
            }
        }
        dismissAlert()
    }

    companion object {

        internal fun create(alertId: Int, title: String, text: String, listener: OnButtonClickListener?): ConfirmDialog {
            val myAlert = ConfirmDialog()
            initialize(myAlert, alertId, title, text, listener)
            return myAlert
        }

        private fun initialize(myAlert: ConfirmDialog, alertId: Int, title: String, text: String, listener: OnButtonClickListener?) {
            myAlert.configure(alertId, title, text, listener)
        }
    }

    /**
     * The listener may be null, which makes every button a plain dismiss.
     */
    private fun configure(alertId: Int, title: String, text: String, listener: OnButtonClickListener?) {
        setAlertId(alertId)
        this.text = text
        this.title = title
        buttonClickListener = listener
        configureAlert(false)
    }
}

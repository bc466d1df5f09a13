/*
 * Builds a title-less dialog whose window fills the screen over a transparent background, and
 * optionally hides the status bar, for subclasses to fill with their own views. Subclasses change
 * fullscreen and alertId before the dialog is created, because onCreateDialog reads fullscreen
 * only once. Exceptions from show are printed instead of being thrown to the caller.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

open class BaseDialogFragment: DialogFragment() {

    /**
     * Read only in onCreateDialog, so a change after the dialog exists has no effect; true adds
     * FLAG_FULLSCREEN to the window.
     */
    protected var fullscreen = true
    /**
     * Passed back to listeners by subclasses; only this class and its subclasses can assign it.
     */
    var alertId: Int = 0
        protected set

    var headerBackgroundColor: Int? = null
    var footerBackgroundColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept across configuration changes, so the listener fields set before show survive.
        @Suppress("DEPRECATION")
        setRetainInstance(true)
    }

    // Exceptions thrown while dismissing are only printed
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The transparent drawable and the MATCH_PARENT window size remove the default dialog frame,
     * so only the content view draws.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = RelativeLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return Dialog(requireActivity()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layout)
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if (fullscreen) {
                    setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    /**
     * Any exception from the fragment transaction is printed and swallowed, so a failed show
     * leaves the dialog unshown without crashing the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val FIRST_BUTTON_ACTION = 201
        private const val SECOND_BUTTON_ACTION = 202
        private const val REQUEST_CODE_C = 203

        /** The action values FeatureDialog reports for its first and second button. */
        fun firstButtonAction(): Int = FIRST_BUTTON_ACTION
        fun secondButtonAction(): Int = SECOND_BUTTON_ACTION
    }

}

/*
 * Thin wrappers over platform services: hiding the soft keyboard for a given view, opening a store
 * listing through ShareHelper, and showing a short toast.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.share.ShareHelper

/** Small helpers the input and feature dialogs call. */
object KeyboardUtils {

    fun hideKeyboard(context: Context, view: View) {
        // The cast is to a nullable type, so if no input service comes back the hide call is
        // skipped instead of throwing.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun openPlayStore(activity: Activity, packageName: String) = ShareHelper.openPlayStoreListing(activity, packageName)
}

object ToastUtils {

    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/*
 * Shrinks its font in steps as the text wraps to more lines, from 26sp at one line down to 16sp
 * beyond five. After a layout that changes the line count, it applies the size and re-lays itself
 * out, then posts a relayout of its parent. pendingResize allows one resize per setText unless the
 * count later drops, and setText clears it.
 */
package com.belbera.apps.countereasy.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class SizeAdjustableTextView : AppCompatTextView {
    private var lastLineCount: Int = 0
    private var pendingResize = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun adjustTextSize() {
        lineCount.let {
            when (it) {
                0, 1 -> 26
                2 -> 22
                3 -> 20
                4, 5 -> 18
                else -> 16
            }
        }.also {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        try {
            if (lastLineCount != lineCount) {
                // Resizing again when the count drops, and never when it rises after a resize,
                // stops sizes from alternating: 3 lines resize to 20sp, a drop to 2 resizes to
                // 22sp, and a return to 3 keeps 22sp.
                if (!pendingResize || lastLineCount > lineCount) {
                    applyAutoSize()
                }
                pendingResize = true
            }
        } catch (e: Exception) {

        }
    }

    private fun applyAutoSize() {
        lastLineCount = lineCount
        adjustTextSize()
        invalidate()
        requestLayout()

        // The parent relayout is posted to run after this layout pass; a parent that is not a View
        // throws, and the catch drops it.
        post {
            try {
                (parent as View).invalidate()
                (parent as View).requestLayout()
            } catch (e: Exception) {

            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        pendingResize = false
        super.setText(text, type)
    }
}

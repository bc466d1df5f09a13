package com.belbera.apps.countereasy

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

/** Kotlin test helper (called from Java): a text dump of what a window shows. */
object ScreenDump {
    @JvmStatic
    fun of(activity: Activity): String = of(activity.window.decorView)

    @JvmStatic
    fun of(root: View): String = buildString { dump(root, 0, this) }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val text = when (view) {
            is CompoundButton -> "\"${view.text}\" checked=${view.isChecked}"
            is TextView -> "\"${view.text}\""
            else -> ""
        }
        // only ids from a resource table (package byte != 0), not View.generateViewId() ones
        val id = if (view.id != View.NO_ID && (view.id ushr 24) != 0) {
            runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        } else null
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (id != null) out.append(" #").append(id)
        if (text.isNotEmpty()) out.append(' ').append(text)
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}

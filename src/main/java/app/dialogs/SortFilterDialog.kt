/*
 * Shows the sort options from SortManager as a list of checkboxes and saves the user's choices
 * when Apply is pressed. When the view is created, the options are cloned into items. Toggling a
 * checkbox then changes only those copies, through onCheckedChanged and the Filter stored in each
 * checkbox's tag. Apply passes the copies to SortManager and calls resetListener. Cancel, or
 * cancelling the dialog, drops the copies unsaved. onCreateDialog removes the title and
 * background, and onResume sizes the window to the screen minus the status bar.
 */
package app.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.alerts.SortManager
import res.AppColor
import res.AppLayout
import app.databinding.SortDialogBinding
import app.share.DisplayUtils
import ui.theme.Filter

class SortFilterDialog : DialogFragment(), CompoundButton.OnCheckedChangeListener {
    var resetListener: OnResetListener? = null
    private var _binding: SortDialogBinding? = null
    private val binding get() = _binding!!
    /**
     * These are working copies, so SortManager's own Filter objects stay unchanged until Apply.
     */
    private val items = ArrayList<Filter>()

    private fun copyItems(cloneableList: List<Filter>) {
        for (filter in cloneableList)
            items.add(filter.clone())
    }

    /**
     * Changes only the model; the checkboxes are updated separately by onClearClick.
     */
    private fun uncheckAll(
        filters: List<Filter>
    ) = filters.forEach {
        it.isSelected = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SortDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.attributes = dialog?.window?.attributes
        // Example: a 2400 px tall screen with an 80 px status bar gives a window height of 2320
        // px.
        dialog?.window?.setLayout(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels - DisplayUtils.getStatusBarHeight(context),
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A back press or a tap outside closes the dialog without applying anything.
        dialog.setCancelable(true)
        return dialog
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onClearClick(view: View) {
        uncheckAll(items)

        for (i in 0 until binding.filterContainer.childCount) {
            val view = binding.filterContainer.getChildAt(i)
            if (view is CheckBox) {
                // The listener is detached so that unchecking does not call onCheckedChanged again
                // for filters that are already cleared.
                view.setOnCheckedChangeListener(null)
                view.isChecked = false
                view.setOnCheckedChangeListener(this)
            }
        }
    }

    private fun onApplyClick(view: View) {
        // Only here do the edited copies replace the current sort order.
        SortManager.instance.setSortOrder(items)
        resetListener?.onReset()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
        binding.clearButton.setOnClickListener { onClearClick(it) }
        binding.applyButton.setOnClickListener { onApplyClick(it) }
        val groupedFilters = linkedMapOf<String, List<Filter>>()

        // Clearing first stops a recreated view from adding a second copy of every option.
        items.clear()

        copyItems(SortManager.instance.getSortOptions())

        // With no options the map stays empty and the container ends up with no children.
        if (items.size > 0) {
            groupedFilters.put("Sort", items)
        }

        binding.filterContainer.removeAllViews()
        groupedFilters.forEach { (type, filters) ->
            filters.forEachIndexed { index, filterItem ->
                val checkBox = layoutInflater.inflate(
                    AppLayout.item_sort_checkbox,
                    binding.filterContainer,
                    false
                ) as CheckBox

                checkBox.text = getString(filterItem.nameRes)
                checkBox.tag = filterItem
                // The initial state is set before the listener is attached, so it does not write
                // back to the filter.
                checkBox.isChecked = filterItem.isSelected
                checkBox.setOnCheckedChangeListener(this)
                binding.filterContainer.addView(checkBox)

                // Dividers go only between checkboxes: with three filters, dividers follow index 0
                // and 1 but not the last.
                if (index < filters.size - 1) {
                    // A 0.5 dp tall, full-width line with 16 dp side margins.
                    val divider = View(context)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dpToPx(0.5f).toInt()
                    )
                    divider.layoutParams = layoutParams

                    val dividerMargin = DisplayUtils.dpToPx(16f).toInt()
                    // The params object is already the divider's, so the margins apply directly.
                    layoutParams.setMargins(dividerMargin, 0, dividerMargin, 0)
                    context?.let {
                        divider.setBackgroundColor(ContextCompat.getColor(it, AppColor.divider))
                    }
                    binding.filterContainer.addView(divider)
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView?.let {
            // Views without a Filter tag are skipped.
            val filterItem = it.tag as? Filter ?: return@let
            filterItem.isSelected = isChecked
        }
    }

    /**
     * Called after Apply has saved the sort order.
     */
    interface OnResetListener {
        fun onReset()
    }
}

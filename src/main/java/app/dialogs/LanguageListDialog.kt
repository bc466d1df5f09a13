/*
 * Shows the app's languages in a list and reports the one the user taps to a listener supplied by
 * the caller, then closes. newInstance builds the dialog and stores the alert id and listener
 * through configure before the dialog is shown. Once the view exists, setupViews sets up the list
 * layout, the optional header and footer colours and the close button. setupAdapter then fills the
 * list from LanguageRepository, marking the language LocaleHelper reports as selected. The dialog
 * passes itself to the adapter as the third argument, and onClick routes clicks by view id to
 * either a language selection or dismissal.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import res.AppId
import app.data.LanguageRepository
import app.databinding.LanguageDialogBinding
import app.share.LocaleHelper
import app.ui.adapters.LanguageListAdapter
import com.belbera.apps.countereasy.utils.WrapContentLinearLayoutManager

class LanguageListDialog : BaseDialogFragment(), View.OnClickListener {

    private var _binding: LanguageDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var languageAdapter: LanguageListAdapter? = null
    private var languageListener: LanguageSelectionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LanguageDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        // The layout manager is set in setupViews before setupAdapter attaches the adapter.
        setupAdapter()
    }

    /**
     * The value a language row carries as its view tag; handleLanguageSelection passes it
     * unchanged to the listener.
     */
    data class LanguageData(
        val languageName: String?,
        val language: String?,
        val code: String?
    )

    interface LanguageSelectionListener {
        fun onLanguageSelected(data: LanguageData)
    }

    private fun setupViews(view: View) {
        activity?.let {
            binding.recyclerView.layoutManager = WrapContentLinearLayoutManager(it)
        }

        // Applied only when a colour is set; the close button text takes the same colour as the
        // header background.
        headerBackgroundColor?.let { backgroundColor ->
            binding.headerLayout.setBackgroundColor(backgroundColor)
            binding.closeButton.setTextColor(backgroundColor)
        }

        footerBackgroundColor?.let { backgroundColor ->
            binding.footerLayout.setBackgroundColor(backgroundColor)
        }

        // Setup close button
        binding.closeButton.setOnClickListener(this)
    }

    private fun setupAdapter() {
        // Any exception while building the adapter is only printed, which leaves the list without
        // an adapter.
        try {
            context?.let { ctx ->
                languageAdapter = LanguageListAdapter(
                    LanguageRepository.getLanguages(),
                    LocaleHelper.getSelectedLanguage(ctx),
                    this
                )
                binding.recyclerView.adapter = languageAdapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            AppId.languageCodeId -> {
                handleLanguageSelection(v)
            }

            AppId.buttonCloseId -> dismiss()
        }
    }

    private fun handleLanguageSelection(v: View) {
        // Clicks on views whose tag is not a LanguageData are ignored.
        if (v.tag !is LanguageData) return

        val languageData = v.tag as LanguageData
        // With no listener, nothing is reported and the dialog stays open.
        val listener = languageListener ?: return
        listener.onLanguageSelected(languageData)
        dismiss()
    }

    /**
     * Called only from newInstance, before the fragment is shown.
     */
    private fun configure(alertId: Int, listener: LanguageSelectionListener) {
        this.alertId = alertId
        languageListener = listener
        // This dialog is always shown with fullscreen set to false.
        fullscreen = false
    }

    companion object {
        fun newInstance(
            alertId: Int,
            listener: LanguageSelectionListener
        ): LanguageListDialog {
            return LanguageListDialog().apply { initialize(this, alertId, listener) }
        }

        private fun initialize(
            dialog: LanguageListDialog,
            alertId: Int,
            listener: LanguageSelectionListener
        ) {
            dialog.configure(alertId, listener)
        }
    }
}

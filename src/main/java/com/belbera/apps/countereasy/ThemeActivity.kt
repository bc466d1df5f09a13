package com.belbera.apps.countereasy

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.alerts.AnalyticsManager
import app.alerts.RewardAdFlow
import app.alerts.RewardedAdManager
import app.alerts.ThemeManager
import res.AppStrings
import app.databinding.PickerBinding
import app.prefs.UnlockedThemesStore
import app.ui.adapters.ThemeListAdapter
import app.ui.dialog.MessageDialog
import ui.theme.ColorTheme

/**
 * Theme grid. A theme with isLocked set opens the unlock dialog; any other theme is applied
 * directly.
 */
class ThemeActivity : AdActivity<PickerBinding>(),
    ThemeListAdapter.ThemeClickListener,
    MessageDialog.OnButtonClickListener {

    var adapter: ThemeListAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.getInstance().trackScreen(javaClass.simpleName)
        
        // Load the first rewarded ad (the SDK itself is set up by the application); each shown ad
        // loads the next one.
        RewardedAdManager.instance.loadRewardedAd(this)
        
        setupRecyclerView()
    }

    override fun createBinding(): PickerBinding {
        return PickerBinding.inflate(layoutInflater)
    }

    private fun setupRecyclerView() {
        val spanCount = 3
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount)
        adapter = ThemeListAdapter(ColorTheme.getThemes(), UnlockedThemesStore.getInstance().unlockedThemeIds, this)
        binding.recyclerView.adapter = adapter
        binding.closeButton.setOnClickListener { finish() }
        loadBanner(binding.contentLayout)
    }

    /**
     * A null theme is ignored.
     */
    override fun onThemeClick(view: View?, position: Int, theme: ColorTheme?) {
        theme?.let {
            if (it.isLocked) {
                showUnlockThemeDialog(position)
            } else {
                applyTheme(it)
            }
        }
    }

    private fun applyTheme(theme: ColorTheme) {
        ThemeManager.getInstance().setTheme(theme)
        // setTheme posts the theme; redraw the grid after it is in, so the select mark moves to it.
        binding.recyclerView.post { adapter?.notifyDataSetChanged() }
        AnalyticsManager.getInstance().trackThemeSelection(theme.name)
    }

    private fun showUnlockThemeDialog(position: Int) {
        val title = getString(AppStrings.unlock_theme_title)
        val message = getString(AppStrings.unlock_theme_message)
        // The grid position is used as the dialog id, so onButtonClick gets the position back as
        // alertId.
        MessageDialog.create(position, title, message).apply {
            setFirstButton(this@ThemeActivity.getString(AppStrings.unlock_theme_button), this@ThemeActivity)
            setThemeColor(ThemeManager.getInstance().backgroundColor)
            setFooterColor(ThemeManager.getInstance().onSurfaceColor)
            show(supportFragmentManager, MessageDialog::class.java.simpleName)
        }
    }

    override fun onButtonClick(alertId: Int, button: Int) {
        RewardedAdManager.instance.showAd(this, object : RewardAdFlow.Listener {
            override fun onSuccess() {
                unlockThemeAt(alertId)
            }

            // The theme is still applied, but it is not stored as unlocked and its isLocked flag
            // stays set.
            override fun onFailure() {
                val theme = adapter?.getTheme(alertId)
                theme?.let {
                    applyTheme(it)
                    adapter?.notifyItemChanged(alertId)
                }
            }
        })
    }

    /**
     * Clear the flag, store the unlock, redraw the cell, then apply the theme. An out-of-range
     * position that yields null does nothing.
     */
    private fun unlockThemeAt(position: Int) {
        val theme = adapter?.getTheme(position)
        if (theme != null) {
            theme.isLocked = false
            UnlockedThemesStore.getInstance().unlockTheme(theme.id)
            adapter?.notifyItemChanged(position)
            applyTheme(theme)
        }
    }
}

/*
 * Generic base activity for screens. attachBaseContext wraps the context with the persisted locale
 * before anything reads resources. onCreate builds the subclass's binding, sets it as content,
 * then starts loading an interstitial. A banner loads only when a subclass passes a container.
 * Results from the multi-field input dialog reach subclasses through onAlertEvent.
 */
package com.belbera.apps.countereasy

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.alerts.ThemeManager
import app.share.LocaleHelper
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.FeatureDialog
import app.ui.dialog.MultiFieldInputDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Base of every screen: sets the content from the subclass's binding, applies the stored
 * language, and holds the banner, the interstitial and the shared dialogs.
 */
abstract class AdActivity<B : ViewBinding> : AppCompatActivity(), MultiFieldInputDialog.OnMultiFieldSubmitListener {
    /**
     * This is lateinit, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    /**
     * Null until a load succeeds, and null again after a failed load or once the ad is shown.
     */
    private var interstitialAd: InterstitialAd? = null

    abstract fun createBinding(): B

    override fun attachBaseContext(newBase: Context) {
        // Wrapping happens here, before onCreate, so strings and resources already follow the
        // persisted locale.
        super.attachBaseContext(LocaleHelper.applyPersistedLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses read binding right after super.onCreate.
        binding = createBinding()
        setContentView(binding.root)
        loadInterstitial()
    }

    fun loadBanner(container: ViewGroup) {
        val adView = AdView(this)
        adView.setAdUnitId(BANNER_AD_UNIT_ID)
        adView.setAdSize(AdSize.BANNER)
        // Clearing first means a second call to loadBanner replaces the old banner instead of
        // adding another.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    private fun loadInterstitial() {
        InterstitialAd.load(this, INTERSTITIAL_AD_UNIT_ID, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /**
     * Shows the loaded interstitial, if any; with loadNext, the next one is loaded afterwards.
     */
    fun showInterstitialAd(loadNext: Boolean) {
        val ad = interstitialAd
        // The field is cleared before show, so a loaded ad is shown at most once. A second call
        // without a new load shows nothing.
        interstitialAd = null
        ad?.show(this)
        if (loadNext) {
            // The next load starts right after show is called, not when the shown ad is dismissed.
            loadInterstitial()
        }
    }

    fun onAdActionClick() {
        val dialog = FeatureDialog.create(0, true, null)
        dialog.setThemeColor(ThemeManager.getInstance().getPrimaryColor())
        dialog.setFooterColor(ThemeManager.getInstance().getOnSurfaceColor())
        dialog.show(supportFragmentManager, FeatureDialog::class.java.simpleName)
    }

    /**
     * Menu entry point; it opens the same dialog as onAdActionClick.
     */
    fun onAdsItemSelected() {
        onAdActionClick()
    }

    /**
     * Buttons are numbered 1 to 3 from the first; a null text leaves that button out.
     */
    fun showConfirmDialog(alertId: Int, title: String, message: String, first: String?, second: String?,
                          third: String?, onClick: (alertId: Int, button: Int) -> Unit) {
        // The listener forwards the dialog's alert id and button index unchanged to the caller's
        // lambda.
        val dialog = ConfirmDialog.create(alertId, title, message, object : ConfirmDialog.OnButtonClickListener {
            override fun onButtonClick(alertId: Int, buttonIdx: Int) {
                onClick(alertId, buttonIdx)
            }
        })
        dialog.setFirstButtonText(first)
        dialog.setSecondButtonText(second)
        dialog.setThirdButtonText(third)
        dialog.setThemeColor(ThemeManager.getInstance().getPrimaryColor())
        dialog.setFooterColor(ThemeManager.getInstance().getOnSurfaceColor())
        dialog.show(supportFragmentManager, ConfirmDialog::class.java.simpleName)
    }

    override fun onFieldsSubmitted(alertId: Int, text: String, count: Int, number: Int, userData: Any?) {
        // The dialog's number arrives as limit and its userData as editingObject, so subclasses
        // see the input under those names.
        onAlertEvent(alertId, text, count, number, userData)
    }

    /**
     * Empty by default, so a screen that opens no input dialog does not need to override it.
     */
    open fun onAlertEvent(alertId: Int, text: String, count: Int, limit: Int, editingObject: Any?) {
    }

    /**
     * Cancelling an input dialog does nothing at this level.
     */
    override fun onCancel(alertId: Int) {
    }

    companion object {
        // Google's public test ad units.
        private const val BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"
        private const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
        /**
         * Public, unlike the other two ids, so code outside this class can read the rewarded unit.
         */
        val rewardedAdUnitId: String = "ca-app-pub-3940256099942544/5224354917"
    }
}

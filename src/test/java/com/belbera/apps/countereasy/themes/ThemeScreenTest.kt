/*
 * Robolectric tests that drive ThemeActivity's theme grid and check which theme ThemeManager
 * applies, what UnlockedThemesStore keeps, and what MainActivity shows afterwards. Each test calls
 * start first, then taps a cell found by theme name, and for a locked theme clicks the first
 * button of the dialog tagged MessageDialog; each step drains the main looper so posted ad
 * callbacks run. A restart is imitated by setting a singleton to null, so the next getInstance
 * rebuilds it from what was stored.
 */
package com.belbera.apps.countereasy.themes

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.alerts.ThemeManager
import app.prefs.UnlockedThemesStore
import com.belbera.apps.countereasy.MainActivity
import com.belbera.apps.countereasy.R
import com.belbera.apps.countereasy.ThemeActivity
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.theme.ColorTheme

/** The theme grid, with the real theme and unlock stores and the ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class ThemeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ThemeActivity

    /**
     * Posted work, ad load and show results included, waits in the main looper until this runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() {
        activity = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        idle()
    }

    /**
     * An unknown name gives -1, so theme fails on the index and cell finds no holder.
     */
    private fun position(name: String) = ColorTheme.getThemes().indexOfFirst { it.name == name }

    private fun theme(name: String) = ColorTheme.getThemes()[position(name)]

    /** The grid cell of this theme, laid out. */
    private fun cell(name: String): View {
        val list = activity.binding.recyclerView
        // Lays the list out at a fixed 480 by 4000 pixels so holders get bound for the cells that
        // fit; a cell outside that area has no holder and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list.findViewHolderForAdapterPosition(position(name))!!.itemView
    }

    private fun shown(name: String, id: Int) = cell(name).findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun tap(name: String) {
        cell(name).performClick()
        idle()
    }

    /**
     * The cast fails unless a tap on a locked theme has opened the MessageDialog first.
     */
    private fun watchAd() {
        (activity.supportFragmentManager.findFragmentByTag("MessageDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.button_first)!!.performClick()
        idle()
    }

    private fun activeThemeId() = ThemeManager.getInstance().getThemeId()

    /**
     * Builds a fresh store from the application, so the answer comes from what was saved, not from
     * the in-memory unlock.
     */
    private fun unlockedAfterRestart(name: String): Boolean {
        UnlockedThemesStore.setInstance(null)
        UnlockedThemesStore.getInstance().init(app)
        return theme(name).id in UnlockedThemesStore.getInstance().getUnlockedThemeIds()
    }

    @After
    fun tearDown() {
        RewardedAd.nextAd = null
        // An unlock clears isLocked on the theme object itself, so it is set back for later tests.
        theme("Aqua Green").isLocked = true
        UnlockedThemesStore.setInstance(null)
        ThemeManager.setInstance(null)
    }

    @Test
    fun openingTheScreenLogsItsName() {
        start()
        assertTrue(FirebaseAnalytics.events.any { it.params?.getString("screen") == "ThemeActivity" })
    }

    @Test
    fun appliedThemeIsKeptAfterARestart() {
        start()
        tap("Dark")
        assertEquals(theme("Dark").id, activeThemeId())
        assertTrue(shown("Dark", R.id.ib_select))
        assertFalse(shown(ColorTheme.getThemes()[0].name, R.id.ib_select))
        // With ThemeManager dropped, the next getInstance must read the choice back, so the checks
        // below prove Dark was stored.
        ThemeManager.setInstance(null)
        assertEquals(theme("Dark").id, activeThemeId())
        assertEquals(theme("Dark").listColor, ThemeManager.getInstance().getBackgroundColor())
    }

    @Test
    fun withoutAnAdALockedThemeIsAppliedButStaysLocked() {
        start()
        assertTrue(shown("Aqua Green", R.id.rl_locked_overlay))
        assertFalse(shown("Aqua Green", R.id.ib_select))
        // With nextAd null any RewardedAd.load reports no fill, yet the dialog click still applies
        // the theme.
        tap("Aqua Green")
        watchAd()
        assertEquals(theme("Aqua Green").id, activeThemeId())
        assertTrue(theme("Aqua Green").isLocked)
        assertTrue(shown("Aqua Green", R.id.ib_select))
        assertFalse(unlockedAfterRestart("Aqua Green"))
    }

    @Test
    fun anAdThatFailsToShowLeavesTheThemeAppliedButLocked() {
        RewardedAd.nextAd = RewardedAd()
        start()
        tap("Aqua Green")
        // Finishing first makes RewardedAd.show call onAdFailedToShowFullScreenContent instead of
        // granting the reward, since it checks isFinishing when its posted task runs.
        activity.finish()
        watchAd()
        assertEquals(theme("Aqua Green").id, activeThemeId())
        assertTrue(theme("Aqua Green").isLocked)
        assertFalse(unlockedAfterRestart("Aqua Green"))
    }

    @Test
    fun theRewardOfATestsAdUnlocksTheThemeForGood() {
        // RewardedAd.load hands this ad out once and clears nextAd; showing it grants the reward,
        // then dismisses.
        RewardedAd.nextAd = RewardedAd()
        start()
        tap("Aqua Green")
        watchAd()
        assertEquals(theme("Aqua Green").id, activeThemeId())
        assertFalse(theme("Aqua Green").isLocked)
        assertTrue(unlockedAfterRestart("Aqua Green"))
    }

    @Test
    fun theMainScreenTakesThePickedThemeWhenItComesBack() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Dark and then the first theme, so the second pass checks that MainActivity also switches
        // back.
        for (name in listOf("Dark", ColorTheme.getThemes()[0].name)) {
            // The same MainActivity is stopped and restarted rather than recreated, so the colors
            // must be applied on its return.
            main.pause().stop()
            start()
            tap(name)
            activity.finish()
            main.restart().start().resume()
            idle()
            val b = main.get().binding
            assertEquals(theme(name).foreGroundColor, b.tvLapCount.currentTextColor)
            assertEquals(theme(name).foreGroundColor, b.tvLimit.currentTextColor)
            assertEquals(theme(name).bgColor, (b.idMoreOptions.backgroundView.background as ColorDrawable).color)
        }
    }
}

/*
 * Sets up the app-wide singletons once per process start, in a fixed order: analytics, settings,
 * unlocked themes, feedback settings, stored counters, then sort order. After that it updates the
 * reminder on a new version, saves the version code, tracks the start and initialises rewarded
 * ads.
 */
package com.belbera.apps.countereasy

import app.alerts.AnalyticsManager
import app.alerts.CounterManager
import app.alerts.FeedbackManager
import app.alerts.ReminderNotifier
import app.alerts.RewardedAdManager
import app.alerts.SortManager
import android.app.Application
import app.prefs.AppSettings
import app.prefs.UnlockedThemesStore

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        AnalyticsManager.getInstance().init(getApplicationContext())
        AppSettings.getInstance().init(getApplicationContext())
        UnlockedThemesStore.getInstance().init(getApplicationContext())
        FeedbackManager.getInstance().resetSettings(getApplicationContext())
        CounterManager.Companion.instance.loadCounter(getApplicationContext())
        SortManager.instance.restoreSortOrder(getApplicationContext())
        // isNewVersion is read before saveVersionCode runs below, so the reminder is rescheduled from the
        // state at startup.
        if(FeedbackManager.getInstance().isNewVersion()) {
            // The reminder is updated from the saved notification setting, so it is only
            // re-applied, never newly chosen here.
            ReminderNotifier.Companion.getInstance().updateReminder(
                getApplicationContext(),
                FeedbackManager.getInstance().getSettingsModel().isNotification()
            )
        }
        FeedbackManager.getInstance().saveVersionCode()
        AnalyticsManager.getInstance().trackScreen(javaClass.simpleName)
        RewardedAdManager.instance.initialize(this)


    }
}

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
        FeedbackManager.instance.resetSettings(getApplicationContext())
        // Counters are loaded at process start, before any screen observes them.
        CounterManager.Companion.instance.loadCounter(getApplicationContext())
        SortManager.restoreSortOrder(getApplicationContext())
        // Custom mode is read before resetMode runs below, so the reminder is rescheduled from the
        // state at startup.
        if(FeedbackManager.Companion.instance.isCustomMode()) {
            ReminderNotifier.Companion.getInstance().updateReminder(
                getApplicationContext(),
                FeedbackManager.Companion.instance.getSettingsModel().getReminderTime()
            )
        }
        FeedbackManager.Companion.instance.resetMode()
        AnalyticsManager.getInstance().trackScreen2("javaClass")
        RewardedAdManager.initialize(this)


    }
}

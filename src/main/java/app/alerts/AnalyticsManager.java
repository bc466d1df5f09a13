/*
 * Sends usage events to Firebase Analytics through one lazily created shared instance. Callers get
 * it with getInstance, call init once with a Context to fetch the FirebaseAnalytics handle, and
 * then call the track methods. Each track method builds a Bundle with at most one parameter, logs
 * it under a fixed event name and writes a debug line. Until init has run the handle is null, so
 * events are dropped while the debug line is still written. Errors raised inside the logging step
 * are caught and only printed.
 */
package app.alerts;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.share.DebugLog;

public final class AnalyticsManager {

    /**
     * Volatile, so a thread that reads it outside the lock in the holder sees a fully built
     * object.
     */
    private static volatile AnalyticsManager instance;
    /**
     * Null until init runs; each track method reads it into a local and skips logEvent while it is
     * null.
     */
    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsManager() {
        // private constructor to prevent external instantiation
    }


    public static final AnalyticsManagerHolder Companion = new AnalyticsManagerHolder();

    public static final class AnalyticsManagerHolder {
        private AnalyticsManagerHolder() {}

        private AnalyticsManager createInstance() {
            return new AnalyticsManager();
        }

        /**
         * Double-checked locking: the first read skips the lock once the instance exists, and the
         * second read inside the lock stops two threads that both saw null from each creating one.
         */
        public final AnalyticsManager getInstance() {
            AnalyticsManager instance = AnalyticsManager.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = AnalyticsManager.instance;
                    if (instance == null) {
                        instance = Companion.createInstance();
                        AnalyticsManager.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Can be called again; each call replaces the handle. A null context throws before anything is
     * assigned.
     */
    public final void init(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * eventClick is shared by trackEvent and trackThemeSelection, which differ only in the
     * parameter key.
     */
    private static final String eventRate = "event_rate";
    private static final String eventTutorial = "event_tutorial";
    private static final String eventClick = "event_click";
    private static final String eventLapComplete = "event_lap_complete";
    private static final String eventScreen = "event_screen";
    private static final String paramScreen = "screen";
    private static final String paramAction = "action";
    private static final String paramTheme = "theme";
    private static final String paramEvent = "event";
    private static final String paramLap = "lap";



    public final void trackRate() {
        try {
            Bundle bundle = new Bundle();
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventRate, bundle);
            }
            DebugLog.logDebug("FireBaseAnalyticsManager: sendRateAnalytics() called");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }




    public final void trackLapComplete(int lap) {
        try {
            Bundle bundle = new Bundle();
            // The lap goes in as an int, e.g. lap 3 sends event_lap_complete with {lap: 3}.
            bundle.putInt(paramLap, lap);
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventLapComplete, bundle);
            }
            DebugLog.logDebug("FireBaseAnalyticsManager: sentlapCompleteteAnalytics() called with: lap = [" + lap + "]");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }



    public final void trackScreen(String screenName) {
        // The null check sits outside the try, so a null name throws to the caller instead of
        // being swallowed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenName, "screenName");
        try {
            Bundle bundle = new Bundle();
            bundle.putString(paramScreen, screenName);
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(eventScreen, bundle);
            }
            DebugLog.logDebug("FireBaseAnalyticsManager: trackScreen() called with: screen = [" + screenName + "]");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void trackEvent(String eventName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventName, "eventName");
        try {
            Bundle bundle = new Bundle();
            bundle.putString(paramEvent, eventName);
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                // E.g. trackEvent("reset") sends event_click with {event: reset}.
                firebaseAnalytics.logEvent(eventClick, bundle);
            }
            DebugLog.logDebug("FireBaseAnalyticsManager: trackeEvent() called with: event name = [" + eventName + "]");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public final void trackThemeSelection(String themeName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeName, "themeName");
        try {
            Bundle bundle = new Bundle();
            bundle.putString(paramTheme, themeName);
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                // Also event_click, keyed by theme, so theme picks and other clicks are told apart
                // only by which parameter is present.
                firebaseAnalytics.logEvent(eventClick, bundle);
            }
            DebugLog.logDebug("FireBaseAnalyticsManager: trackeThemeSelection() called with: event name = [" + themeName + "]");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // Creates the instance on first use.
    public static final AnalyticsManager getInstance() {
        return Companion.getInstance();
    }

    /**
     * Replaces the shared instance without taking the holder's lock; passing null makes the next
     * getInstance build a new one.
     */
    public static final void setInstance( AnalyticsManager instance) {
        AnalyticsManager.instance = instance;
    }
}

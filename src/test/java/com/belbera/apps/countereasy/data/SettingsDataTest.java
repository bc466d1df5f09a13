package com.belbera.apps.countereasy.data;

import static org.junit.Assert.*;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.alerts.AnalyticsManager;
import app.alerts.CounterManager;
import app.alerts.FeedbackManager;
import app.alerts.SortManager;
import app.alerts.ThemeManager;
import app.model.CountEvent;
import app.prefs.AppSettings;
import app.prefs.UnlockedThemesStore;
import ui.theme.ColorTheme;
import ui.theme.Filter;

@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppSettings.getInstance().init(ctx);
    }

    @After
    public void tearDown() throws Exception {
        restart();
    }

    // A new process: the singletons that hold settings in memory are gone.
    private void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{AppSettings.class, UnlockedThemesStore.class, ThemeManager.class,
                FeedbackManager.class, CounterManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AppSettings.getInstance().init(ctx);
    }

    @Test
    public void everySettingSurvivesARestart() throws Exception {
        CountEvent defaults = FeedbackManager.getInstance().getSettingsModel();
        assertTrue(defaults.isSound() && defaults.isVibration() && defaults.isVolumeControl());
        assertEquals(33, defaults.getCurrentLimit());
        assertEquals(100L, defaults.getVibrationDuration());
        assertEquals(21600000L, defaults.getNotificationTime());

        FeedbackManager fm = FeedbackManager.getInstance();
        fm.setSoundsEnabled(ctx, false);
        fm.setCountUp(false);
        fm.setDuration(250L);
        fm.setSoundOn(false);
        fm.setVibrationOn(false);
        fm.setCountdownSound(false);
        fm.setLapAlert(false);
        fm.setPaused(false);
        fm.setKeepScreenOn(false);
        fm.setThemeIndex(50);
        fm.setDarkTheme(false);
        fm.setTimerRunning(false);
        fm.setInterval(3600000L);
        fm.setAutoReset(false);
        restart();

        CountEvent e = FeedbackManager.getInstance().getSettingsModel();
        assertNotSame(defaults, e);
        assertFalse(e.isSound());
        assertFalse(e.isVibration());
        assertEquals(250L, e.getVibrationDuration());
        assertFalse(e.isPercent());
        assertFalse(e.isTimer());
        assertFalse(e.isAutoCounter());
        assertFalse(e.isShowCounterName());
        assertFalse(e.isShowLapCount());
        assertFalse(e.isShowLapLimit());
        assertEquals(50, e.getCurrentLimit());
        assertFalse(e.isMinusButton());
        assertFalse(e.isNotification());
        assertEquals(3600000L, e.getNotificationTime());
        assertFalse(e.isVolumeControl());
        // With no counter loaded, the main screen's lap limit is the settings' default limit.
        assertEquals(50, CounterManager.getInstance().getCurrentValue());
    }

    @Test
    public void sortOrderSurvivesARestart() throws Exception {
        List<Filter> chosen = new ArrayList<>();
        for (Filter f : SortManager.instance.getSortOptions()) {
            Filter copy = f.clone();
            copy.setSelected(f.getId() == 1 || f.getId() == 2);
            chosen.add(copy);
        }
        SortManager.instance.setSortOrder((ArrayList) chosen);
        restart();
        for (Filter f : SortManager.instance.getSortOptions()) f.setSelected(false);

        SortManager.instance.restoreSortOrder(ctx);
        List<Integer> ids = new ArrayList<>();
        for (Object f : SortManager.instance.getActiveSortOptions()) ids.add(((Filter) f).getId());
        assertEquals(List.of(1, 2), ids);
    }

    @Test
    public void themeAndUnlockedThemesSurviveARestart() throws Exception {
        assertEquals(0, ThemeManager.getInstance().getTextColor());
        ColorTheme rose = ColorTheme.Companion.findById(8);
        ThemeManager.getInstance().setTheme(rose);
        UnlockedThemesStore.getInstance().init(ctx);
        UnlockedThemesStore.getInstance().unlockTheme(3);
        UnlockedThemesStore.getInstance().unlockTheme(8);
        restart();
        UnlockedThemesStore.getInstance().init(ctx);

        assertEquals(8, ThemeManager.getInstance().getTextColor());
        assertEquals(rose.getBgColor(), ThemeManager.getInstance().getPrimaryColor());
        assertEquals(List.of(3, 8), UnlockedThemesStore.getInstance().getUnlockedThemeIds());
        assertEquals(15, ColorTheme.getThemes().size());
    }

    @Test
    public void analyticsRecordsScreensAndEvents() {
        AnalyticsManager.getInstance().init(ctx);
        FirebaseAnalytics.events.clear();
        AnalyticsManager.getInstance().trackScreen2("MainActivity");
        AnalyticsManager.getInstance().trackRate();

        assertEquals(2, FirebaseAnalytics.events.size());
        assertEquals("event_screen", FirebaseAnalytics.events.get(0).name);
        assertEquals("MainActivity", FirebaseAnalytics.events.get(0).params.getString("screen"));
        assertEquals("event_rate", FirebaseAnalytics.events.get(1).name);
    }
}

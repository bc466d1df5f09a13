/*
 * Checks a cold start under Robolectric. The application object must be MyApplication, and once
 * MainActivity is built, both its title and CounterManager's current counter must name the first
 * default counter.
 */
package com.belbera.apps.countereasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.alerts.CounterManager;
import app.data.LanguageRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as a device starts it: MyApplication, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartShowsTheSeededCurrentCounter() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = activity.binding.tvTitle;
        String first = LanguageRepository.instance.getDefaultCounters().get(0).getName();
        // The counter arrives asynchronously, so the loop polls up to 300 times, 10 ms apart
        // (about 3 s). Each pass idles the main looper so that posted results reach the view.
        for (int i = 0; i < 300 && !first.contentEquals(name.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(first, name.getText().toString());
        assertEquals(first, CounterManager.getInstance().getCurrentCounter().getName());
    }
}

/*
 * Robolectric tests of UpdateManager's update check, answered over a Binder by PlayUpdateService,
 * which Robolectric binds for the Play update intent. setUp clears the cached update component,
 * resets the offered version and error code, registers the service's binder and builds a
 * FragmentActivity. Each test sets what the service offers, calls UpdateManager.instance.init(app)
 * and then startUpdate or checkAndUpdate, idles the main looper so the answer lands, and then
 * reads the activity's last IntentSender request and the UpdatePreference file.
 */
package com.belbera.apps.countereasy.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.update.UpdateManager;
import app.update.play.AppUpdateInfo;
import app.update.play.AppUpdateManagerFactory;
import app.update.play.AppUpdateManagerHolder;

import com.belbera.apps.countereasy.stubs.PlayUpdateService;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallException;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The update check through UpdateManager and app.update.play, answered by the Play update stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private Application app;
    private FragmentActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The update component is built once per process, with the first context: drop an earlier test's.
        Field component = AppUpdateManagerHolder.class.getDeclaredField("instance");
        component.setAccessible(true);
        // Field.set with a null receiver writes the static field.
        component.set(null, null);
        // 0 offers no update, as answerFor needs availableVersion above the app's version code.
        PlayUpdateService.availableVersion = 0;
        PlayUpdateService.errorCode = 0;
        // Routes a bindService for the bind intent to COMPONENT with this binder, whose call 2
        // answers through the caller's callback with the Bundle from answerFor.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(PlayUpdateService.bindIntent(),
                PlayUpdateService.COMPONENT, Robolectric.setupService(PlayUpdateService.class).onBind(null));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // UpdateManager's preference file, read directly for UPDATE_AVAILABLE, AVAILABLE_VERSION
        // and LAST_OPEN_TIME.
        prefs = app.getSharedPreferences("UpdatePreference", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null when no update flow was launched on this activity.
     */
    private static ShadowActivity.IntentSenderRequest flow(FragmentActivity activity) {
        return shadowOf(activity).getLastIntentSenderRequest();
    }

    @Test
    public void noUpdate_startsNoFlowAndCachesNothing() {
        UpdateManager.instance.init(app).startUpdate(activity);
        idle();

        assertNull(flow(activity));
        // With true as getBoolean's default, a false read can only come from a stored false.
        assertTrue("the answer was stored", prefs.contains("UPDATE_AVAILABLE"));
        assertFalse(prefs.getBoolean("UPDATE_AVAILABLE", true));
        assertEquals(0, UpdateManager.instance.init(app).getCachedVersion());
    }

    @Test
    public void updateAvailable_startsImmediateFlowAndCachesVersionForNextStart() {
        // 18 exceeds the app's version code, so answerFor reports UPDATE_AVAILABLE with version 18
        // and both store intents.
        PlayUpdateService.availableVersion = 18;

        // The answer arrives only after idle, so this call still sees the flag stored before, none
        // here.
        assertFalse("returns the flag held before this check", UpdateManager.instance.init(app).startUpdate(activity));
        idle();

        assertEquals(111, flow(activity).requestCode);
        // type 1 (immediate) launches the store's "blocking.intent", which the stand-in makes with request code 1
        Intent details = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // FLAG_NO_CREATE returns the existing PendingIntent for request code 1 and this intent
        // instead of making one, so equal senders show the blocking intent was launched, not the
        // code-0 one.
        assertEquals(PendingIntent.getActivity(app, 1, details, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE)
                .getIntentSender(), flow(activity).intentSender);
        assertEquals(18, UpdateManager.instance.getCachedVersion());
        // next start: MainActivity shows the badge when the cached version is above 17
        assertEquals(18, UpdateManager.instance.init(app).getCachedVersion());
        assertTrue(UpdateManager.isUpdateAvailable());
    }

    @Test
    public void installStateInstalling_clearsTheFlags() {
        PlayUpdateService.availableVersion = 18;
        UpdateManager.instance.init(app).startUpdate(activity);
        idle();

        // The second broadcast differs only in package.name.
        PlayUpdateService.sendInstallState(app, 2); // downloading: kept
        app.sendBroadcast(new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
                .putExtra("package.name", "other.app").putExtra("install.status", 3)); // another app's: ignored
        idle();
        assertEquals(18, UpdateManager.instance.init(app).getCachedVersion());

        PlayUpdateService.sendInstallState(app, 3);
        idle();

        assertEquals(0, UpdateManager.instance.getCachedVersion());
        // A default of -1 tells a stored 0 from a missing key.
        assertEquals(0, prefs.getInt("AVAILABLE_VERSION", -1));
        assertFalse(prefs.getBoolean("UPDATE_AVAILABLE", true));
    }

    /**
     * flow reads the activity's last request, which stays set once a flow starts, so later checks
     * need a new activity.
     */
    private boolean openAndCheck(FragmentActivity activity) {
        UpdateManager.instance.init(app).setMaxPrompts(3).setIntervalDays(1).checkAndUpdate(activity);
        idle();
        return flow(activity) != null;
    }

    @Test
    public void throttle_checksOnlyAfterTheGivenOpensOrDays() {
        PlayUpdateService.availableVersion = 18;

        // With maxPrompts 3 the first two opens only count and the third launches the flow.
        assertFalse("first open", openAndCheck(activity));
        assertFalse("second open", openAndCheck(activity));
        assertTrue("third open reaches maxPrompts", openAndCheck(activity));

        FragmentActivity next = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse("the count starts again after a check", openAndCheck(next));
        // Moves the last open back one day and one second, 86,401,000 ms, past the one-day
        // interval, so this open checks though the count is only at two.
        prefs.edit().putLong("LAST_OPEN_TIME", System.currentTimeMillis() - 24 * 3600 * 1000L - 1000).apply();
        assertTrue("a day has passed", openAndCheck(next));
    }

    @Test
    public void errorAnswer_failsTheTask() {
        PlayUpdateService.availableVersion = 18;
        PlayUpdateService.errorCode = -9;

        // A separately made manager, asked before startUpdate; idle delivers its answer too.
        Task<AppUpdateInfo> task = AppUpdateManagerFactory.create(app).getAppUpdateInfo();
        UpdateManager.instance.init(app).startUpdate(activity);
        idle();

        assertFalse(task.isSuccessful());
        // For a code other than NO_ERROR answerFor returns only error.code, which reaches the task
        // as an InstallException.
        assertEquals(-9, ((InstallException) task.getException()).getErrorCode());
        assertNull(flow(activity));
        assertEquals(0, UpdateManager.instance.getCachedVersion());
    }
}

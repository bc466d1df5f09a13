package com.belbera.apps.countereasy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belbera.apps.countereasy.stubs.PlayUpdateService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric as a device does (MyApplication, then the launcher activity of the
 * manifest), prints what the screen shows, clicks the view ids it is given and prints the screen after
 * each click. Not part of `mvn test`: the name matches none of surefire's patterns.
 *
 *   mvn -q test-compile exec:exec@run-app -Dapp.clicks=menu_button,theme_button
 *
 * The word "restart" among the ids leaves the app and starts it again (its data stays).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("app.clicks", String.join(",", args));
        }
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Play's update service is a stand-in (stubs/): it offers -Dupdate.version (no update when unset).
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                PlayUpdateService.bindIntent(), PlayUpdateService.COMPONENT,
                Robolectric.setupService(PlayUpdateService.class).onBind(null));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity current = controller.get();
        print("launched " + current.getComponentName().getShortClassName(), current);
        for (String name : System.getProperty("app.clicks", "").split(",")) {
            if (name.isBlank()) {
                continue;
            }
            if (name.trim().equals("restart")) {
                // Leaves the app and starts it again from the launcher; the app's data stays.
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(launcher, launch).setup();
                shadowOf(Looper.getMainLooper()).idle();
                current = controller.get();
                print("after restart", current);
                continue;
            }
            int id = current.getResources().getIdentifier(name.trim(), "id", current.getPackageName());
            View view = id == 0 ? null : findView(current, id);
            if (view == null) {
                throw new IllegalArgumentException("no view with id " + name);
            }
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            current = currentActivity(current);
            print("after click on " + name.trim(), current);
        }
    }

    /** The activity a click started, if any, else the one given. */
    private static Activity currentActivity(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shadowOf(activity).getNextStartedActivity();
            Activity started = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return started;
        } catch (ClassNotFoundException e) {
            return activity;
        }
    }

    private static View findView(Activity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return activity.findViewById(id);
    }

    private static void print(String title, Activity activity) {
        System.out.println("=== " + title + " ===");
        System.out.print(ScreenDump.of(activity));
        ShadowActivity.IntentSenderRequest flow = shadowOf(activity).getLastIntentSenderRequest();
        if (flow != null) {
            System.out.println("--- started for result: intent sender, request code " + flow.requestCode + " ---");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog on top ---");
            System.out.print(ScreenDump.of(dialog.getWindow().getDecorView()));
        }
    }
}

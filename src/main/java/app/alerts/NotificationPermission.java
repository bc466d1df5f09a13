package app.alerts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import androidx.activity.result.ActivityResultLauncher;

/**
 * Utility class for handling notification permission requests.
 * This class simplifies the process of checking and requesting
 * notification permissions on Android 13+ devices.
 *
 * Example usage:
 * ```
 * if (!NotificationPermission.hasNotificationPermission(this)) {
 *     NotificationPermission.requestNotificationPermission(permissionLauncher);
 * }
 * ```
 */
public final class NotificationPermission {

    /**
     * Stateless, created eagerly.
     */
    public static final NotificationPermission instance = new NotificationPermission();



    /**
     * Checks if the app has notification permission.
     * For Android 12 and below, always returns true.
     * For Android 13+, checks the runtime permission.
     *
     * @param context The context to check with; null gives false
     * @return true if notification permission is granted, false otherwise
     */
    public static boolean hasNotificationPermission(Context context) {
        // A null context counts as not granted, so callers go on to request.
        if (context == null) return false;

        // The user can revoke this in settings at any time, so check on each use rather than
        // keeping the result.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                        PackageManager.PERMISSION_GRANTED;

        // For Android 12 and below, notifications are granted by default
    }

    /**
     * The answer arrives later through the launcher's registered callback. Below API 33 nothing is
     * launched and that callback never fires, so callers must not wait on it.
     */
    public static void requestNotificationPermission(ActivityResultLauncher permissionLauncher) {
        // Only request permission on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS

            );
        }
        // For Android 12 and below, permission is granted by default
    }

    private NotificationPermission() {
        // Private constructor to prevent instantiation
    }
}

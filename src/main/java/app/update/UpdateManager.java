/*
 * Decides when to ask for app update info and keeps the outcome in static fields mirrored to the
 * "UpdatePreference" preferences file. init must run first. Until it does, preferences is null, so
 * reads return 0 or false and writes do nothing. init restores the stored values and counts this
 * launch. checkAndUpdate then requests update info once the open count or the elapsed interval
 * reaches the UpdatePolicy limits, and it resets both counters afterwards. UpdateCallback writes
 * the request's result back through the static setters and store methods.
 */
package app.update;

import app.update.play.AppUpdateInfo;
import app.update.play.AppUpdateManager;
import app.update.play.AppUpdateManagerFactory;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateManager {

	/**
	 * Null until init, and each read and put helper checks it before use.
	 */
	private static SharedPreferences preferences;
	private static long lastOpenTime;
	private static int openCount;
	private final static UpdatePolicy policy = new UpdatePolicy();
	private static boolean updateAvailable;
	private static int availableVersion;
	/**
	 * Created after the other static fields, so policy already exists when callers reach instance.
	 */
	public static final UpdateManager instance = new UpdateManager();

	public static int getLatestVersion() {
		return availableVersion;
	}

	public static boolean isUpdateAvailable() {
		return updateAvailable;
	}

	private UpdateManager() {}

	/**
	 * Adapts the Task success listener to the Function1 callback. It throws if the callback is
	 * null.
	 */
	private static final void dispatchResult(Function1 callback, Object value) {
		Intrinsics.checkNotNullParameter(callback, "$tmp0");

		callback.invoke(value);
	}

	public static final void setLatestVersion(int version) {
		availableVersion = version;
	}

	public static final void storeAvailableVersion(UpdateManager instance, int version) {
		instance.saveAvailableVersion(version);
	}

	public static final void setUpdateAvailable(boolean updateAvailable) {
		UpdateManager.updateAvailable = updateAvailable;
	}

	private final boolean readBoolean(String key, boolean defaultValue) {
		if (preferences != null) {
			return preferences.getBoolean(key, defaultValue);
		}
		return defaultValue;
	}

	private final int readInt(String key) {
		if (preferences != null) {
			return preferences.getInt(key, 0);
		}
		return 0;
	}

	private final int readAvailableVersion() {
		return readInt("AVAILABLE_VERSION");
	}

	private final boolean readUpdateAvailable() {
		return readBoolean("UPDATE_AVAILABLE", false);
	}

	private final long readLastOpenTime() {
		return readLong("LAST_OPEN_TIME");
	}

	private final long readLong(String key) {
		if (preferences != null) {
			return preferences.getLong(key, 0);
		}
		return 0;
	}

	private final int readTotalOpen() {
		return readInt("TOTAL_OPEN");
	}

	/**
	 * Starts a new counting period: the time becomes now and the count becomes 0, and both are
	 * persisted so the next launch's init restores them.
	 */
	private final void recordOpen() {
		lastOpenTime = System.currentTimeMillis();
		openCount = 0;
		saveLastOpenTime(lastOpenTime);
		saveTotalOpen(openCount);
	}

	public static final void storeUpdateAvailable(UpdateManager instance, boolean available) {
		instance.saveUpdateAvailable(available);
	}

	/**
	 * apply queues the write without blocking. Any exception is printed and swallowed, so a failed
	 * write never reaches the caller.
	 */
	private final void putBoolean(boolean value, String key) {
		try {
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					editor = editor.putBoolean(key, value);
					if (editor != null) {
						editor.apply();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void putInt(int value, String key) {
		try {
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					editor = editor.putInt(key, value);
					if (editor != null) {
						editor.apply();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void putLong(long value, String key) {
		try {
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				if (editor != null) {
					editor = editor.putLong(key, value);
					if (editor != null) {
						editor.apply();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final void saveAvailableVersion(int version) {
		putInt(version, "AVAILABLE_VERSION");
	}

	private final void saveUpdateAvailable(boolean available) {
		putBoolean(available, "UPDATE_AVAILABLE");
	}

	private final void saveLastOpenTime(long time) {
		putLong(time, "LAST_OPEN_TIME");
	}

	private final void saveTotalOpen(int count) {
		putInt(count, "TOTAL_OPEN");
	}

	private final void requestAppUpdateInfo(FragmentActivity activity) {
		AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
		Intrinsics.checkNotNullExpressionValue(manager, "create(...)");
		// The result arrives later through the success listener, so the fields it sets can change
		// after the calling method has returned.
		Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
		Intrinsics.checkNotNullExpressionValue(task, "getAppUpdateInfo(...)");
		Function1 callback = new UpdateCallback(manager, activity);
		task.addOnSuccessListener(result -> dispatchResult(callback, result));
	}

	public final boolean startUpdate(FragmentActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");

		requestAppUpdateInfo(activity);
		// Returns the flag as it stands when the request is made, which may not yet reflect this
		// request's result.
		return updateAvailable;
	}

	public final boolean checkAndUpdate(FragmentActivity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		boolean result;

		// Example with the defaults of 10 prompts and one day: if TOTAL_OPEN was stored as 9, init
		// raises it to 10, and 10 >= 10 triggers a check. A check also happens if lastOpenTime +
		// 86,400,000 is not after now.
		if (openCount >= policy.getMaxPrompts() || lastOpenTime + policy.getIntervalMillis() <= System.currentTimeMillis()) {
			requestAppUpdateInfo(activity);
			// Runs whether or not an update turns out to exist, so the next check needs a fresh
			// count or interval.
			recordOpen();
			result = updateAvailable;
		} else {
			result = false;
		}
		return result;
	}

	public final UpdateManager init(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		preferences = context.getSharedPreferences("UpdatePreference", Context.MODE_PRIVATE);
		lastOpenTime = readLastOpenTime();
		openCount = readTotalOpen();
		updateAvailable = readUpdateAvailable();
		availableVersion = readAvailableVersion();
		// Counts this launch before saving, so the stored count includes it.
		openCount++;
		// Zero means no time was stored. Setting it to now makes the interval run from the first
		// launch rather than from 1970.
		if (lastOpenTime == 0) {
			lastOpenTime = System.currentTimeMillis();
			saveLastOpenTime(lastOpenTime);
		}
		saveTotalOpen(openCount);
		return this;
	}

	/**
	 * Returns the same field as getLatestVersion, through the instance.
	 */
	public final int getCachedVersion() {
		return availableVersion;
	}

	public final UpdateManager setMaxPrompts(int maxPrompts) {
		policy.setMaxPrompts(maxPrompts);
		return this;
	}

	public final UpdateManager setIntervalDays(int days) {
		// The long cast makes the whole product long, so large day counts do not wrap in int. For
		// example, 7 days gives 604,800,000.
		policy.setIntervalMillis(days * (long) 24 * 3600 * 1000);
		return this;
	}

}

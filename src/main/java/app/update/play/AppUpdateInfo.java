package app.update.play;

import android.app.PendingIntent;

import com.google.android.play.core.install.model.AppUpdateType;

import java.util.Map;

/** Holds the information reported about an in-app update. */
public class AppUpdateInfo {

  private final String packageName;

  private final int updateAvailability;

  private final int installStatus;

  private final int updateStatus;

  private final Integer clientVersionStalenessDays;

  private final int updatePriority;

  private final long availableVersionCode;

  private final long bytesDownloaded;

  private final long totalBytesToDownload;

  /**
   * Upper bound on totalBytesToDownload for which the fallback intents may be used.
   */
  private final long assetPackStorageSize;

  /** The {@link PendingIntent} launched for {@link AppUpdateType#FLEXIBLE}. */
  private final PendingIntent flexibleIntent;

  /** The {@link PendingIntent} launched for {@link AppUpdateType#IMMEDIATE}. */
  private final PendingIntent immediateIntent;

  /**
   * Like {@link #flexibleIntent}, used when it is missing and the options allow asset pack
   * deletion.
   */
  private final PendingIntent flexibleFallbackIntent;

  /**
   * Like {@link #immediateIntent}, used when it is missing and the options allow asset pack
   * deletion.
   */
  private final PendingIntent immediateFallbackIntent;

  private final Map extras;

  private AppUpdateInfo(
      String packageName,
      int updateAvailability,
      int installStatus,
      int updateStatus,
      Integer clientVersionStalenessDays,
      int updatePriority,
      long availableVersionCode,
      long bytesDownloaded,
      long totalBytesToDownload,
      long assetPackStorageSize,
      PendingIntent immediateIntent,
      PendingIntent flexibleIntent,
      PendingIntent immediateFallbackIntent,
      PendingIntent flexibleFallbackIntent,
      Map extras) {
    this.packageName = packageName;
    this.updateAvailability = updateAvailability;
    this.installStatus = installStatus;
    this.updateStatus = updateStatus;
    this.clientVersionStalenessDays = clientVersionStalenessDays;
    this.updatePriority = updatePriority;
    this.availableVersionCode = availableVersionCode;
    this.bytesDownloaded = bytesDownloaded;
    this.totalBytesToDownload = totalBytesToDownload;
    this.assetPackStorageSize = assetPackStorageSize;
    this.immediateIntent = immediateIntent;
    this.flexibleIntent = flexibleIntent;
    this.immediateFallbackIntent = immediateFallbackIntent;
    this.flexibleFallbackIntent = flexibleFallbackIntent;
    this.extras = extras;
  }

  /**
   * Factory over the private constructor. In both parameter lists the immediate intents come before
   * the flexible ones.
   */
  public static AppUpdateInfo create(
      String packageName,
      int updateAvailability,
      int installStatus,
      int updateStatus,
      Integer clientVersionStalenessDays,
      int updatePriority,
      long availableVersionCode,
      long bytesDownloaded,
      long totalBytesToDownload,
      long assetPackStorageSize,
      PendingIntent immediateIntent,
      PendingIntent flexibleIntent,
      PendingIntent immediateFallbackIntent,
      PendingIntent flexibleFallbackIntent,
      Map extras) {
    return new AppUpdateInfo(
        packageName,
        updateAvailability,
        installStatus,
        updateStatus,
        clientVersionStalenessDays,
        updatePriority,
        availableVersionCode,
        bytesDownloaded,
        totalBytesToDownload,
        assetPackStorageSize,
        immediateIntent,
        flexibleIntent,
        immediateFallbackIntent,
        flexibleFallbackIntent,
        extras);
  }

  /** Returns whether fallback intents can be used according to the given update options. */
  private final boolean canStartWithPolicy(AppUpdateOptions appUpdateOptions) {
    // Fallbacks need deletion allowed and a download no larger than the bound. For example,
    // 50,000,000 bytes against a bound of 80,000,000 passes, and 90,000,000 does not.
    return appUpdateOptions.allowsAssetPackDeletion()
        && this.totalBytesToDownload <= this.assetPackStorageSize;
  }

  public int getUpdateAvailability() {
    return updateAvailability;
  }

  /** Tells if this app update info object can be used to start an update flow of the given type. */
  public boolean isUpdateTypeAllowed(int appUpdateType) {
    // forUpdateType builds its options with asset pack deletion set to false, so here a missing
    // primary intent means false.
    return getIntentFor(AppUpdateOptions.forUpdateType(appUpdateType)) != null;
  }

  /**
   * Tells if this app update info object can be used to start an update flow with the given
   * options.
   */
  public boolean hasIntentFor(AppUpdateOptions appUpdateOptions) {
    return getIntentFor(appUpdateOptions) != null;
  }

  public int getInstallStatus() {
    return installStatus;
  }

  public long getAvailableVersionCode() {
    return availableVersionCode;
  }

  /**
   * Returns the corresponding {@link PendingIntent} stored in this object for the given update
   * options. If no intent is available, returns null.
   */
  final PendingIntent getIntentFor(AppUpdateOptions appUpdateOptions) {
    // FLEXIBLE maps to the flexible intents and IMMEDIATE to the immediate ones; any other type has
    // none. A present primary intent wins over its fallback, and a fallback may itself be null.
    if (appUpdateOptions.updateType() == AppUpdateType.FLEXIBLE) {
      if (flexibleIntent != null) {
        return flexibleIntent;
      } else if (canStartWithPolicy(appUpdateOptions)) {
        return flexibleFallbackIntent;
      } else {
        return null;
      }
    } else if (appUpdateOptions.updateType() == AppUpdateType.IMMEDIATE) {
      if (immediateIntent != null) {
        return immediateIntent;
      } else if (canStartWithPolicy(appUpdateOptions)) {
        return immediateFallbackIntent;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * Starts false and is never cleared once set, so each instance can launch at most one flow
   * through startUpdateIntent.
   */
  private boolean launched = false;
  /**
   * Register a successful "start update intent" event. Use this method to prepare this object for
   * rejecting future "start update intent" calls.
   */
  final void markIntentLaunched() {
    this.launched = true;
  }

  /**
   * Returns if the method {@link #markIntentLaunched()} has been called, which means that this
   * {@link AppUpdateInfo} instance has been already used before.
   */
  final boolean isIntentLaunched() {
    return this.launched;
  }
}

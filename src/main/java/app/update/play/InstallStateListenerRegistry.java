/*
 * Keeps a set of install-state listeners and one broadcast receiver. Each broadcast for this
 * package is turned into a Status and passed to a copy of the set. The set is guarded by the
 * instance lock, while the listeners are called outside it.
 */
package app.update.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands the Play Store's install-state broadcasts for this app to the registered listeners. The
 * receiver is registered with the first listener.
 */
final class InstallStateListenerRegistry {

  static final String ACTION_INSTALL_STATUS =
      "com.google.android.play.core.install.ACTION_INSTALL_STATUS";

  private final Context context;
  /**
   * Because this is a HashSet, registering the same listener twice keeps one entry, and that
   * listener is called once per broadcast.
   */
  private final Set<InstallStateUpdatedListener> listeners = new HashSet<>();
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      onInstallStatus(intent);
    }
  };

  InstallStateListenerRegistry(Context context) {
    this.context = context;
  }

  synchronized void register(InstallStateUpdatedListener listener) {
    // add returns false for a duplicate, so only the add that takes the set from empty to one
    // registers the receiver. For example, adding A, then A again, then B registers the receiver
    // once.
    if (listeners.add(listener) && listeners.size() == 1) {
      // The receiver is exported so that broadcasts sent by the store, another app, can reach it.
      ContextCompat.registerReceiver(context, receiver, new IntentFilter(ACTION_INSTALL_STATUS),
          ContextCompat.RECEIVER_EXPORTED);
    }
  }

  private void onInstallStatus(Intent intent) {
    String packageName = intent.getStringExtra("package.name");
    // The broadcast goes to every app that listens; only this app's own state is passed on.
    if (!context.getPackageName().equals(packageName)) {
      return;
    }
    // Missing extras fall back to InstallStatus.UNKNOWN, zero bytes and NO_ERROR. An intent
    // carrying only the package name therefore yields an unknown state with no error.
    InstallState state = new Status(intent.getIntExtra("install.status", InstallStatus.UNKNOWN),
        intent.getLongExtra("bytes.downloaded", 0), intent.getLongExtra("total.bytes.to.download", 0),
        intent.getIntExtra("error.code", InstallErrorCode.NO_ERROR), packageName);
    ArrayList<InstallStateUpdatedListener> current;
    synchronized (this) {
      // Copying under the lock means a listener that registers another listener from onStateUpdate
      // does not disturb the loop. It also keeps the lock free while listeners run.
      current = new ArrayList<>(listeners);
    }
    for (InstallStateUpdatedListener listener : current) {
      listener.onStateUpdate(state);
    }
  }

  /** One install-state broadcast, as the library's InstallState. */
  private static final class Status extends InstallState {
    private final int installStatus;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final int installErrorCode;
    private final String packageName;

    /**
     * Values are stored exactly as read from the broadcast, with no range checks.
     */
    Status(int installStatus, long bytesDownloaded, long totalBytesToDownload, int installErrorCode,
        String packageName) {
      this.installStatus = installStatus;
      this.bytesDownloaded = bytesDownloaded;
      this.totalBytesToDownload = totalBytesToDownload;
      this.installErrorCode = installErrorCode;
      this.packageName = packageName;
    }

    @Override
    public int installStatus() {
      return installStatus;
    }

    @Override
    public long bytesDownloaded() {
      return bytesDownloaded;
    }

    @Override
    public long totalBytesToDownload() {
      return totalBytesToDownload;
    }

    @Override
    public int installErrorCode() {
      return installErrorCode;
    }

    @Override
    public String packageName() {
      return packageName;
    }
  }
}

package app.update.play;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Binds the update service on the first task, queues tasks until it is connected, then runs them
 * on the main thread. Unbinds once every pending task has its answer; a failed bind or a lost
 * service fails the pending tasks.
 */
final class ServiceConnectionManager {

  private final Context context;
  private final PlayCoreLogger logger;
  private final Intent bindIntent;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<Runnable> queue = new ArrayList<>();
  private final Set<TaskCompletionSource> pending = new HashSet<>();
  private ServiceConnection connection;
  private IAppUpdateService service;

  ServiceConnectionManager(Context context, PlayCoreLogger logger, Intent bindIntent) {
    this.context = context;
    this.logger = logger;
    this.bindIntent = bindIntent;
  }

  void enqueue(RemoteTask task, TaskCompletionSource completionSource) {
    handler.post(() -> {
      pending.add(completionSource);
      if (service != null) {
        task.run();
        return;
      }
      queue.add(task);
      if (connection == null) {
        logger.debug("Initiate binding to the service.");
        connection = new Connection();
        if (!context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)) {
          connection = null;
          failPending(new RemoteException("Failed to bind to the service."));
        }
      }
    });
  }

  /** The connected service; tasks run only once it is set. */
  IAppUpdateService getService() {
    return service;
  }

  /** Called when a task has its answer; unbinds when none is left. */
  void release(TaskCompletionSource completionSource) {
    handler.post(() -> {
      pending.remove(completionSource);
      if (pending.isEmpty() && connection != null) {
        logger.debug("Unbind from service.");
        context.unbindService(connection);
        connection = null;
        service = null;
      }
    });
  }

  private void failPending(Exception e) {
    queue.clear();
    for (TaskCompletionSource completionSource : pending) {
      completionSource.trySetException(e);
    }
    pending.clear();
  }

  private final class Connection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
      service = IAppUpdateService.asInterface(binder);
      List<Runnable> tasks = new ArrayList<>(queue);
      queue.clear();
      for (Runnable task : tasks) {
        task.run();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
      service = null;
      connection = null;
      failPending(new RemoteException("The service died."));
    }
  }
}
